/*
 * Draws a 1dp stroked rectangle over the full measured bounds of a text view, then draws the text
 * on top of it. The stroke color comes from the lineColor attribute, white by default.
 * setLineColor swaps in a new paint with another color and invalidates, so the next draw uses it.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.utils.SizeUtils;

/**
 * 作用：带线框的文本控件
 */
public class BgLineTextView extends AppCompatTextView {

    private Paint mPaint;

    public BgLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BgLineTextView);
        int lineColor = ta.getColor(R.styleable.BgLineTextView_lineColor, Color.WHITE);
        ta.recycle();
        mPaint = new Paint();
        mPaint.setColor(lineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(SizeUtils.dp2px(1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Zero corner radii give square corners.
        canvas.drawRoundRect(rectF, SizeUtils.dp2px(0), SizeUtils.dp2px(0), mPaint);
        // Calling super after the border makes the text draw above it.
        super.onDraw(canvas);
    }

    /**
     * Only the color changes, since style, anti-aliasing and the 1dp width are rebuilt as in the
     * constructor.
     */
    public void setLineColor(int color){
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(SizeUtils.dp2px(1));
        invalidate();
    }
}
