/*
 * Wheel of minutes from a start value up to 59 in fixed steps, shown as two digits. Changing the
 * start or the step rebuilds the list and keeps the selected minute if it is still present.
 */
package com.evteto.time;

import android.content.Context;
import android.util.AttributeSet;

import com.evteto.WheelPicker;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 分钟选择器：minMinute 到 59，按 step 递增
 */
public class MinutePicker extends WheelPicker<Integer> {

    public MinutePicker(Context context) {
        this(context, null);
    }

    public MinutePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinutePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("00");
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        setDataFormat(format);
        setMinMinute(0);
    }

    public void setMinMinute(int minMinute) {
        setMinMinute(minMinute, 1);
    }

    /** 重设分钟列表，保留仍在列表中的选中值，否则选中第一项 */
    public void setMinMinute(int minMinute, int step) {
        int old = getCurrentMinute();
        List<Integer> data = new ArrayList<>();
        // With start 0 and step 15 the list is 0, 15, 30, 45.
        for (int i = minMinute; i < 60; i += step) {
            data.add(i);
        }
        setDataList(data);
        // indexOf returns -1 when the old minute is gone, e.g. 10 after switching to 15-minute
        // steps, and that becomes index 0.
        setCurrentPosition(Math.max(0, data.indexOf(old)));
    }

    public void setSelectedMinute(int minute) {
        // Only exact listed values are selected; any other value leaves the wheel unchanged.
        int position = getDataList().indexOf(minute);
        if (position >= 0) {
            setCurrentPosition(position);
        }
    }

    public int getCurrentMinute() {
        // Returns 0 for an empty list, as before the constructor's first setMinMinute call fills
        // it.
        return getDataList().isEmpty() ? 0 : getDataList().get(getCurrentPosition());
    }
}
