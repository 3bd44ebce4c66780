/*
 * Draws a pill-shaped two-state switch and flips its state on each completed tap. A touch-up in
 * onTouchEvent goes to performClick. performClick first asks the optional intercept listener and,
 * unless it returns true, calls toggle with broadcast on. toggle flips checked, schedules a redraw
 * and notifies the change listener. setChecked goes through the same toggle with broadcast off, so
 * a state set in code never reaches the change listener.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关按钮。点击切换状态并通知监听；OnInterptClickListener返回true时拦截本次点击。
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton buttonView, boolean isChecked);
    }

    public interface OnInterptClickListener {
        /**
         * @return true 拦截，不切换
         */
        boolean onInterptClickListener(SwitchButton button);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;
    private OnInterptClickListener onInterptClickListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Marking the view clickable lets the framework treat it as a click target.
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public void setOnInterptClickListener(OnInterptClickListener listener) {
        onInterptClickListener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Toggles only when the value really changes, so setting the current value again does
        // nothing and causes no redraw.
        if (this.checked != checked) toggle(true, false);
    }

    /**
     * 切换状态
     *
     * @param animate   是否动画（直接切换）
     * @param broadcast 是否通知监听
     */
    public void toggle(boolean animate, boolean broadcast) {
        checked = !checked;
        invalidate();
        if (broadcast && onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch returns false, which leaves the whole gesture to the parent.
        if (!isEnabled()) return false;
        // Every action is consumed, so the DOWN is accepted and the matching UP later arrives
        // here; only the UP counts as a click.
        if (event.getAction() == MotionEvent.ACTION_UP) performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        // The base call still runs first, so a plain OnClickListener fires even when the intercept
        // listener blocks the toggle.
        super.performClick();
        if (onInterptClickListener == null || !onInterptClickListener.onInterptClickListener(this)) {
            toggle(true, true);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // The default size is 50×30 dp. With density 2 that is 100×60 px, and resolveSize keeps it
        // unless the parent demands an exact size or caps it smaller.
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height, which gives the track semicircular ends and is the base size of
        // the knob.
        float h = getHeight(), w = getWidth(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(checked ? 0xFF4CD964 : 0xFFDDDDDD);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob sits h/15 inside the track edge. For h=60 that is a circle of radius 28.
        float inset = h / 15;
        // The knob is centred r from the left end when off and r from the right end when on.
        canvas.drawCircle(checked ? w - r : r, r, r - inset, paint);
    }
}
