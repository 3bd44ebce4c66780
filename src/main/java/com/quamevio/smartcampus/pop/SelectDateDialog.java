/*
 * Lets the user choose a day from a three-day picker plus an hour and a minute, with the title
 * showing the chosen date and its weekday. While the first day position is selected, the hour
 * picker starts at the current hour. The minute picker starts at the current minute unless a later
 * hour is selected, and any other day allows the full range. Confirming zero-pads hour and minute
 * and reports the result both as strings and as a value parsed by DateFormat.getDayTime.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.utils.DateFormat;
import com.evteto.date.ThreeDayPicker;
import com.evteto.time.HourPicker;
import com.evteto.time.MinutePicker;

/**
 * 选择年月日时分
 */
public class SelectDateDialog extends BaseSelectDialog {

    private ThreeDayPicker threeDayPicker;
    private OnDateTimeListener onDateTimeListener;
    private OnDateSureListener onDateSureListener;
    private HourPicker hourPicker;
    private MinutePicker minutePicker;
    /**
     * Defaults to 0, which matches the current-time limits the constructor sets before any day is
     * chosen. The hour listener reads it to decide whether minutes need a floor.
     */
    int dayPosition;

    public SelectDateDialog(Context context) {
        super(context);
        setContainerView(R.layout.pop_work_stop_time);
        threeDayPicker = layoutContainer.findViewById(R.id.pickerDay);
        hourPicker = layoutContainer.findViewById(R.id.pickerHour);
        minutePicker = layoutContainer.findViewById(R.id.pickerMinute);

        // Midnight of the picker's current day is parsed only to get the weekday for the title.
        long date = DateFormat.getDayTime(threeDayPicker.getCurrentYear() + "-" + threeDayPicker.getCurrentMonth() + "-" + threeDayPicker.getCurrentDay() + " 00:00:00");
        txtTitle.setText(threeDayPicker.getCurrentYear() + "年" + threeDayPicker.getCurrentMonth() + "月" + threeDayPicker.getCurrentDay() + "日 " + new DateFormat(date).getWeekStr());
        threeDayPicker.setOnDaySelectedListener(new ThreeDayPicker.OnDaySelectedListener() {
            @Override
            public void onDaySelected(int position, String year, String month, String day) {
                dayPosition = position;
                if (position == 0) {
                    hourPicker.setMinHour(new DateFormat().getHour());
                    // Minutes are free once a later hour is selected. For example, at 14:35 with
                    // hour 16 selected the floor is 0, and with hour 14 it is 35.
                    minutePicker.setMinMinute(hourPicker.getCurrentHour() > new DateFormat().getHour() ? 0 : new DateFormat().getMinute());
                } else {
                    hourPicker.setMinHour(0);
                    minutePicker.setMinMinute(0);
                }
                long date = DateFormat.getDayTime(year + "-" + month + "-" + day + " 00:00:00");
                txtTitle.setText(year + "年" + month + "月" + day + "日 " + new DateFormat(date).getWeekStr());
            }
        });

        DateFormat dateFormat = new DateFormat();
        hourPicker.setMinHour(dateFormat.getHour());
        minutePicker.setMinMinute(dateFormat.getMinute());
        hourPicker.setOnHourSelectedListener(new HourPicker.OnHourSelectedListener() {
            @Override
            public void onHourSelected(int hour) {
                // On the first day, an hour at or before the current one keeps the current minute
                // as the floor. Any later hour, or any other day, allows minute 0.
                if (dayPosition == 0 && hour <= new DateFormat().getHour()) {
                    minutePicker.setMinMinute(new DateFormat().getMinute());
                } else {
                    minutePicker.setMinMinute(0);
                }
            }
        });
    }

    @Override
    protected void onSureClick(View v) {
        super.onSureClick(v);
        String hour = hourPicker.getCurrentHour() + "";
        // Values below 10 get a leading zero, so 7 becomes "07". The same strings feed both
        // listeners.
        if (hourPicker.getCurrentHour() < 10) {
            hour = "0" + hourPicker.getCurrentHour();
        }
        String minute = minutePicker.getCurrentMinute() + "";
        if (minutePicker.getCurrentMinute() < 10) {
            minute = "0" + minutePicker.getCurrentMinute();
        }
        if (onDateTimeListener != null) {
            onDateTimeListener.onDateTime(threeDayPicker.getCurrentYear(), threeDayPicker.getCurrentMonth(), threeDayPicker.getCurrentDay(),
                    hour, minute);
        }
        if (onDateSureListener != null) {
            // Builds "year-month-day HH:mm:00" from the pickers and converts it to a time value.
            long dateTime = DateFormat.getDayTime(threeDayPicker.getCurrentYear() + "-" + threeDayPicker.getCurrentMonth() + "-" + threeDayPicker.getCurrentDay() + " " + hour + ":" + minute + ":00");
            onDateSureListener.onDateTime(dateTime);
        }
        // The chosen time is not checked before the dialog closes.
        dismiss();
    }

    public SelectDateDialog setOnDateTimeListener(OnDateTimeListener onDateTimeListener) {
        this.onDateTimeListener = onDateTimeListener;
        return this;
    }

    public SelectDateDialog setOnDateSureListener(OnDateSureListener onDateSureListener) {
        this.onDateSureListener = onDateSureListener;
        return this;
    }

    public interface OnDateTimeListener {
        void onDateTime(String year, String month, String day, String hour, String minute);
    }

    public interface OnDateSureListener {
        void onDateTime(long time);
    }
}
