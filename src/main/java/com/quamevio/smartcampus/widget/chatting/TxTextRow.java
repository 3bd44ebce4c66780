/*
 * Sent text row. It finds the bubble TextView once and on each refresh renders the message body
 * through EmojiImgUtil, keeping whatever text colour the layout sets.
 */
package com.quamevio.smartcampus.widget.chatting;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.ChatBean;
import com.quamevio.smartcampus.listener.OnReOrDeleteListener;
import com.quamevio.smartcampus.utils.chat.EmojiImgUtil;

public class TxTextRow extends BaseTxRow {

    TextView chattingContent;

    public TxTextRow(Context context,int layoutId, OnReOrDeleteListener onReOrDeleteListener) {
        super(context, layoutId,onReOrDeleteListener);
        chattingContent = getView(R.id.chatting_content);
    }

    @Override
    public void refreshData(int position, ChatBean chatBean, boolean isSend) {
        super.refreshData(position,chatBean, isSend);
        // Falls back to content when app_content is null or empty, since TextUtils.isEmpty covers
        // both.
        String content = chatBean.getApp_content();
        if (TextUtils.isEmpty(content)){
            content = chatBean.getContent();
        }
        new EmojiImgUtil(content,chattingContent).show();
    }
}
