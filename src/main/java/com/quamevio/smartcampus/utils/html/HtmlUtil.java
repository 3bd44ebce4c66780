/*
 * Text helpers for html strings: regex tag stripping and entity decoding through Html.fromHtml.
 */
package com.quamevio.smartcampus.utils.html;

import android.text.Html;

/**
 * html 文本处理
 */
public class HtmlUtil {

    /** 去掉 html 标签 */
    public static String delHTMLTag(String html) {
        if (html == null) {
            return "";
        }
        // Script and style blocks are removed with their content first (dot-all,
        // case-insensitive), then all remaining tags.
        return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "")
                .replaceAll("<[^>]+>", "").trim();
    }

    /** 还原 &amp; &nbsp; 等实体 */
    public static String htmlDecode(String text) {
        return Html.fromHtml(text).toString();
    }
}
