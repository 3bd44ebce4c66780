/*
 * Row of three text buttons for the small, normal and large size steps. The buttons are built in
 * code with fixed ids and then bound by ButterKnife. A tap marks one button selected and reports
 * its index to the panel listener, while setSelectedSize only updates the marks.
 */
package com.pelmenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quamevio.smartcampus.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 字号：小、正常、大（档位 0、1、2）
 */
public class FontSizeSelectView extends LinearLayout {
    @BindView(R.id.btn_font_size_small)
    Button btn_font_size_small;
    @BindView(R.id.btn_font_size_normal)
    Button btn_font_size_normal;
    @BindView(R.id.btn_font_size_big)
    Button btn_font_size_big;
    private FontStylePanel.OnFontPanelListener listener;

    public FontSizeSelectView(Context context) {
        this(context, null);
    }

    public FontSizeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The buttons must exist before ButterKnife.bind below, which looks them up by these ids.
        // The small and large labels get 12 and 18 sp text, against the default 15 sp, to preview
        // their size.
        FontStylePanel.addButton(this, R.id.btn_font_size_small, "小").setTextSize(12);
        FontStylePanel.addButton(this, R.id.btn_font_size_normal, "中");
        FontStylePanel.addButton(this, R.id.btn_font_size_big, "大").setTextSize(18);
        ButterKnife.bind(this);
        // Starts on normal, matching FontStyle's default step of 1.
        setSelectedSize(1);
    }

    void setOnFontPanelListener(FontStylePanel.OnFontPanelListener listener) {
        this.listener = listener;
    }

    /**
     * Any index other than 0, 1 or 2 clears all three marks. No listener is called, so syncing
     * from the cursor does not feed back into the editor.
     */
    void setSelectedSize(int index) {
        btn_font_size_small.setSelected(index == 0);
        btn_font_size_normal.setSelected(index == 1);
        btn_font_size_big.setSelected(index == 2);
    }

    private void select(int index) {
        setSelectedSize(index);
        // The listener stays null until FontStylePanel.setOnFontPanelListener passes one in.
        if (listener != null) listener.setFontSize(index);
    }

    @OnClick(R.id.btn_font_size_small)
    void btn_font_size_small_onClick() {
        select(0);
    }

    @OnClick(R.id.btn_font_size_normal)
    void btn_font_size_normal_onClick() {
        select(1);
    }

    @OnClick(R.id.btn_font_size_big)
    void btn_font_size_big_onClick() {
        select(2);
    }
}
