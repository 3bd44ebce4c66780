/*
 * Fills a wheel with 91 day labels, one for the starting day and one for each of the next 90 days.
 * Three parallel lists hold the year, month and day strings in the same order, so one wheel
 * position indexes all four lists. Each wheel selection stores its position, then passes that
 * index and the matching year, month and day strings to an optional listener.
 */
package com.evteto.date;

import android.content.Context;
import android.util.AttributeSet;

import com.quamevio.smartcampus.utils.DateFormat;
import com.evteto.WheelPicker;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ThreeDayPicker extends WheelPicker<String> {

    private ThreeDayPicker.OnDaySelectedListener onDaySelectedListener;
    /**
     * Index shared by the three parallel lists. It starts at 0, which matches the position set in
     * the constructor, and wheel selections keep it within 0..90.
     */
    private int mSelectedPosition;
    List<String> mDaylist=new ArrayList<>();
    List<String> mYearlist=new ArrayList<>();
    List<String> mMonthlist=new ArrayList<>();
    /**
     * 一天的毫秒数
     */
    private long oneDayMillisecond;

    private DateFormat dateFormat;

    public ThreeDayPicker(Context context) {
        this(context, null);
    }

    public ThreeDayPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeDayPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("00");
        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        numberInstance.setMinimumIntegerDigits(2);
        setDataFormat(numberInstance);
        // 86,400,000 ms. It must be set before updateDay runs, because that method adds it once
        // per step.
        oneDayMillisecond=24*60*60*1000;
        dateFormat=new DateFormat();
        updateDay();
        setCurrentPosition(0,false);
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                // Stored before the listener runs, so getters called inside the callback return
                // the new entry rather than the old one.
                mSelectedPosition=position;
                if(onDaySelectedListener!=null){
                    onDaySelectedListener.onDaySelected(position,getCurrentYear(),getCurrentMonth(),getCurrentDay());
                }
            }
        });

    }
    private void updateDay(){
        mDaylist.clear();
        List<String> list=new ArrayList<>();
        // Entry 0 is read from dateFormat before any setTime call and is labelled with "今天".
        list.add("今天 "+dateFormat.getWeekStr());
        mDaylist.add(dateFormat.getDaydd());
        mYearlist.add(""+dateFormat.getYear());
        mMonthlist.add(dateFormat.getMonthMM());
        long currentDayTime = DateFormat.getCurrentDayTime();
        // Each pass adds one day's milliseconds to the time from DateFormat.getCurrentDayTime, so
        // i = 2 yields the date two days after that value.
        for (int i = 1; i <=90; i++) {
            currentDayTime=currentDayTime+oneDayMillisecond;
            dateFormat.setTime(currentDayTime);
            list.add( dateFormat.getMonthMM()+"月"+dateFormat.getDaydd() + " "+ dateFormat.getWeekStr());
            mDaylist.add(dateFormat.getDaydd());
            mYearlist.add(""+dateFormat.getYear());
            mMonthlist.add( dateFormat.getMonthMM());
        }
        setDataList(list);

    }
    public String getCurrentYear() {
        // Indexes by the last selected position, e.g. position 5 returns mYearlist.get(5).
        return mYearlist.get(mSelectedPosition);
    }
    public String getCurrentMonth() {
        return mMonthlist.get(mSelectedPosition);
    }
    public String getCurrentDay() {
        return mDaylist.get(mSelectedPosition);
    }
    public void setOnDaySelectedListener(OnDaySelectedListener onDaySelectedListener) {
        this.onDaySelectedListener = onDaySelectedListener;
    }
    public interface OnDaySelectedListener {
        /**
         * 监听日
         *
         * @param day 几号
         * @param year 年
         * @param month 月份
         * @param index 位置
         */
        void onDaySelected(int index, String year, String month, String day);
    }
}
