/*
 * Combines three Integer wheels for year, month (1 to 12) and day into one horizontal row,
 * starting at today. The date is kept inside a min/max range whose defaults are set in the
 * constructor. Every change, from a wheel or a setter, goes through update, which clamps year,
 * then month, then day against the range and the month length, stores them, and refills each wheel
 * only when its bounds changed. The mUpdating flag stops the wheels' own callbacks during
 * refilling from re-entering update. Only changes made on a wheel notify OnDateSelectedListener.
 */
package com.evteto.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.evteto.WheelPicker;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年、月、日三个滚轮，可选范围由 setMinDate/setMaxDate 限定（月份从 1 开始）
 */
public class DatePicker extends LinearLayout {
    private final WheelPicker<Integer> mYearPicker;
    private final WheelPicker<Integer> mMonthPicker;
    private final WheelPicker<Integer> mDayPicker;
    private final Calendar mMin = Calendar.getInstance();
    private final Calendar mMax = Calendar.getInstance();
    /**
     * Stored date with a 1-based month; it is inside the range after every update.
     */
    private int mYear, mMonth, mDay;
    /** 重建列表时滚轮的回调不再触发更新 */
    private boolean mUpdating;
    private OnDateSelectedListener mOnDateSelectedListener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Month and day labels are padded to two digits, e.g. 3 shows as 03.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        mYearPicker = new WheelPicker<>(context);
        mMonthPicker = new WheelPicker<>(context);
        mDayPicker = new WheelPicker<>(context);
        mYearPicker.setItemMaximumWidthText("0000");
        mMonthPicker.setItemMaximumWidthText("00");
        mDayPicker.setItemMaximumWidthText("00");
        // Years never wrap; the month and day wheels wrap when they hold more than five values.
        mYearPicker.setCyclic(false);
        // Without grouping, a four-digit year is drawn with no thousands separator.
        NumberFormat yearFormat = NumberFormat.getIntegerInstance();
        yearFormat.setGroupingUsed(false);
        mYearPicker.setDataFormat(yearFormat);
        mMonthPicker.setDataFormat(format);
        mDayPicker.setDataFormat(format);
        // Zero width with equal weights splits the row evenly among the three wheels.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(mYearPicker, lp);
        addView(mMonthPicker, new LayoutParams(lp));
        addView(mDayPicker, new LayoutParams(lp));
        // Calendar months are 0-based, so 0 and 11 are the first and last month; the time-of-day
        // fields keep the current time.
        mMin.set(1900, 0, 1);
        mMax.set(2100, 11, 31);
        Calendar now = Calendar.getInstance();
        // Each wheel passes its new value together with the other two stored fields; the call does
        // nothing while update itself is refilling.
        mYearPicker.setOnWheelChangeListener((item, position) -> update(item, mMonth, mDay, true));
        mMonthPicker.setOnWheelChangeListener((item, position) -> update(mYear, item, mDay, true));
        mDayPicker.setOnWheelChangeListener((item, position) -> update(mYear, mMonth, item, true));
        // The initial fill does not notify; Calendar's 0-based month is converted to 1-based.
        update(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), false);
    }

    public WheelPicker<Integer> getYearPicker() {
        return mYearPicker;
    }

    public WheelPicker<Integer> getMonthPicker() {
        return mMonthPicker;
    }

    public WheelPicker<Integer> getDayPicker() {
        return mDayPicker;
    }

    /**
     * Re-clamps the stored date at once without a callback, e.g. a day before the new minimum
     * moves up to it.
     */
    public void setMinDate(long millis) {
        mMin.setTimeInMillis(millis);
        update(mYear, mMonth, mDay, false);
    }

    public void setMaxDate(long millis) {
        mMax.setTimeInMillis(millis);
        update(mYear, mMonth, mDay, false);
    }

    /**
     * month is 1-based. Out-of-range values are clamped, not rejected, and no callback fires.
     */
    public void setDate(int year, int month, int day) {
        update(year, month, day, false);
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mOnDateSelectedListener = listener;
    }

    /** 把日期限制在范围内，重建三个滚轮的列表并选中 */
    private void update(int year, int month, int day, boolean notify) {
        // Re-entry guard: fill calls setCurrentPosition, whose wheel callbacks would otherwise
        // call update recursively.
        if (mUpdating) {
            return;
        }
        mUpdating = true;
        int minY = mMin.get(Calendar.YEAR), maxY = mMax.get(Calendar.YEAR);
        year = clamp(year, minY, maxY);
        // Months are limited only in the boundary years, e.g. with a minimum in March, year minY
        // allows months 3 to 12.
        int minM = year == minY ? mMin.get(Calendar.MONTH) + 1 : 1;
        int maxM = year == maxY ? mMax.get(Calendar.MONTH) + 1 : 12;
        month = clamp(month, minM, maxM);
        // c is set to the 1st of the chosen month so that getActualMaximum gives the month's
        // length, such as 28 or 29 for February depending on the year.
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        // The range limits days only in the boundary month; elsewhere days run from 1 to the
        // month's length, so day 31 in a 30-day month becomes 30.
        int minD = year == minY && month == mMin.get(Calendar.MONTH) + 1 ? mMin.get(Calendar.DAY_OF_MONTH) : 1;
        int maxD = year == maxY && month == mMax.get(Calendar.MONTH) + 1
                ? mMax.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = clamp(day, minD, maxD);
        mYear = year;
        mMonth = month;
        mDay = day;
        // The wheels are refilled while mUpdating is still true, so their selection callbacks
        // return at once.
        fill(mYearPicker, minY, maxY, year);
        fill(mMonthPicker, minM, maxM, month);
        fill(mDayPicker, minD, maxD, day);
        mUpdating = false;
        // The listener gets the clamped values, which can differ from the value the wheel passed.
        if (notify && mOnDateSelectedListener != null) {
            mOnDateSelectedListener.onDateSelected(year, month, day);
        }
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * Rebuilds the list only when its first or last value differs, so an unchanged wheel keeps its
     * data and scroll. It then selects selected - from, e.g. day 15 in 1..31 is index 14.
     */
    private static void fill(WheelPicker<Integer> picker, int from, int to, int selected) {
        List<Integer> old = picker.getDataList();
        if (old.isEmpty() || old.get(0) != from || old.get(old.size() - 1) != to) {
            List<Integer> data = new ArrayList<>();
            for (int i = from; i <= to; i++) {
                data.add(i);
            }
            picker.setDataList(data);
        }
        picker.setCurrentPosition(selected - from);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }
}
