/*
 * Row for a system notice. It inflates the given layout without attaching it to parent, finds the
 * notice TextView once, and on each refresh shows the message content after the superclass
 * binding.
 */
package com.quamevio.smartcampus.widget.chatting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.ChatBean;
import com.quamevio.smartcampus.listener.OnReOrDeleteListener;

public class NoticeChattingRow extends BaseChattingRow {
    TextView txtContent;
    public NoticeChattingRow(final Context context, int resId, ViewGroup parent, OnReOrDeleteListener onReOrDeleteListener) {
        super(context,LayoutInflater.from(context).inflate(resId,parent,false),onReOrDeleteListener);
        txtContent = getView(R.id.txt_notice);
    }

    @Override
    public void refreshData(int position, ChatBean chatBean, boolean isSend) {
        super.refreshData(position, chatBean, isSend);
        // Concatenating with an empty string means a null content is shown as the text "null"
        // instead of throwing.
        txtContent.setText(""+chatBean.getContent());
        txtContent.setSelected(true);
    }
}
