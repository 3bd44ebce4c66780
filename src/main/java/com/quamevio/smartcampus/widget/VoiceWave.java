/*
 * Draws up to three concentric arcs facing out from one side edge. While playing, each onDraw
 * shows one, two, then three arcs and reschedules itself 300 ms later, looping until autoStop.
 * When not playing, all three arcs are shown at once.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 语音消息的声波图标：三道弧线，播放时依次出现
 */
public class VoiceWave extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean rightWave = true;
    private boolean playing;
    /**
     * Number of arcs minus one for the next playing frame; it cycles 0, 1, 2.
     */
    private int step;

    public VoiceWave(Context context) {
        this(context, null);
    }

    public VoiceWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * true 弧线朝右，false 朝左
     */
    public void setRightWave(boolean rightWave) {
        this.rightWave = rightWave;
        invalidate();
    }

    public void autoStart() {
        playing = true;
        // Restarts the animation at a single arc.
        step = 0;
        invalidate();
    }

    public void autoStop() {
        playing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), size = Math.min(getWidth(), h);
        // The arcs are centred on the left edge when facing right, on the right edge when facing
        // left, and halfway down.
        float cx = rightWave ? 0 : getWidth(), cy = h / 2;
        paint.setStrokeWidth(size / 10);
        int count = playing ? step + 1 : 3;
        for (int i = 0; i < count; i++) {
            // Radii are size/3.5, 2·size/3.5 and 3·size/3.5; a size of 35 gives 10, 20 and 30.
            float r = size * (i + 1) / 3.5f;
            rect.set(cx - r, cy - r, cx + r, cy + r);
            // Each arc sweeps 90° centred on 0° (pointing right) or on 180° (pointing left).
            canvas.drawArc(rect, rightWave ? -45 : 135, 90, false, paint);
        }
        if (playing) {
            // Once playing is false the delayed redraw is no longer posted, so the loop ends after
            // the current frame.
            step = (step + 1) % 3;
            postInvalidateDelayed(300);
        }
    }
}
