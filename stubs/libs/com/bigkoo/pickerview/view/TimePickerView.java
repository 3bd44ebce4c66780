/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), not served by any registry: wheels for the year, month, day, hour, minute and second the builder's type asks for. */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final TimePickerBuilder builder;
    private final Calendar time;
    private final NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context, builder.layoutRes, builder.customListener);
        this.builder = builder;
        time = builder.date == null ? Calendar.getInstance() : (Calendar) builder.date.clone();
        for (int i = 0; i < 6; i++) {
            if (builder.type == null || builder.type[i]) {
                final int unit = i;
                pickers[i] = addWheel();
                pickers[i].setFormatter(value -> value + UNITS[unit]);
                pickers[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheel(unit, newVal));
            }
        }
        update();
    }

    private void onWheel(int unit, int value) {
        if (unit == 2) {
            time.set(Calendar.DAY_OF_MONTH, value);
        } else {
            int day = time.get(Calendar.DAY_OF_MONTH);
            time.set(Calendar.DAY_OF_MONTH, 1);
            time.set(FIELDS[unit], unit == 1 ? value - 1 : value);
            time.set(Calendar.DAY_OF_MONTH, Math.min(day, time.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        update();
        if (builder.changeListener != null) {
            builder.changeListener.onTimeSelectChanged(time.getTime());
        }
    }

    private void update() {
        for (int i = 0; i < 6; i++) {
            NumberPicker p = pickers[i];
            if (p == null) {
                continue;
            }
            p.setMinValue(i == 0 ? 1900 : i < 3 ? 1 : 0);
            p.setMaxValue(i == 0 ? 2100 : i == 1 ? 12 : i == 2 ? time.getActualMaximum(Calendar.DAY_OF_MONTH)
                    : i == 3 ? 23 : 59);
            p.setValue(time.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    @Override
    public void returnData() {
        if (builder.selectListener != null) {
            builder.selectListener.onTimeSelect(time.getTime(), null);
        }
    }
}
