/*
 * Lets the user pick a time of day, in minuteStep steps, for a given date string. The start time
 * comes from hourMinute in "HH:mm" form, or from the current time when hourMinute is empty. When
 * the date is today, earlier hours are blocked and minutes in the current hour start at the next
 * step after now. The hour listener switches the minute floor between that value and 0 as the hour
 * changes, while other dates allow the full range. Confirming returns zero-padded hour and minute
 * strings.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.utils.DateFormat;
import com.evteto.time.HourAndMinutePicker;
import com.evteto.time.HourPicker;

/**
 * 选择HH:mm
 */
public class SelectHMDialog extends BaseSelectDialog {

    private HourAndMinutePicker hourAndMinutePicker;
    private OnDateSureListener onDateSureListener;
    private String datetime, hourMinute;
    private boolean isToday;
    /**
     * Captured once at construction and compared against by the hour listener, while
     * setTodayHourAndMinute reads the clock again each time.
     */
    private int curHour;
     /**
      * Used both as the minute picker's step and as the unit for rounding the minute floor up.
      */
     private int minuteStep = 5;


    public SelectHMDialog(Context context, String date, String hourMinute) {
        super(context);
        setContainerView(R.layout.pop_hour_minute);
        this.datetime = date;
        this.hourMinute = hourMinute;
        hourAndMinutePicker = layoutContainer.findViewById(R.id.pickerHM);
        DateFormat currentDate = new DateFormat();

        // Characters 0-1 and 3-4 are parsed as hour and minute. The string therefore needs at
        // least five characters with digits in those places, as in "09:30".
        String t = TextUtils.isEmpty(hourMinute) ? currentDate.getHourHH() + ":" + currentDate.getMinutemm() : hourMinute;
        int hour = Integer.parseInt(t.substring(0, 2));
        int minute = Integer.parseInt(t.substring(3, 5));
        isToday = isToday();
        if (isToday) {
            //加入今天逻辑
            curHour = currentDate.getHour();
            // A start time earlier than now is moved up to the current hour, so 09:30 opened at
            // 14:20 starts at hour 14.
            if (hour < curHour) {
                hour = curHour;
            }
            hourAndMinutePicker.getHourPicker().setCyclic(false);
            hourAndMinutePicker.getMinutePicker().setCyclic(false);
            hourAndMinutePicker.getHourPicker().setMinHour(curHour);
            setTodayHourAndMinute();
            hourAndMinutePicker.getHourPicker().setSelectedHour(hour);
            // A later hour has no minute floor. For the current hour the initial minute is kept only
            // if it is not below the minute the picker holds after the floor was set.
            if (hour != curHour) {
                hourAndMinutePicker.getMinutePicker().setMinMinute(0, minuteStep);
                hourAndMinutePicker.getMinutePicker().setSelectedMinute(minute);
            } else if (minute >= hourAndMinutePicker.getMinutePicker().getCurrentMinute()) {
                hourAndMinutePicker.getMinutePicker().setSelectedMinute(minute);
            }

            // On today's date, going back to the current hour restores the floor from the clock,
            // and any later hour lets minutes start at 0.
            hourAndMinutePicker.getHourPicker().setOnHourSelectedListener(new HourPicker.OnHourSelectedListener() {
                @Override
                public void onHourSelected(int hour) {
                    if (hour == curHour) {
                        setTodayHourAndMinute();
                    } else {
                        hourAndMinutePicker.getMinutePicker().setMinMinute(0, minuteStep);
                    }
                    // Forwards the hour to the combined picker after the minute floor has been
                    // adjusted.
                    hourAndMinutePicker.onHourSelected(hour);
                }
            });
        } else {
            hourAndMinutePicker.getHourPicker().setMinHour(0);
            hourAndMinutePicker.getMinutePicker().setMinMinute(0, minuteStep);
            hourAndMinutePicker.setTime(hour, minute);
        }
        txtTitle.setText(R.string.title_select_hm);
    }

    private void setTodayHourAndMinute(){
        DateFormat tmpDate = new DateFormat();
        int nowMinute = tmpDate.getMinute();
        // From minute 55 on (with step 5) no step is left in this hour. The minimum hour moves to
        // the next hour and minutes start at 0.
        if (nowMinute >= (60-minuteStep)) {
            hourAndMinutePicker.getHourPicker().setMinHour(tmpDate.getHour() + 1);
            hourAndMinutePicker.getMinutePicker().setMinMinute(0, minuteStep);
        } else {
            // Rounds up to the next multiple of minuteStep strictly after now. Minute 20 gives 25,
            // and minute 22 gives (4 + 1) * 5 = 25.
            int minMi = nowMinute % minuteStep == 0? nowMinute + minuteStep : (nowMinute/minuteStep + 1) * minuteStep;
            hourAndMinutePicker.getMinutePicker().setMinMinute(minMi, minuteStep);
        }
    }

    private boolean isToday() {
        DateFormat currentDate = new DateFormat();
        // The date string is completed to midnight and parsed, then compared with now by year,
        // month and day only.
        DateFormat pDate = new DateFormat(DateFormat.getDayTime(datetime + " 00:00:00"));
        return currentDate.getYear() == pDate.getYear() && currentDate.getMonth() == pDate.getMonth()
                && currentDate.getDay() == pDate.getDay();
    }

    @Override
    protected void onSureClick(View v) {
        super.onSureClick(v);
        if (onDateSureListener != null) {
            String hour = hourAndMinutePicker.getHour() + "";
            // Pads to two digits, so 9 becomes "09".
            if (hourAndMinutePicker.getHour() < 10) {
                hour = "0" + hourAndMinutePicker.getHour();
            }
            String minute = hourAndMinutePicker.getMinute() + "";
            if (hourAndMinutePicker.getMinute() < 10) {
                minute = "0" + hourAndMinutePicker.getMinute();
            }
            onDateSureListener.onDateTime(hour, minute);
        }
        // The dialog closes after confirming even when no listener is set.
        dismiss();
    }

    public SelectHMDialog setOnDateSureListener(OnDateSureListener onDateSureListener) {
        this.onDateSureListener = onDateSureListener;
        return this;
    }

    public interface OnDateSureListener {
        void onDateTime(String hour, String minute);
    }
}
