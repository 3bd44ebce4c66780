/*
 * Places an hour wheel and a minute wheel side by side with equal width, and sets or reads the
 * time through them. It registers itself as the hour wheel's listener to record the latest hour,
 * while getHour reads the wheel directly.
 */
package com.evteto.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * 时、分两个滚轮
 */
public class HourAndMinutePicker extends LinearLayout implements HourPicker.OnHourSelectedListener {
    private final HourPicker mHourPicker;
    private final MinutePicker mMinutePicker;
    private int mHour;

    public HourAndMinutePicker(Context context) {
        this(context, null);
    }

    public HourAndMinutePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HourAndMinutePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mHourPicker = new HourPicker(context);
        mMinutePicker = new MinutePicker(context);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(mHourPicker, lp);
        addView(mMinutePicker, new LayoutParams(lp));
        // HourPicker holds a single listener, so this replaces any listener set through
        // getHourPicker, and a later one set there replaces this.
        mHourPicker.setOnHourSelectedListener(this);
        mHour = mHourPicker.getCurrentHour();
    }

    public HourPicker getHourPicker() {
        return mHourPicker;
    }

    public MinutePicker getMinutePicker() {
        return mMinutePicker;
    }

    @Override
    public void onHourSelected(int hour) {
        mHour = hour;
    }

    /**
     * Each picker handles values that are not on its wheel: an hour is clamped to the listed
     * range, and a minute not in the list is ignored.
     */
    public void setTime(int hour, int minute) {
        mHourPicker.setSelectedHour(hour);
        mMinutePicker.setSelectedMinute(minute);
    }

    public int getHour() {
        return mHourPicker.getCurrentHour();
    }

    public int getMinute() {
        return mMinutePicker.getCurrentMinute();
    }
}
