/*
 * Received-message row: it builds a RowLayout in received mode and, on each bind, shows the
 * sender's avatar and name while keeping the read-status label hidden.
 */
package com.quamevio.smartcampus.widget.chatting;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.ChatBean;
import com.quamevio.smartcampus.listener.OnReOrDeleteListener;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 接收消息
 */
public class BaseRxRow extends IChattingRow {

    public BaseRxRow(Context context, int layoutId, OnReOrDeleteListener onReOrDeleteListener) {
        super(context, new RowLayout(context, layoutId, false), onReOrDeleteListener);
        // 显示名字
        chatContentView.txtName.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshData(int position, ChatBean chatBean, boolean canRecall) {
        super.refreshData(position, chatBean, canRecall);
        GlideUtils.loadUrlImage(mContext, chatBean.getSend_avatar_path(), chatContentView.icHead);
        // The name made visible in the constructor is hidden again for one-to-one chats, so
        // setGroupChat must be called before refreshData.
        chatContentView .txtName.setVisibility(isGroupChat ? View.VISIBLE : View.GONE);
        chatContentView.txtName.setText(chatBean.getSend_name());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textViewReadStatus.getLayoutParams();
        // The label is still anchored to the left edge of the content area with a margin, even
        // though it is hidden just below.
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.chatting_content_area);
        layoutParams.leftMargin = mReadStatusMargin;
        textViewReadStatus.setLayoutParams(layoutParams);
        textViewReadStatus.setVisibility(View.GONE);
        RelativeLayout.LayoutParams chatingLayout = (RelativeLayout.LayoutParams) chatContentView.getLayoutParams();
        // The margin is written into the params object the view already holds, giving 8dp of space
        // under each received bubble.
        chatingLayout.bottomMargin = DensityUtil.dp2px(8);
    }
}
