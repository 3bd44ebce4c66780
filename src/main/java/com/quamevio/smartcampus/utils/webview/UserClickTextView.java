/*
 * Clickable span for a user name. It is drawn in the primary color with no underline, and a tap
 * opens that user's page through JumpUtils, passing the id as a string.
 */
package com.quamevio.smartcampus.utils.webview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.net.okhttp.utils.L;

/**
 * 处理用户的点击事件
 */
public class UserClickTextView extends ClickableSpan {
    private Context context;
    private int userId;

    public UserClickTextView(Context context, int userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {

        // A non-null tag on the widget cancels the jump for this one tap: the tag is logged and
        // cleared, so the next tap opens the user page.
        if (widget.getTag() == null) {
            JumpUtils.goUserCenter(context, "" + userId);
        } else {
            L.i("UserClickTextView", "onClick:" + widget.getTag());
            widget.setTag(null);
        }
    }
}
