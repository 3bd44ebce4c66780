/*
 * Wheel picker of strings that starts with one fixed time-slot label and passes each wheel
 * selection, with its position, to an optional listener.
 */
package com.evteto;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * String选择器
 */
public class StringPicker extends WheelPicker<String> {

    public StringPicker(Context context) {
        this(context, null);
    }

    public StringPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StringPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The width text equals the initial label, so items are sized to fit it.
        setItemMaximumWidthText("第7节 16:20-17:50");

        List<String> data = new ArrayList<>();
        data.add("第7节 16:20-17:50");
        setDataList(data);

        // The selected string and its position pass through unchanged; with no listener set,
        // selections are dropped.
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String data, int position) {
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(data, position);
                }
            }
        });
    }


    private OnSelectedListener onSelectedListener;

    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(String str, int pos);
    }
}
