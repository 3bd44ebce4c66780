/*
 * Shows message text in a TextView, rendering embedded img tags as emoji images and passing any
 * other text to TxtHtmlShow.
 */
package com.quamevio.smartcampus.utils.chat;

import android.text.Html;
import android.widget.TextView;

import com.quamevio.smartcampus.utils.html.TxtHtmlShow;
import com.quamevio.smartcampus.utils.webview.EmojiImageGetter;

/**
 * 显示含表情图片的文本内容
 */
public class EmojiImgUtil {

    private String content;
    private TextView emojiTxtView;

    public EmojiImgUtil(String content, TextView emojiTxtView) {
        this.content = content;
        this.emojiTxtView = emojiTxtView;
    }

    public void show() {
        if (emojiTxtView == null) {
            return;
        }

        if (content == null) {
            emojiTxtView.setText("");
        } else {
            // Both real newlines and the two-character sequence backslash-n become line-break
            // tags, because HTML parsing would otherwise collapse them; the replaced text is
            // stored back into content.
            if (content.contains("<img")) {
                //换行符替换为<br />
                content = content.replaceAll("\n", "<br />");
                content = content.replaceAll("\\\\n", "<br />");
                //html标签识别
                emojiTxtView.setText(Html.fromHtml(content, new EmojiImageGetter(emojiTxtView), null));
            } else {
                new TxtHtmlShow(emojiTxtView.getContext()).show(emojiTxtView, content, true);
            }
        }
    }
}
