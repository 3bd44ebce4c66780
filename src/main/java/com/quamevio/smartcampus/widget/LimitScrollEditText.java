/*
 * Builds its own children: an EditText filling the height above a right-aligned counter TextView.
 * It reads hint and maxLength from the layout, then setMaxLength installs a length filter and
 * refreshes the counter. A text watcher refreshes the counter after each edit, and a touch
 * listener keeps scroll gestures inside the editor while its text can scroll.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 限制字数的多行输入框，内容超出时可在框内滚动，右下角显示 已输入/最大字数。
 * 提示文字和最大字数取布局中的 android:hint、android:maxLength（默认200）。
 */
public class LimitScrollEditText extends LinearLayout {
    private final EditText content;
    private final TextView textCount;
    /**
     * Used when the layout gives no maxLength; it is also the limit shown in the counter.
     */
    private int maxLength = 200;

    public LimitScrollEditText(Context context) {
        this(context, null);
    }

    public LimitScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new EditText(context);
        content.setGravity(Gravity.TOP | Gravity.START);
        content.setBackground(null);
        content.setMinLines(4);
        content.setTextSize(14);
        content.setVerticalScrollBarEnabled(true);
        // Weight 1 with height 0 lets the editor take the space left over after the counter.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        textCount = new TextView(context);
        textCount.setGravity(Gravity.END);
        textCount.setTextSize(12);
        addView(textCount, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 按属性id升序：hint, maxLength
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.maxLength});
        content.setHint(a.getText(0));
        // Falls back to the field's 200 when the attribute is absent.
        int length = a.getInt(1, maxLength);
        a.recycle();

        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, typed or set through setText, so the counter stays
                // current.
                setTextCount();
            }
        });
        // 内容可滚动时不让外层滚动容器抢走手势
        content.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
                    // While a finger is down on scrollable text the parent may not intercept;
                    // ACTION_UP lets it intercept again.
                    v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
                }
                // Returns false so the EditText still handles the touch itself.
                return false;
            }
        });
        // Called last because setMaxLength writes to both content and textCount, which must
        // already exist.
        setMaxLength(length);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // Replaces all of the editor's filters with just this one; text already longer than the
        // limit is not cut.
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        setTextCount();
    }

    private void setTextCount() {
        // content.length() counts chars, e.g. 57 chars with limit 200 shows 57/200.
        textCount.setText(content.length() + "/" + maxLength);
    }

    public EditText getContent() {
        return content;
    }

    public void setText(String text) {
        // setText passes through the length filter, so text longer than maxLength is cut.
        content.setText(text);
    }

    /**
     * 去掉首尾空白后的内容
     */
    public String getText() {
        return content.getText().toString().trim();
    }
}
