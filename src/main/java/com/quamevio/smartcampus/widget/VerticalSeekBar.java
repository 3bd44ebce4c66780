/*
 * Slider that turns touch positions into a progress value in 0..maxProgress and draws a track, a
 * filled part and a thumb. Orientation 0 runs from the bottom (0) to the top (max); any other
 * value runs from left to right. Touch mapping and drawing both inset the track ends by thumb(),
 * so touching the drawn thumb gives back the same progress. Each touch event first updates
 * progress and then reports by action: onStart on down, onProgress on move, onStop on up or
 * cancel.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动条，方向0为竖向（下小上大），其他为横向（左小右大）
 */
public class VerticalSeekBar extends View {

    public interface SlideChangeListener {
        void onStart(VerticalSeekBar slideView, int progress);

        void onProgress(VerticalSeekBar slideView, int progress);

        void onStop(VerticalSeekBar slideView, int progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int orientation;
    private int maxProgress = 100;
    private int progress;
    private SlideChangeListener listener;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        // The value is clamped to [0, maxProgress], so touches past either end pin the slider to
        // its limits.
        this.progress = Math.max(0, Math.min(maxProgress, progress));
        invalidate();
    }

    public void setOnSlideChangeListener(SlideChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The track inset is a third of the shorter side; a 60×300 view gets t=20.
     */
    private float thumb() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float t = thumb();
        // ratio is 0 at the inset start and 1 at the inset end. For a vertical bar 300 px high
        // with t=20, a touch at y=150 gives (300-20-150)/260 = 0.5, which is progress 50 of 100.
        // Touches outside the track give ratios below 0 or above 1, which setProgress clamps.
        float ratio = orientation == 0
                ? (getHeight() - t - event.getY()) / (getHeight() - 2 * t)
                : (event.getX() - t) / (getWidth() - 2 * t);
        // Progress is set before any callback, so even onStart reports the value at the down
        // position.
        setProgress(Math.round(ratio * maxProgress));
        if (listener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    listener.onStart(this, progress);
                    break;
                case MotionEvent.ACTION_MOVE:
                    listener.onProgress(this, progress);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    listener.onStop(this, progress);
                    break;
            }
        }
        // Returning true for every event, including DOWN, keeps the moves and the UP coming to
        // this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float t = thumb(), w = getWidth(), h = getHeight();
        // When maxProgress is 0, ratio is 0 and no division by zero happens.
        float ratio = maxProgress > 0 ? (float) progress / maxProgress : 0;
        float sx, sy, ex, ey, px, py;
        if (orientation == 0) {
            sx = ex = px = w / 2;
            sy = h - t;
            ey = t;
            // The filled end moves up from the bottom as ratio grows.
            py = sy - (sy - ey) * ratio;
        } else {
            sy = ey = py = h / 2;
            sx = t;
            ex = w - t;
            px = sx + (ex - sx) * ratio;
        }
        // The line width is half the inset, and round caps extend each line end by a quarter of t.
        paint.setStrokeWidth(t / 2);
        paint.setColor(0x66FFFFFF);
        // The translucent full track is drawn first; the opaque filled part and the thumb (radius
        // 0.8t) are drawn over it.
        canvas.drawLine(sx, sy, ex, ey, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(sx, sy, px, py, paint);
        canvas.drawCircle(px, py, t * 0.8f, paint);
    }
}
