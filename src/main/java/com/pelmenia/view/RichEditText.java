/*
 * EditText that applies bold, italic, underline, strikethrough, size and color as character spans.
 * A current FontStyle drives all of it: toolbar setters change it and restyle any selection, a
 * TextWatcher restyles each inserted range with it, and moving the cursor replaces it with the
 * style found there and reports it. setText and setImg raise the loading flag so their text is not
 * restyled.
 */
package com.pelmenia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import com.pelmenia.bean.FontStyle;

/**
 * 富文本输入框：样式作用于选中文字，无选中时作用于之后输入的文字；光标移动时回调该处的样式
 */
public class RichEditText extends AppCompatEditText {
    /** 字号档位（sp），1 为正常字号，不加样式 */
    static final int[] SIZES = {13, 16, 20};
    /** 颜色档位，0 为默认颜色，不加样式 */
    static final int[] COLORS = {0xFF333333, 0xFF999999, 0xFFE53935, 0xFF1E88E5};

    /**
     * styleAt replaces this on every selection change, so a toggle made with no selection lasts
     * only until the cursor moves.
     */
    private FontStyle current = new FontStyle();
    private OnSelectChangeListener onSelectChangeListener;
    /** 整体设置文字或插入图片时不套用当前样式 */
    private boolean loading;

