/*
 * Shows a year-month-day picker inside the base select dialog, limited to the range from now until
 * the last second of next year, and keeps the title showing the picked date and its weekday. The
 * constructor applies the default date and then redraws the title every time the picker reports a
 * change. Pressing confirm turns the picked day into its midnight timestamp in milliseconds,
 * passes it to the listener if one is set, and closes the dialog.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.utils.DateFormat;
import com.evteto.date.DatePicker;

public class SelectMDDialog extends BaseSelectDialog {
    private DatePicker datePicker;
    private String formatDataStr;
    private OnDateSureListener onDateSureListener;
    /**
     * defaultDate must hold at least three values, read as year, month and day in that order.
     */
    public SelectMDDialog(Context context, int[] defaultDate) {
        super(context);
        setContainerView(R.layout.pop_month_day);
        datePicker = (DatePicker) layoutContainer.findViewById(R.id.pickerDate);
        Resources resources=context.getResources();
        datePicker.getYearPicker().setIndicatorText(resources.getString(R.string.format_data_year));
        datePicker.getMonthPicker().setIndicatorText(resources.getString(R.string.format_data_month));
        datePicker.getDayPicker().setIndicatorText(resources.getString(R.string.format_data_day));
        formatDataStr = context.getResources().getString(R.string.format_data_1);
        final DateFormat dateFormat = new DateFormat();
        // Shows today's date from a fresh DateFormat at first; once the default date is applied,
        // the title is written again below.
        txtTitle.setText(String.format(formatDataStr,""+dateFormat.getYear(),dateFormat.getMonthMM(),dateFormat.getDaydd(),dateFormat.getWeekStr()));
        datePicker.setMinDate(System.currentTimeMillis());
        // The upper bound is the end of the following calendar year: for current year Y the parsed
        // string is "(Y+1)-12-31 23:59:59".
        datePicker.setMaxDate(DateFormat.getDayTime((dateFormat.getYear()+1)+"-12-31 23:59:59"));
        datePicker.setDate(defaultDate[0],defaultDate[1],defaultDate[2]);
        // Reads the date back from the picker instead of from defaultDate, so the title matches
        // what the picker actually holds. Month and day are zero-padded, so month 3 and day 5
        // become "Y-03-05 00:00:00".
        dateFormat.setTime(DateFormat.getDayTime(datePicker.getYear()+"-"+(datePicker.getMonth()>=10?"":"0") +datePicker.getMonth() + "-"+(datePicker.getDay()>=10?"":"0") +datePicker.getDay()+" 00:00:00"));
        txtTitle.setText(String.format(formatDataStr,""+dateFormat.getYear(),dateFormat.getMonthMM(),dateFormat.getDaydd(),dateFormat.getWeekStr()));
        datePicker.setOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                long setTime = DateFormat.getDayTime(year+"-"+(month>=10?"":"0") +month + "-"+(day>=10?"":"0") +day+" 00:00:00");
                dateFormat.setTime(setTime);
                txtTitle.setText(String.format(formatDataStr,""+dateFormat.getYear(),dateFormat.getMonthMM(),dateFormat.getDaydd(),dateFormat.getWeekStr()));//更新日期
            }
        });
    }
    @Override
    protected void onSureClick(View view) {
        super.onSureClick(view);
        if(onDateSureListener!=null) {
            // Builds the same padded midnight string as the constructor: year Y, month 7, day 12
            // gives "Y-07-12 00:00:00".
            long setTime = DateFormat.getDayTime(datePicker.getYear()+"-"+(datePicker.getMonth()>=10?"":"0") +datePicker.getMonth() + "-"+(datePicker.getDay()>=10?"":"0") +datePicker.getDay()+" 00:00:00");
            onDateSureListener.onDateTime(setTime);
        }
        // The dialog closes whether or not a listener was set.
        dismiss();
    }
    /**
     * Returns this so the call can be chained after the constructor.
     */
    public SelectMDDialog setOnDateSureListener(OnDateSureListener onDateSureListener) {
        this.onDateSureListener = onDateSureListener;
        return this;
    }
    public interface OnDateSureListener{
        void onDateTime(long date);
    }
}
