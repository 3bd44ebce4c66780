/*
 * Fills the available width and takes exactly the status bar height, so a layout can reserve
 * vertical room equal to the status bar.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quamevio.smartcampus.utils.StatusBarUtil;

/**
 * description: 动态的设置高度
 */

public class StatusBarHeight extends View {
    public StatusBarHeight(Context context) {
        super(context);
    }

    public StatusBarHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height ignores heightMeasureSpec and padding and is always what StatusBarUtil
        // reports for this context. The size from super.onMeasure is replaced here.
        setMeasuredDimension(measureWidth(getSuggestedMinimumWidth(),widthMeasureSpec),measureHeight());
    }
    private int measureWidth(int defaultSize, int measureSpec) {
        //宽度不管格式是什么 我们需要的宽度就是match_parent的长度
        int measuremode = MeasureSpec.getMode(measureSpec);
        int measuresize = MeasureSpec.getSize(measureSpec);

        switch (measuremode) {
            //精确的值
            case MeasureSpec.EXACTLY:
                defaultSize = measuresize;
                break;
            //最大的值，可能是warp_content也可能是一个精确值
            case MeasureSpec.AT_MOST:
                // Like EXACTLY, AT_MOST takes the full available size, so wrap_content ends up as
                // wide as match_parent.
                defaultSize = measuresize;
                break;
            //未指定大小
            case MeasureSpec.UNSPECIFIED:
                // With no limit given, the larger of the suggested minimum and the spec size is
                // used.
                defaultSize = Math.max(defaultSize, measuresize);
                break;
        }
        return defaultSize;
    }
    private int measureHeight(){
        return StatusBarUtil.getStatusBarHeight(getContext());
    }
}
