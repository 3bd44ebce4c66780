/*
 * Builds a rich-text editor by inflating a layout that holds a RichEditText and a FontStylePanel,
 * then linking the two in both directions. When the editor reports a font style change, the panel
 * is updated to show it. Panel actions for bold, italic, underline, streak, size and color are
 * forwarded to the editor. The file and image insert buttons are passed on to listeners set from
 * outside. Hint and minimum line count come from XML attributes, and the content can be read back
 * as plain text, as HTML through CustomHtml, or as a list of images.
 */
package com.pelmenia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quamevio.smartcampus.R;
import com.pelmenia.bean.FontStyle;
import com.pelmenia.handle.CustomHtml;

import java.util.ArrayList;

public class RichView extends LinearLayout {

    private RichEditText richEditText;
    private OnClickInsertFileListener onClickInsertFileListener;// 点击插入附件图标事件
    private OnClickInsertImgListener onClickInsertImgListener;// 点击插入图片图标事件
    private FontStylePanel fontStylePanel;

    private String hint;// 提示语 attrs
    private int showLine;// 展示行数 attrs

    public RichView(Context context) {
        this(context, null);
    }

    public RichView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: initAttrs fills hint and showLine, initView creates richEditText, and
        // initData needs both, so swapping initData before initView would dereference a null
        // editor.
        initAttrs(attrs);
        initView(context);
        initData();
    }

    private void initAttrs(AttributeSet attrs) {
        // showLine is 10 when unset.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RichView);
        // If the attributes cannot be read, hint stays null and showLine stays 0, which setMinLine
        // later raises to 1.
        if (ta != null) {
            // hint 提示语
            hint = ta.getString(R.styleable.RichView_rich_hint);
            // showLine 展示行数
            showLine = ta.getInt(R.styleable.RichView_rich_show_line, 10);
            // Both values are read before the TypedArray is recycled, since it must not be used
            // after that.
            ta.recycle();
        }
    }

    private void initView(Context context) {
        inflate(context, R.layout.rich_view_scroll, this);

        richEditText = (RichEditText) findViewById(net.ossrs.yasea.R.id.content);
        fontStylePanel = (FontStylePanel) findViewById(R.id.view_fontstyle);


        /**
         * 监听光标位置变化，同步字体样式面板
         */
        richEditText.setOnSelectChangeListener(new RichEditText.OnSelectChangeListener() {
            @Override
            public void onSelect(int selStart, int selEnd) {

            }

            @Override
            public void onFontStyleChang(FontStyle fontStyle) {
                // Keeps the panel's toggles and selections matching the style at the cursor, so a
                // user sees, for example, bold switched on inside bold text.
                fontStylePanel.initFontStyle(fontStyle);
            }
        });


        /**
         * 通过panel改变字体样式
         * 插入文件
         * 插入图片
         * 字体大小改变
         * 字体颜色改变
         *
         */
        fontStylePanel.setOnFontPanelListener(new FontStylePanel.OnFontPanelListener() {
            @Override
            public void setBold(boolean open) {
                richEditText.setBold(open);
            }

            @Override
            public void setItalic(boolean open) {
                richEditText.setItalic(open);
            }

            @Override
            public void setUnderline(boolean open) {
                richEditText.setUnderline(open);
            }

            @Override
            public void setStreak(boolean open) {
                richEditText.setStreak(open);
            }

            @Override
            public void insertFile() {
                // With no listener registered the tap is ignored; the editor itself never inserts
                // a file.
                if (onClickInsertFileListener != null) {
                    onClickInsertFileListener.onClickInsertFile();
                }
            }

            @Override
            public void insertImg() {
                if (onClickInsertImgListener != null) {
                    onClickInsertImgListener.onClickInsertImg();
                }
            }

            @Override
            public void setFontSize(int index) {
                richEditText.setFontSize(index);
            }

            @Override
            public void setFontColor(int index) {
                richEditText.setFontColor(index);
            }

        });

    }

    private void initData() {
        // hint 提示语
        setHint(hint);
        // showLine 展示行数
        setMinLine(showLine);
    }

    public void setHint(String hint) {
        // A null or empty hint leaves the editor's current hint in place instead of clearing it.
        if (!TextUtils.isEmpty(hint)) {
            richEditText.setHint(hint);
        }
    }

    public void setMinLine(int line) {
        // The count is clamped to at least one, so 0 or -3 become 1 while 10 stays 10, and the
        // stored showLine reflects the clamped value.
        showLine = Math.max(1, line);
        richEditText.setMinLines(showLine);
    }

    public void setImg(String path) {
        richEditText.setImg(path);
    }

    public void setOnClickInsertFileListener(OnClickInsertFileListener onClickInsertFileListener) {
        this.onClickInsertFileListener = onClickInsertFileListener;
    }

    public void setOnClickInsertImgListener(OnClickInsertImgListener onClickInsertImgListener) {
        this.onClickInsertImgListener = onClickInsertImgListener;
    }

    public RichEditText getRichEditText() {
        return richEditText;
    }

    public String getText() {
        // Returns the characters only, so styling and spans are lost; use getHtmlText to keep
        // formatting.
        return richEditText.getText().toString();
    }

    public String getHtmlText() {
        // Serializes the editable content together with its spans, so styles applied through the
        // panel survive in the output.
        return CustomHtml.toHtml(richEditText.getEditableText(), 0);
    }

    public ArrayList<String> getImgs() {
        // Collects the images from the current editable content, so the list reflects the editor
        // as it is now and may be empty.
        return CustomHtml.getAllImgs(richEditText.getEditableText());
    }

    public interface OnClickInsertFileListener {
        void onClickInsertFile();
    }

    public interface OnClickInsertImgListener {
        void onClickInsertImg();
    }

}
