/*
 * Clickable span for a comment link inside rendered HTML text. It draws in the txt_normal color
 * with no underline, and when tapped it passes the stored comment position to the supplied
 * OnHtmlClickListener.
 */
package com.quamevio.smartcampus.utils.webview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.listener.OnHtmlClickListener;

/**
 * 评论点击
 */
public class CommentClickTextView extends ClickableSpan {
    private Context context;
    private int position;
    /**
     * Must be non-null, because onClick calls it directly with no check.
     */
    private OnHtmlClickListener onHtmlClickListener;

    public CommentClickTextView(Context context, int position, OnHtmlClickListener onHtmlClickListener) {
        this.context = context;
        this.position = position;
        this.onHtmlClickListener = onHtmlClickListener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Replaces the link color set by the superclass call and removes the underline, so the
        // span looks like normal text.
        ds.setColor(ContextCompat.getColor(context, R.color.txt_normal));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        onHtmlClickListener.onHtmlClick(position);
    }
}
