/*
 * Wheel picker of consecutive integers, each shown with at least two digits. The range comes from
 * defaults or XML attributes, and updateNum turns it into the data list. Each wheel selection
 * updates currentNum and is passed to an optional listener. setMinNum rebuilds the list from a new
 * start.
 */
package com.evteto;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.quamevio.smartcampus.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Number日期选择器
 */
public class NumberPicker extends WheelPicker<Integer> {

    private int mStartNum; //开始的数字
    private int mEndNum; //结束的数字
    /**
     * Last selected value; updateNum resets it to the start, and each wheel selection replaces it.
     */
    private int currentNum;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mStartNum = 0;
        mEndNum = 60;

        // Runs before updateNum so that a range given in XML, rather than the defaults, builds the
        // first list.
        initAttrs(context, attrs);

        setItemMaximumWidthText("00");

        // A minimum of two integer digits makes 7 display as 07, matching the two-digit width text
        // above.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        setDataFormat(format);

        updateNum(mStartNum);

        setOnWheelChangeListener(new OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer data, int position) {
                currentNum = data;
                if (onNumSelectedListener != null) {
                    onNumSelectedListener.onNumSelected(currentNum);
                }
            }
        });
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Without attributes, as with the one-argument constructor, the defaults 0 and 60 stay.
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
        mStartNum = a.getInteger(R.styleable.NumberPicker_start_num, 0);
        mEndNum = a.getInteger(R.styleable.NumberPicker_end_num, 60);
        a.recycle();
    }


    private void updateNum(int startNum) {
        this.currentNum = startNum;
        this.mStartNum = startNum;
        List<Integer> data = new ArrayList<>();
        // The end is exclusive: start 0 and end 60 give 60 items, 0 through 59, and a start at or
        // past the end gives an empty list.
        for (int i = startNum; i < mEndNum; i++) {
            data.add(i);
        }
        setDataList(data);
    }

    public int getCurrentNum() {
        return currentNum;
    }

    /**
     * Moves the start and resets currentNum to it; the end stays as it was.
     */
    public void setMinNum(int minNum) {
        updateNum(minNum);
    }


    public void setSelectedNum(int num) {
        setSelectedNum(num, true);
    }

    public void setSelectedNum(int num, boolean anim) {
        // the list starts at mStartNum, so the position is the offset from it
        setCurrentPosition(num - mStartNum, anim);
    }

    private OnNumSelectedListener onNumSelectedListener;

    public void setOnNumSelectedListener(OnNumSelectedListener listener) {
        onNumSelectedListener = listener;
    }

    public interface OnNumSelectedListener {
        void onNumSelected(int num);
    }
}
