/*
 * toHtml and fromHtml pass straight to android.text.Html, and getAllImgs reads the ImageSpan
 * sources out of the text.
 */
package com.pelmenia.handle;

import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 富文本与 html 互转（样式、字号、颜色、图片），并取出文中全部图片地址
 */
public class CustomHtml {

    public static String toHtml(Spanned text, int option) {
        return Html.toHtml(text, option);
    }

    public static Spanned fromHtml(String source, int flags, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        return Html.fromHtml(source, flags, imageGetter, tagHandler);
    }

    /** 按出现顺序返回图片的 src */
    public static ArrayList<String> getAllImgs(Spanned text) {
        ArrayList<String> imgs = new ArrayList<>();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        // getSpans does not promise position order, so spans are sorted by start. The subtraction
        // cannot overflow because positions lie between 0 and the text length.
        Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        for (ImageSpan span : spans) {
            // Images without a source are skipped. RichEditText.setImg sets the local file path as
            // the source.
            if (span.getSource() != null) {
                imgs.add(span.getSource());
            }
        }
        return imgs;
    }
}
