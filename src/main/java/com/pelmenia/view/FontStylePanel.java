/*
 * Toolbar row that builds its children in code: two icons for inserting a file and an image, then
 * the style, size and color pickers. One OnFontPanelListener is shared with all three pickers, so
 * toolbar actions reach the same receiver. initFontStyle pushes a FontStyle read at the cursor
 * back into the pickers without calling the listener.
 */
package com.pelmenia.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmenia.bean.FontStyle;
import com.quamevio.smartcampus.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 富文本工具栏：插入附件、插入图片、字体样式、字号、颜色
 */
public class FontStylePanel extends LinearLayout {
    @BindView(R.id.ic_file)
    ImageView btn_file;
    @BindView(R.id.ic_img)
    ImageView btn_img;
    @BindView(R.id.fontStyleSelectView)
    FontStyleSelectView cusView_fontStyle;
    @BindView(R.id.fontSizeSelectView)
    FontSizeSelectView cusView_fontSize;
    @BindView(R.id.fontColorSelectView)
    FontsColorSelectView cusView_fontColor;
    private OnFontPanelListener onFontPanelListener;

    public FontStylePanel(Context context) {
        this(context, null);
    }

    public FontStylePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Children get their ids before ButterKnife.bind at the end, which finds them by id;
        // binding earlier would not find them.
        icon(R.id.ic_file, android.R.drawable.ic_menu_upload);
        icon(R.id.ic_img, android.R.drawable.ic_menu_gallery);
        child(new FontStyleSelectView(context), R.id.fontStyleSelectView);
        child(new FontSizeSelectView(context), R.id.fontSizeSelectView);
        child(new FontsColorSelectView(context), R.id.fontColorSelectView);
        ButterKnife.bind(this);
    }

    private void icon(int id, int res) {
        ImageView view = new ImageView(getContext());
        view.setId(id);
        view.setImageResource(res);
        // This is 36 dp in pixels, for example 72 px at density 2.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        addView(view, new LayoutParams(size, size));
    }

    private void child(LinearLayout view, int id) {
        view.setId(id);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** 工具栏文字按钮，选中时变蓝 */
    static Button addButton(LinearLayout parent, int id, String text) {
        // The borderless style removes the button background, so only the text color shows the
        // state.
        Button button = new Button(parent.getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setId(id);
        button.setText(text);
        button.setAllCaps(false);
        // Both minimums are cleared, the TextView one and the View one, so one-letter buttons are
        // not widened to the default button width.
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setTextSize(15);
        // A state list uses the first row that matches. Selected text gets COLORS[3], and every
        // other state falls through to the empty row and gets COLORS[0]. Swapping the rows would
        // make the empty row match first.
        button.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{RichEditText.COLORS[3], RichEditText.COLORS[0]}));
        parent.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    /**
     * The listener is stored here for the two icons and also handed to each picker.
     */
    public void setOnFontPanelListener(OnFontPanelListener listener) {
        onFontPanelListener = listener;
        cusView_fontStyle.setOnFontPanelListener(listener);
        cusView_fontSize.setOnFontPanelListener(listener);
        cusView_fontColor.setOnFontPanelListener(listener);
    }

    /** 按光标处的样式刷新各按钮 */
    public void initFontStyle(FontStyle fontStyle) {
        // Only the marks change. setSelected and setBackgroundColor do not fire the listener.
        cusView_fontStyle.initFontStyle(fontStyle);
        // The size must be 0 to 2 or all the marks clear, and the color must be 0 to 3 or
        // setSelectedColor throws.
        cusView_fontSize.setSelectedSize(fontStyle.getFontSize());
        cusView_fontColor.setSelectedColor(fontStyle.getColor());
    }

    @OnClick(R.id.ic_file)
    void ic_file_onClick() {
        if (onFontPanelListener != null) onFontPanelListener.insertFile();
    }

    @OnClick(R.id.ic_img)
    void ic_img_onClick() {
        if (onFontPanelListener != null) onFontPanelListener.insertImg();
    }

    /**
     * Receiver for toolbar actions. The booleans are the new toggle states, and the indexes select
     * entries in RichEditText.SIZES and COLORS.
     */
    public interface OnFontPanelListener {
        void setBold(boolean open);

        void setItalic(boolean open);

        void setUnderline(boolean open);

        void setStreak(boolean open);

        void insertFile();

        void insertImg();

        void setFontSize(int index);

        void setFontColor(int index);
    }
}
