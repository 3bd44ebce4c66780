/*
 * Draws a thin horizontal divider across the view with a small V-shaped notch. Callers move the
 * notch with setStartX and flip its direction with setDrawUp, and each call triggers a redraw. The
 * constructor resolves the line color and notch size before init builds the single Paint.
 * onMeasure records the measured width for onDraw, and onDraw draws either a plain line or a
 * notched line depending on startX and isDrawUp. The height wraps to the notch depth plus vertical
 * padding unless an exact height is given.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.net.okhttp.utils.L;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SlidingTabLayout extends View {
    private int width;
    Paint paint;
    /**
     * Left end of the notch in pixels. Any value of zero or less makes onDraw draw a plain line
     * with no notch.
     */
    private int startX = 100;
    private boolean isDrawUp = false;
    private int lineColor;
    /**
     * Notch depth in pixels, and also half the notch width, so the notch spans 2 × heightIndicate
     * horizontally with its apex in the middle.
     */
    private int heightIndicate;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before init because init uses this value both as the fallback for the styled
        // lineColor attribute and as the paint color.
        lineColor = ContextCompat.getColor(context, R.color.line);
        heightIndicate = DensityUtil.dp2px(6);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.LineIndicateView, defStyleAttr, 0);
            int count = array.getIndexCount();
            for (int i = 0; i < count; i++) {
                int index = array.getIndex(i);
                switch (index) {
                    // 线条颜色属性
                    case R.styleable.LineIndicateView_lineColor:
                        lineColor = array.getColor(index, lineColor);
                        break;
                }
            }
            array.recycle();
        }

        // The paint takes the color once, here, and onDraw reuses this one Paint for every
        // segment.
        paint = new Paint();
        paint.setColor(lineColor);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(1.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMeasureSize = 0;
        int heightMeasureSize = 0;

        heightMeasureSize = measureHeight(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Stored for onDraw, which ends every line at width minus right padding. The width always
        // follows the spec size, whatever its mode.
        width = widthMeasureSize = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(widthMeasureSize, heightMeasureSize);
    }

    private int measureHeight(int defaultSize, int measureSpec) {
        int measureMode = MeasureSpec.getMode(measureSpec);
        int measuresize = MeasureSpec.getSize(measureSpec);
        switch (measureMode) {
            case MeasureSpec.EXACTLY:
                L.i("LineIndicateView", "EXACTLY:" + measuresize);
                //高度是一个精确的值,直接使用这个值
                defaultSize = measuresize;
                break;
            //最大的值 可能是wrap_content或者是一个精确的值
            case MeasureSpec.AT_MOST:
                L.i("LineIndicateView", "AT_MOST:" + defaultSize);
                //defaultSize这个值是系统建议的最小值,一般是measure父类的背景的最小能显示的绘制宽度
                defaultSize = heightIndicate + getPaddingTop() + getPaddingBottom();
                break;
            //未指定大小
            case MeasureSpec.UNSPECIFIED:
                defaultSize = heightIndicate + getPaddingTop() + getPaddingBottom();
                L.i("LineIndicateView", "UNSPECIFIED:" + defaultSize);
                break;

        }

        return defaultSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        // With no notch, a single line runs from the left padding to the right padding at
        // paddingTop.
        if (startX <= 0) {
            canvas.drawLine(paddingLeft, paddingTop, width - getPaddingRight(), paddingTop, paint);
        } else {
            // Notch opens upward: the baseline sits at paddingTop + heightIndicate and the apex
            // rises to paddingTop.
            if (isDrawUp) {
                //向上画
                canvas.drawLine(paddingLeft, paddingTop + heightIndicate, startX, paddingTop + heightIndicate, paint);
                // The right segment starts two heightIndicate steps after startX, leaving the gap
                // that the two diagonals below fill.
                canvas.drawLine(startX + heightIndicate + heightIndicate, paddingTop + heightIndicate, width - getPaddingRight(), paddingTop + heightIndicate, paint);
                //画两个线
                canvas.drawLine(startX, paddingTop + heightIndicate, startX + heightIndicate, paddingTop, paint);
                canvas.drawLine(startX + heightIndicate, paddingTop, startX + heightIndicate + heightIndicate, paddingTop + heightIndicate, paint);
            } else {
                // Notch points downward: the baseline sits at paddingTop and the apex drops to
                // paddingTop + heightIndicate.
                canvas.drawLine(paddingLeft, paddingTop, startX, paddingTop, paint);
                canvas.drawLine(startX + heightIndicate + heightIndicate, paddingTop, width - getPaddingRight(), paddingTop, paint);

                canvas.drawLine(startX, paddingTop, startX + heightIndicate, paddingTop + heightIndicate, paint);
                canvas.drawLine(startX + heightIndicate, paddingTop + heightIndicate, startX + heightIndicate + heightIndicate, paddingTop, paint);

            }
        }
    }

    public void setStartX(int startX) {
        // The caller's x marks the notch's right end, and two heightIndicate widths are subtracted
        // to get its left end. For example, with heightIndicate 12 px, setStartX(100) stores 76,
        // so the notch spans 76 to 100 with its apex at 88. Any value of 24 or less gives a
        // non-positive startX and hides the notch.
        this.startX = startX - heightIndicate - heightIndicate;
        L.i("LineIndicateView", "startX:" + startX);
        invalidate();
    }

    public void setDrawUp(boolean drawUp) {
        isDrawUp = drawUp;
        invalidate();
    }

}
