/*
 * Wheel of hours from a configurable start up to 23, shown as two digits. It reports selected
 * hours as int values through OnHourSelectedListener. setMinHour rebuilds the list and keeps the
 * current hour when it is still listed.
 */
package com.evteto.time;

import android.content.Context;
import android.util.AttributeSet;

import com.evteto.WheelPicker;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 小时选择器：minHour 到 23
 */
public class HourPicker extends WheelPicker<Integer> {
    private OnHourSelectedListener onHourSelectedListener;

    public HourPicker(Context context) {
        this(context, null);
    }

    public HourPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HourPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("00");
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        setDataFormat(format);
        setMinHour(0);
        setOnWheelChangeListener((item, position) -> {
            if (onHourSelectedListener != null) {
                onHourSelectedListener.onHourSelected(item);
            }
        });
    }

    /** 重设起始小时，保留仍在范围内的选中值，否则选中起始小时 */
    public void setMinHour(int minHour) {
        // The current hour must be read before the list is replaced, because setDataList resets
        // the position to 0.
        int old = getDataList().isEmpty() ? minHour : getCurrentHour();
        List<Integer> data = new ArrayList<>();
        for (int i = minHour; i < 24; i++) {
            data.add(i);
        }
        setDataList(data);
        // Keeps the previous hour when it is still listed, e.g. min 8 with old hour 10 gives index
        // 2. An old hour below min gives a negative value, which is raised to 0.
        int position = Math.max(0, old - minHour);
        setCurrentPosition(position);
        // 位置仍为 0 时 setCurrentPosition 不回调，这里补上
        if (position == 0 && onHourSelectedListener != null && !data.isEmpty()) {
            onHourSelectedListener.onHourSelected(getCurrentHour());
        }
    }

    public void setSelectedHour(int hour) {
        if (!getDataList().isEmpty()) {
            // Converts the hour to an index relative to the first listed hour; hours out of range
            // end up at the nearest end.
            setCurrentPosition(hour - getDataList().get(0));
        }
    }

    public int getCurrentHour() {
        // Returns 0 for an empty list, which results from a minHour of 24 or more.
        return getDataList().isEmpty() ? 0 : getDataList().get(getCurrentPosition());
    }

    public void setOnHourSelectedListener(OnHourSelectedListener listener) {
        onHourSelectedListener = listener;
    }

    public interface OnHourSelectedListener {
        void onHourSelected(int hour);
    }
}
