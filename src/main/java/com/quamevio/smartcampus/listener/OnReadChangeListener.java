/*
 * Callback that passes the new unread count when it changes.
 */
package com.quamevio.smartcampus.listener;

public interface OnReadChangeListener {
    void onNoReadCountChange(int noReadCount);
}
