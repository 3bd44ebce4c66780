/*
 * Four toggle buttons for bold, italic, underline and strikethrough. Each label is drawn in its
 * own style. A tap flips the button's selected state and reports the new state to the panel
 * listener, and initFontStyle sets all four states from a FontStyle without reporting.
 */
package com.pelmenia.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelmenia.bean.FontStyle;
import com.quamevio.smartcampus.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 粗体、斜体、下划线、删除线开关
 */
public class FontStyleSelectView extends LinearLayout {
    @BindView(R.id.btn_bold)
    Button btn_bold;
    @BindView(R.id.btn_italic)
    Button btn_italic;
    @BindView(R.id.btn_underline)
    Button btn_underline;
    @BindView(R.id.btn_streak)
    Button btn_streak;
    private FontStylePanel.OnFontPanelListener listener;

    public FontStyleSelectView(Context context) {
        this(context, null);
    }

    public FontStyleSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The bold and italic typefaces preview each effect on its own label.
        FontStylePanel.addButton(this, R.id.btn_bold, "B").setTypeface(Typeface.DEFAULT_BOLD);
        FontStylePanel.addButton(this, R.id.btn_italic, "I").setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        // setPaintFlags replaces all flags, so anti-aliasing is added back along with the line
        // flag.
        FontStylePanel.addButton(this, R.id.btn_underline, "U").setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        FontStylePanel.addButton(this, R.id.btn_streak, "S").setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Binding after the buttons exist lets ButterKnife find them by id.
        ButterKnife.bind(this);
    }

    void setOnFontPanelListener(FontStylePanel.OnFontPanelListener listener) {
        this.listener = listener;
    }

    void initFontStyle(FontStyle fontStyle) {
        btn_bold.setSelected(fontStyle.isBold());
        btn_italic.setSelected(fontStyle.isItalic());
        btn_underline.setSelected(fontStyle.isUnderline());
        btn_streak.setSelected(fontStyle.isStreak());
    }

    @OnClick(R.id.btn_bold)
    void btn_bold_click(View view) {
        // The state is flipped first and reported second, so the listener receives the state now
        // shown on the button.
        view.setSelected(!view.isSelected());
        if (listener != null) listener.setBold(view.isSelected());
    }

    @OnClick(R.id.btn_italic)
    void btn_italic_click(View view) {
        view.setSelected(!view.isSelected());
        if (listener != null) listener.setItalic(view.isSelected());
    }

    @OnClick(R.id.btn_underline)
    void btn_underline_click(View view) {
        view.setSelected(!view.isSelected());
        if (listener != null) listener.setUnderline(view.isSelected());
    }

    @OnClick(R.id.btn_streak)
    void btn_streak_click(View view) {
        view.setSelected(!view.isSelected());
        if (listener != null) listener.setStreak(view.isSelected());
    }
}
