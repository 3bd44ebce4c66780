/*
 * Base for chat message rows built around a RowLayout. The constructor wraps that layout in a
 * ChattingItemView for the superclass, caches read/unread strings, colours and a margin for
 * subclasses, then looks up the time, read-status and recall views. refreshData first lets the
 * superclass bind the message, then switches the row between a recall notice and the normal
 * bubble. On the bubble branch it rewires the long-click edit menu and the avatar click every
 * time.
 */
package com.quamevio.smartcampus.widget.chatting;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.ChatBean;
import com.quamevio.smartcampus.listener.OnReOrDeleteListener;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public abstract class IChattingRow extends BaseChattingRow {
    public RowLayout chatContentView;
    public TextView txtChattingTime, textViewReadStatus;
    protected String read, noRead;

    protected int noReadColor, readColor, mReadStatusMargin;

    private View recallLayout;

    public TextView txtRecallInfo;

    /**
     * contentView is kept in chatContentView as well as being wrapped, so subclasses can reach its
     * avatar, bubble container and outer layout directly.
     */
    public IChattingRow(final Context context, RowLayout contentView, OnReOrDeleteListener onReOrDeleteListener) {
        super(context,new ChattingItemView(context, contentView),onReOrDeleteListener);

        this.chatContentView = contentView;
        noRead = context.getResources().getString(R.string.noread_tag);
        read = context.getResources().getString(R.string.read_tag);
        noReadColor = ContextCompat.getColor(context, R.color.colorPrimary);
        readColor = ContextCompat.getColor(context, R.color.txt_hint);
        // 70 dp is converted to pixels once here, not on every refresh.
        mReadStatusMargin = DensityUtil.dp2px(70);

        txtChattingTime = getView(R.id.txt_chat_time);
        textViewReadStatus = getView(R.id.txt_chat_read_status);
        recallLayout = getView(R.id.chatting_content_recall);
        txtRecallInfo = getView(R.id.chatting_content_recall_info);
    }

    public RowLayout getContentView() {
        return chatContentView;
    }

    public void setChattingTime(String time) {
        txtChattingTime.setVisibility(View.VISIBLE);
        txtChattingTime.setText(time);
    }

    @Override
    public void refreshData(int position, final ChatBean chatBean, final boolean isSend) {
        super.refreshData(position,chatBean,isSend);
        //撤回
        if (chatBean.getRecall()==1){
            recallLayout.setVisibility(View.VISIBLE);
            String recallInfo = mContext.getResources().getString(R.string.toast_revocation);
            txtRecallInfo.setText(String.format(recallInfo, isSend?mContext.getResources().getString(R.string.ni):chatBean.getSend_name()));
            textViewReadStatus.setVisibility(View.GONE);
            if (chatContentView != null) {
                chatContentView.setVisibility(View.GONE);
            }
        }else{
            // A recycled row may have shown a recall notice before, so the notice is hidden and
            // the bubble made visible again.
            recallLayout.setVisibility(View.GONE);
            if (chatContentView != null) {
                chatContentView.setVisibility(View.VISIBLE);
            }
            if (getContentView()!=null){
                // The listener is set again on every refresh so it captures the current chatBean.
                // Returning true consumes the long-click, so the row's tap does not fire on release.
                getContentView().layoutChat.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showEdit(v,chatBean, isSend);
                        return true;
                    }
                });
            }
            // Opens the sender's profile; concatenating with an empty string turns send_id into
            // its decimal text.
            chatContentView.icHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.goUserCenter(mContext,""+chatBean.getSend_id());
                }
            });
        }
    }
}
