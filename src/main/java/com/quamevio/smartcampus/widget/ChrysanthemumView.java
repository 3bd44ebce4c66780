/*
 * Draws a spinner of twelve rounded gray spokes with rising alpha and moves the pattern one spoke
 * per frame. onDraw schedules its own next frame, so the loop continues only while the view is
 * VISIBLE.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 菊花加载动画：12条辐条依次变亮，显示时一直转动
 */
public class ChrysanthemumView extends View {
    private static final int COUNT = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;

    public ChrysanthemumView(Context context) {
        this(context, null);
    }

    public ChrysanthemumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the smaller side; spokes run from 0.5 to 0.9 of it, with stroke width
        // r/6.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setStrokeWidth(r / 6);
        for (int i = 0; i < COUNT; i++) {
            // Integer math: spoke 0 gets 255*1/12 = 21 and spoke 11 gets 255.
            paint.setAlpha(255 * (i + 1) / COUNT);
            canvas.save();
            // Adding step turns every spoke by 30 degrees per frame, so the brightest spoke
            // appears to move round the circle.
            canvas.rotate(360f * (i + step) / COUNT, cx, cy);
            canvas.drawLine(cx, cy - r * 0.5f, cx, cy - r * 0.9f, paint);
            canvas.restore();
        }
        if (getVisibility() == VISIBLE) {
            step = (step + 1) % COUNT;
            // 80 ms per step makes a full turn take 12*80 = 960 ms.
            postInvalidateDelayed(80);
        }
    }
}
