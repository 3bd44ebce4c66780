/*
 * A ViewPager whose drag paging can be switched off with setCanScrollEnable. While the flag is
 * false, both touch handlers return false without running the ViewPager code, so touches pass on
 * to children and parents, and pages change only from code.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 功能描述：继承自ViewPager，是否启动滚动
 */

public class ControlScrollViewPager extends ViewPager {
    /**
     * Defaults to true, so the view behaves as a plain ViewPager until it is turned off.
     */
    private boolean canScrollEnable = true;

    public ControlScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public ControlScrollViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuiting skips super entirely when disabled, so the pager never tracks the
        // gesture.
        return canScrollEnable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScrollEnable && super.onInterceptTouchEvent(ev);
    }

    public void setCanScrollEnable(boolean canScrollEnable) {
        this.canScrollEnable = canScrollEnable;
    }
}
