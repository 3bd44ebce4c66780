/*
 * Image view that clips its drawing to a rounded rectangle the size of the view before the normal
 * image drawing. setCornerRadius takes dp, stores pixels and redraws.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角图片：图片按设置的圆角裁剪，圆角为0时与普通ImageView相同
 */
public class NiceImageView extends AppCompatImageView {
    /**
     * Radius in pixels; it stays 0, which turns clipping off, until setCornerRadius sets it.
     */
    private float cornerRadius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置圆角，单位dp
     */
    public void setCornerRadius(int cornerRadiusDp) {
        // e.g. 8dp at density 2.75 gives 22 px.
        cornerRadius = cornerRadiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            // Rebuilt on every draw, so size changes are picked up.
            rect.set(0, 0, getWidth(), getHeight());
            path.reset();
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            // The clip applies to everything drawn after it, including the image drawn by
            // super.onDraw.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
