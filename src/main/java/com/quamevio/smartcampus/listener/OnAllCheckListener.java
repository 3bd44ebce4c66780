/*
 * Callback reporting whether all items are checked.
 */
package com.quamevio.smartcampus.listener;

public interface OnAllCheckListener {
    /**
     * 全选
     * @param ifAllCheck
     */
    void onAllCheck(boolean ifAllCheck);
}
