/*
 * Draws a 1.5px horizontal line across the padded width with a triangular notch, pointing up or
 * down, placed by setStartX. heightIndicate (8dp) is both the notch's height and half its base.
 * onMeasure records the width that onDraw uses as the line's right end, and under wrap_content the
 * height is the notch plus vertical padding. Each setter invalidates so the next draw uses the new
 * value.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.net.okhttp.utils.L;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class LineIndicateView extends View {
    /**
     * Set from the width spec in onMeasure and read by onDraw as the right end of the line.
     */
    private int width;
    /**
     * 绘制的起始位置
     */
    private int startX = 100;
    /**
     * 方向是否向上
     */
    private boolean isDrawUp = false;

    private int lineColor;
    private int heightIndicate;

    Paint paint;

    public LineIndicateView(Context context) {
        this(context, null);
    }

    public LineIndicateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineIndicateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //初始化参数
        lineColor = ContextCompat.getColor(context, R.color.line);
        heightIndicate = DensityUtil.dp2px(8);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        //获取控件的属性值
        if (attrs != null) {
            // Only the lineColor attribute is read; without it the color stays R.color.line.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LineIndicateView, defStyleAttr, 0);
            int count = a.getIndexCount();
            //获取自定义属性值
            for (int i = 0; i < count; i++) {
                int key = a.getIndex(i);
                if (key == R.styleable.LineIndicateView_lineColor) {
                    lineColor = a.getColor(key, lineColor);
                }
            }
            a.recycle();
        }
        paint = new Paint();
        paint.setColor(lineColor);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(1.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defHeight = getSuggestedMinimumHeight();

        int height = measureHeight(defHeight, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(width, height);
    }

    private int measureHeight(int defHeight, int heightMeasureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (specMode) {
            // AT_MOST and UNSPECIFIED both give the notch height plus top and bottom padding; only
            // EXACTLY uses the spec size.
            case MeasureSpec.AT_MOST:
                L.i("LineIndicateView", "AT_MOST:" + defHeight);
                result = heightIndicate + getPaddingTop() + getPaddingBottom();
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                L.i("LineIndicateView", "EXACTLY:" + result);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = heightIndicate + getPaddingTop() + getPaddingBottom();
                L.i("LineIndicateView", "UNSPECIFIED:" + result);
                break;
            default:
                result = defHeight;
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line and the notch are measured from the top padding and start at the left padding.
        final int y = getPaddingTop();
        final int xStart = getPaddingLeft();

        /*
         * 绘制线
         */
        if (startX <= 0) {
            // A startX of zero or less, including one pushed below zero by setStartX, draws a
            // plain line with no notch.
            canvas.drawLine(xStart, y, width - getPaddingRight(), y, paint);
        } else {
            // The notch spans x from startX to startX plus two notch heights with its tip in the
            // middle; pointing up puts the base at y plus heightIndicate and the tip at y,
            // pointing down does the reverse.
            if (isDrawUp) {
                //向上绘制三角形
                canvas.drawLine(xStart, y + heightIndicate, startX, y + heightIndicate, paint);
                //三角形右侧横线
                canvas.drawLine(startX + heightIndicate + heightIndicate, y + heightIndicate, width - getPaddingRight(), y + heightIndicate, paint);
                //三角形左边线
                canvas.drawLine(startX, y + heightIndicate, startX + heightIndicate, y, paint);
                //三角形右边线
                canvas.drawLine(startX + heightIndicate, y, startX + heightIndicate + heightIndicate, y + heightIndicate, paint);
            } else {
                //向下绘制三角形
                //left
                canvas.drawLine(xStart, y, startX, y, paint);
                //right
                canvas.drawLine(startX + heightIndicate + heightIndicate, y, width - getPaddingRight(), y, paint);
                //三角形左边
                canvas.drawLine(startX, y, startX + heightIndicate, heightIndicate + y, paint);
                //三角形右边
                canvas.drawLine(startX + heightIndicate, y + heightIndicate, startX + heightIndicate + heightIndicate, y, paint);
            }
        }
    }

    /**
     * 设置绘制的起始x坐标
     */
    public void setStartX(int startX) {
        // Two notch heights are subtracted, so the given x marks the notch's right end. With
        // heightIndicate 24px (8dp at density 3), setStartX(200) stores 152, the notch spans 152
        // to 200 and its tip is at 176; setStartX(40) stores -8 and the line is drawn flat.
        this.startX = startX - heightIndicate - heightIndicate;
        L.i("LineIndicateView", "startX:" + startX);
        invalidate();
    }

    /**
     * 箭头方向：上
     */
    public void setDrawUp(boolean drawUp) {
        isDrawUp = drawUp;
        invalidate();
    }
}
