/*
 * Immutable holder for one role card: its icon and name resource ids plus the role id string that
 * is compared against the current role.
 */
package com.quamevio.smartcampus.viewpagercards;

public class CardItem {

    private int                          mIcResource;
    private int                          mNameResource;
    private String						roleId;

    public CardItem(int mIcResource, int mNameResource,String roleId) {
        this.mIcResource = mIcResource;
        this.mNameResource = mNameResource;
        this.roleId=roleId;
    }

    public int getmIcResource() {
        return mIcResource;
    }

    public int getmNameResource() {
        return mNameResource;
    }

    public String getRoleId() {
        return roleId;
    }
}
