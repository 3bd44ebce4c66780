/*
 * Lays out children as a LinearLayout whose height is measured with the width's measure spec.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutWidth extends LinearLayout {
    public LinearLayoutWidth(Context context) {
        super(context);
    }

    public LinearLayoutWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutWidth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With an exact width of 300px the height is also measured at exactly 300px, giving a square;
     * under AT_MOST both dimensions share the same limit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度使用宽度的测量规格
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
