/*
 * An EditText for whole numbers that checks each text change against a range. setRegion switches
 * input to numeric and stores the bounds, but nothing is checked until setTextWatcher attaches the
 * listener. A value above the maximum is replaced by the maximum and a toast is shown. Both bounds
 * are 0 until setRegion runs, and -1 for either turns checking off.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;

import com.quamevio.smartcampus.comment.ShowToast;

public class RegionNumberEditText extends AppCompatEditText {
    private int min;
    private int max;
    private Context context;

    public RegionNumberEditText(Context context) {
        super(context);
        this.context = context;
    }

    public RegionNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RegionNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The maximum comes first and the minimum second.
     */
    public void setRegion(int max, int min) {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        this.max = max;
        this.min = min;
    }

    public void setTextWatcher() {
        //设置文字变化事件
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (i < 0) {
                    return;
                }
                if (min == -1 || max == -1) {
                    return;
                }

                try {
                    // Empty text, as after deleting every digit, and numbers too large for int
                    // throw NumberFormatException. That exception is logged and the text is left
                    // as typed.
                    int integer = Integer.parseInt(charSequence.toString());
                    if (integer > max) {
                        String s = String.valueOf(max);
                        // setText from inside onTextChanged fires this watcher again with the max
                        // value, which passes, so it stops after one round. With a range of
                        // 0..100, typing 150 leaves 100.
                        setText(s);
                        ShowToast.showToast(context, "评分不能超过" + max);
                        return;
                    } else if (integer < min) {
                        String s = String.valueOf(min);
                        return;
                    }
                } catch (NumberFormatException e) {
                    Log.e("ontextchanged", "==" + e.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