    public RichEditText(Context context) {
        this(context, null);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the inserted length, so pure deletions need no styling. Spans are
                // exclusive at both ends, so text typed next to a span does not inherit it; that
                // is why each insertion is styled here.
                if (!loading && count > 0) {
                    applyAll(start, start + count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // super.setText fires the watcher, and the flag keeps the loaded text free of the current
        // style.
        loading = true;
        super.setText(text, type);
        loading = false;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        onSelectChangeListener = listener;
    }

    public void setBold(boolean open) {
        current.setBold(open);
        applyToSelection();
    }

    public void setItalic(boolean open) {
        current.setItalic(open);
        applyToSelection();
    }

    public void setUnderline(boolean open) {
        current.setUnderline(open);
        applyToSelection();
    }

    public void setStreak(boolean open) {
        current.setStreak(open);
        applyToSelection();
    }

    public void setFontSize(int index) {
        current.setFontSize(index);
        applyToSelection();
    }

    public void setFontColor(int index) {
        current.setColor(index);
        applyToSelection();
    }

    /** 在光标处插入本地图片，按输入框宽度缩放 */
    public void setImg(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The target width is the content width, but never below half the screen width, which also
        // covers a zero width before layout.
        int maxWidth = Math.max(getWidth() - getPaddingLeft() - getPaddingRight(), getResources().getDisplayMetrics().widthPixels / 2);
        options.inSampleSize = 1;
        // The decode is halved until it is at most twice the target. Example: outWidth 4000 and
        // maxWidth 500 give 4000 at 1, 2000 at 2, then 1000 at 4, where it stops, so a 1000 px
        // bitmap is decoded.
        while (options.outWidth / options.inSampleSize > maxWidth * 2) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded is ignored, and the text stays unchanged.
        if (bitmap == null) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        int width = Math.min(maxWidth, bitmap.getWidth());
        // The height keeps the aspect ratio, with the multiply done first. For example, a 1000 by
        // 750 bitmap at width 500 gives 375.
        drawable.setBounds(0, 0, width, bitmap.getHeight() * width / bitmap.getWidth());
        Editable text = getText();
        // Selection positions are -1 when there is none, so the insert point is clamped to 0 and
        // the end to at least the start.
        int start = Math.max(0, getSelectionStart());
        int end = Math.max(start, getSelectionEnd());
        loading = true;
        // The object replacement character carries the image, and the newline moves the following
        // text to its own line. The span covers only the first of the two characters.
        text.replace(start, end, "\uFFFC\n");
        text.setSpan(new ImageSpan(drawable, path), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        loading = false;
        // The cursor lands after the newline.
        setSelection(start + 2);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // This also skips calls made while the base class is still being constructed, before a
        // listener can be set.
        if (onSelectChangeListener == null || getText() == null) {
            return;
        }
        current = styleAt(selStart, selEnd);
        onSelectChangeListener.onSelect(selStart, selEnd);
        onSelectChangeListener.onFontStyleChang(current);
    }

    private void applyToSelection() {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        // An empty or missing selection changes nothing here, and the new style waits for typed
        // text.
        if (start >= 0 && start < end) {
            applyAll(start, end);
        }
    }

    private void applyAll(int start, int end) {
        int size = current.getFontSize();
        int color = current.getColor();
        // Bold and italic are both StyleSpan, told apart by the style argument that apply checks.
        apply(start, end, StyleSpan.class, Typeface.BOLD, current.isBold() ? new StyleSpan(Typeface.BOLD) : null);
        apply(start, end, StyleSpan.class, Typeface.ITALIC, current.isItalic() ? new StyleSpan(Typeface.ITALIC) : null);
        apply(start, end, UnderlineSpan.class, 0, current.isUnderline() ? new UnderlineSpan() : null);
        apply(start, end, StrikethroughSpan.class, 0, current.isStreak() ? new StrikethroughSpan() : null);
        // Step 1 and out-of-range steps remove any size span instead of adding one. The true
        // argument marks the size as density-independent.
        apply(start, end, AbsoluteSizeSpan.class, 0, size != 1 && size >= 0 && size < SIZES.length ? new AbsoluteSizeSpan(SIZES[size], true) : null);
        // Step 0 and out-of-range steps remove any color span, leaving the view's default text
        // color.
        apply(start, end, ForegroundColorSpan.class, 0, color > 0 && color < COLORS.length ? new ForegroundColorSpan(COLORS[color]) : null);
    }

    /** 去掉 [start,end) 内该类样式（范围外的部分保留），再按需加上新样式 */
    private void apply(int start, int end, Class<? extends CharacterStyle> kind, int style, CharacterStyle span) {
        Editable text = getText();
        // Example: an old span over [2,10) and a new range [4,6) leave copies on [2,4) and [6,10),
        // then the new span, if any, on [4,6).
        for (CharacterStyle old : text.getSpans(start, end, kind)) {
            // 输入法组字的下划线不动
            if (old instanceof StyleSpan && ((StyleSpan) old).getStyle() != style
                    || (text.getSpanFlags(old) & Spanned.SPAN_COMPOSING) != 0) {
                // StyleSpans of the other style stay, so changing bold never removes italic.
                continue;
            }
            int s = text.getSpanStart(old);
            int e = text.getSpanEnd(old);
            text.removeSpan(old);
            if (s < start) {
                // Copies are needed because a span object can be attached only once, and the
                // original has just been removed.
                text.setSpan(copy(old), s, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (e > end) {
                text.setSpan(copy(old), end, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (span != null) {
            text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static CharacterStyle copy(CharacterStyle span) {
        if (span instanceof StyleSpan) {
            return new StyleSpan(((StyleSpan) span).getStyle());
        } else if (span instanceof AbsoluteSizeSpan) {
            return new AbsoluteSizeSpan(((AbsoluteSizeSpan) span).getSize(), ((AbsoluteSizeSpan) span).getDip());
        } else if (span instanceof ForegroundColorSpan) {
            return new ForegroundColorSpan(((ForegroundColorSpan) span).getForegroundColor());
        } else if (span instanceof StrikethroughSpan) {
            return new StrikethroughSpan();
        }
        // The fallback covers UnderlineSpan, the one remaining kind that apply handles.
        return new UnderlineSpan();
    }

    /** 选中区起点（无选中时为光标前一个字）的样式 */
    private FontStyle styleAt(int selStart, int selEnd) {
        FontStyle style = new FontStyle();
        Editable text = getText();
        // With a caret at 5, the character at 4 is read, since new typing continues it. With a
        // selection from 3, the character at 3 is read.
        int p = selStart == selEnd ? selStart - 1 : selStart;
        // A caret at the start, or empty text, gives the default style.
        if (p < 0 || p >= text.length()) {
            return style;
        }
        for (CharacterStyle span : text.getSpans(p, p + 1, CharacterStyle.class)) {
            if (text.getSpanStart(span) > p || text.getSpanEnd(span) <= p
                    || (text.getSpanFlags(span) & Spanned.SPAN_COMPOSING) != 0) {
                // getSpans also returns spans that only touch p at an edge, such as one ending at
                // p. Those spans and composing spans are skipped.
                continue;
            }
            if (span instanceof StyleSpan) {
                int s = ((StyleSpan) span).getStyle();
                if (s == Typeface.BOLD) style.setBold(true);
                if (s == Typeface.ITALIC) style.setItalic(true);
            } else if (span instanceof UnderlineSpan) {
                style.setUnderline(true);
            } else if (span instanceof StrikethroughSpan) {
                style.setStreak(true);
            } else if (span instanceof AbsoluteSizeSpan) {
                int size = ((AbsoluteSizeSpan) span).getSize();
                for (int i = 0; i < SIZES.length; i++) {
                    // A size not found in SIZES leaves the default step 1.
                    if (SIZES[i] == size) style.setFontSize(i);
                }
            } else if (span instanceof ForegroundColorSpan) {
                int color = ((ForegroundColorSpan) span).getForegroundColor();
                for (int i = 0; i < COLORS.length; i++) {
                    // A color not found in COLORS leaves step 0.
                    if (COLORS[i] == color) style.setColor(i);
                }
            }
        }
        return style;
    }

    /**
     * onSelect gets the new selection and onFontStyleChang then gets the style read there.
     */
    public interface OnSelectChangeListener {
        void onSelect(int selStart, int selEnd);

        void onFontStyleChang(FontStyle fontStyle);
    }
}
