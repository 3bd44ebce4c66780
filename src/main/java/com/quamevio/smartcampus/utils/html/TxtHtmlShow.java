/*
 * Renders an HTML string into a TextView with <p> and </p> removed. Each call uses a fresh image
 * getter and tag handler, and it can install the touch listener that makes spans tappable.
 */
package com.quamevio.smartcampus.utils.html;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

public class TxtHtmlShow {
    private Context mContext;
    private TextView txtHtml;
    private String contentStr;

    public TxtHtmlShow(Context context) {
        this(context, null);
    }

    public TxtHtmlShow(Context context, TextView txtHtml) {
        this(context, txtHtml, null);
    }

    public TxtHtmlShow(Context context, TextView txtHtml, String contentStr) {
        super();
        this.mContext = context;
        this.txtHtml = txtHtml;
        this.contentStr = contentStr;
    }

    public void show() {
        show(contentStr);
    }

    /**
     * The shorter overloads fall back to the stored TextView and content and always enable clicks.
     */
    public void show(String content) {
        show(txtHtml, content, true);
    }

    /**
     * 显示富文本
     *
     * @param txtHtml  TextView 显示组件
     * @param content  Html 文本内容
     * @param isClick  文字是否可以点击
     */
    public void show(TextView txtHtml, String content, boolean isClick) {
        if (txtHtml == null) {
            return;
        }

        // Null or empty content returns early, leaving whatever text the view already had.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if(isClick){
            //让图片内容可以跟ClickableSpan 一起响应OnTouch事件.
            txtHtml.setOnTouchListener(new LinkMovementMethodOverride());
        }

        //去掉p标签后再解析
        txtHtml.setText(Html.fromHtml(content.replaceAll("<p>", "").replaceAll("</p>", ""), new HtmlImageGetter(mContext, txtHtml), new HtmlTagHandler(mContext)));
    }
}
