/*
 * Callbacks for a child's scroll position changes and for deciding touch-event interception.
 */
package com.quamevio.smartcampus.listener;

import android.view.MotionEvent;

public interface OnChildScrollChangeListener {

    void onChildScrollChange(int l, int t, int oldL, int oldT);

    /**
     * 拦截事件
     * @param ifIntercept
     * @param ev
     */
    boolean onInterceptTouchEvent(boolean ifIntercept, MotionEvent ev);
}
