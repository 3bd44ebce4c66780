/*
 * Paints a rounded tag background under the TextView's own text. The shape is filled when the tag
 * is checked or disabled, and outlined otherwise. The colour is chosen by enabled state; when it
 * is -1, a palette entry is picked from the text instead. Each setter only stores its value and
 * invalidates, and onDraw does all the work.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 标签：选中或不可用时实心，否则描边。颜色为-1时按文字从一组颜色中取一个。
 */
public class UserColorTagView extends AppCompatTextView {
    private static final int[] COLORS = {0xFF5B9BF8, 0xFFFF9F43, 0xFF2ECC71, 0xFFE056FD, 0xFFFF6B6B, 0xFF48DBFB};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    /**
     * -1 means no colour was set, so onDraw falls back to COLORS. The disabled colour uses the
     * same rule.
     */
    private int tagColor = -1;
    private int tagDisableColor = -1;
    /**
     * A negative radius makes onDraw use half the height, so the ends become semicircles.
     */
    private float radius = -1;

    public UserColorTagView(Context context) {
        this(context, null);
    }

    public UserColorTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The outline is one dp wide.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setTagColor(int tagColor) {
        this.tagColor = tagColor;
        invalidate();
    }

    public void setTagDisableColor(int tagDisableColor) {
        this.tagDisableColor = tagDisableColor;
        invalidate();
    }

    /**
     * 圆角，单位px；不设置时两端为半圆
     */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = isEnabled() ? tagColor : tagDisableColor;
        if (color == -1) {
            // The same text always hashes to the same palette entry, so a tag keeps its colour
            // across redraws. For example, a hash of 13 picks index 13 % 6 = 1.
            color = COLORS[Math.abs(getText().toString().hashCode()) % COLORS.length];
        }
        paint.setColor(color);
        paint.setStyle(checked || !isEnabled() ? Paint.Style.FILL : Paint.Style.STROKE);
        float half = paint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the outline from being clipped at the view edges.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        float r = radius < 0 ? rect.height() / 2 : radius;
        canvas.drawRoundRect(rect, r, r, paint);
        // The text is drawn last so it sits on top of the background.
        super.onDraw(canvas);
    }
}
