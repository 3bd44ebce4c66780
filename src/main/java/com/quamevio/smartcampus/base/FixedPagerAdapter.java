/*
 * Pager adapter that records which fragment sits at each position, so notifyDataSetChanged can
 * tell which pages to rebuild. instantiateItem and destroyItem keep that list in step with the
 * pager, and getItemPosition asks subclasses, through getItemData and equals, whether the fragment
 * at a position is still current.
 */
package com.quamevio.smartcampus.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class FixedPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mCurrentItems = new ArrayList<Fragment>();

    public FixedPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pads with nulls so set works: position 3 on a list of size 1 adds three nulls, giving
        // size 4.
        while (mCurrentItems.size() <= position) {
            mCurrentItems.add(null);
        }
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mCurrentItems.set(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mCurrentItems.set(position, null);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // A tracked fragment that no longer matches getItemData returns POSITION_NONE, so the
        // pager destroys and recreates it; untracked objects stay in place.
        if (mCurrentItems.contains(object)) {
            int position = mCurrentItems.indexOf(object);
            Fragment fragment = (Fragment) object;
            Fragment item = getItemData(position);
            if (equals(fragment, item)) {
                return POSITION_UNCHANGED;
            } else {
                return POSITION_NONE;
            }
        } else {
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }

    /**
     * 根据索引取相应数据的实例，返回的对象将和传入的fragment比较，相同则表示数据没有发生改变。
     */
    public abstract Fragment getItemData(int position);

    /**
     * 判断两个对象是否指向相同的实例。
     */
    public abstract boolean equals(Fragment object1, Fragment object2);

}
