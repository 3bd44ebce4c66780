/*
 * Sent-message row: each bind shows the sender avatar, a failure icon when the message id equals
 * FAIL_ID, and a read-status label aligned to the right of the content area. Tapping the failure
 * icon starts a rotation and hands the position and message to an OnFailClickListener. stopRotate
 * later ends that rotation, keeping it spinning for about a second at least. refreshNoRead shows a
 * fixed read or unread text, while refreshNoReadNum shows an unread count and opens
 * ChatReadActivity for the room and message when tapped.
 */
package com.quamevio.smartcampus.widget.chatting;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.imchat.ChatReadActivity;
import com.quamevio.smartcampus.bean.data.ChatBean;
import com.quamevio.smartcampus.listener.OnReOrDeleteListener;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.quamevio.smartcampus.utils.GlideUtils;

/**
 * 发送消息
 */
public class BaseTxRow extends IChattingRow {

    /**
     * Id carried by a message whose send failed; it turns on the failure icon and hides the read
     * status.
     */
    public static final int FAIL_ID = -1;
    /**
     * Format string loaded once from resources and filled with the unread count in
     * refreshNoReadNum.
     */
    String chat_noread_count;

    public BaseTxRow(Context context, int layoutId, OnReOrDeleteListener onReOrDeleteListener) {
        super(context, new RowLayout(context, layoutId, true), onReOrDeleteListener);
        chatContentView.txtName.setVisibility(View.GONE);
        chat_noread_count = context.getResources().getString(R.string.chat_noread_count);
    }

    @Override
    public void refreshData(int position, final ChatBean chatBean, boolean canRecall) {
        super.refreshData(position, chatBean, canRecall);
        if (chatBean.getId() == FAIL_ID) {
            chatContentView.icSendFail.setVisibility(View.VISIBLE);
        } else {
            chatContentView.icSendFail.setVisibility(View.GONE);
        }
        GlideUtils.loadUrlImage(mContext, chatBean.getSend_avatar_path(), chatContentView.icHead);
        textViewReadStatus.setVisibility(View.VISIBLE);
        // is_read equal to 1 means read; any other value, including 0, shows the unread text and
        // color.
        refreshNoRead(chatBean.getIs_read() == 1);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textViewReadStatus.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.chatting_content_area);
        layoutParams.rightMargin = mReadStatusMargin;
        textViewReadStatus.setLayoutParams(layoutParams);
        // 撤回了就不显示已读未读标记
        if (chatBean.getRecall() == 1) {
            textViewReadStatus.setVisibility(View.GONE);
        } else if (chatBean.getId() == FAIL_ID) {
            // 发送失败不显示
            textViewReadStatus.setVisibility(View.GONE);
        } else {
            // 发送成功了再显示
            textViewReadStatus.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind, so it captures this bind's position and bean
        // rather than those of an earlier use of the holder.
        chatContentView.icSendFail.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // A tap while the icon is still animating does nothing, so the listener fires at
                // most once per running rotation.
                if (chatContentView.icSendFail.getAnimation() == null) {
                    Animation loadAnimation = AnimationUtils.loadAnimation(mContext,R.anim.rotate_anim);
                    loadAnimation.setInterpolator(new LinearInterpolator());//设置线性动画
                    // Start time that stopRotate reads to decide whether stopping must be
                    // deferred.
                    lastTime = System.currentTimeMillis();
                    chatContentView.icSendFail.startAnimation(loadAnimation);
                    if (onFailClickListener != null) {
                        onFailClickListener.onFailClick(position, chatBean);
                    }
                }
            }
        });
    }

    public void refreshNoRead(boolean isAllRead) {
        if (isAllRead) {
            textViewReadStatus.setText(read);
            textViewReadStatus.setTextColor(readColor);
        } else {
            textViewReadStatus.setText(noRead);
            textViewReadStatus.setTextColor(noReadColor);
        }
    }

    long lastTime;
    Handler handler;
    public void stopRotate() {
        // 动画不能立即停止，不然没动画转圈了
        if (System.currentTimeMillis() - lastTime < 1000) {
            // The Handler binds to the looper of the calling thread, so stopRotate must run on a
            // thread that has one, such as the main thread.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1 && chatContentView != null && chatContentView.icSendFail != null) {
                        chatContentView.icSendFail.clearAnimation();
                        // Dropped once the delayed clear has run.
                        handler = null;
                    }
                }
            };
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            chatContentView.icSendFail.clearAnimation();
        }
    }

    public void refreshNoReadNum(final int noRead) {
        // Zero shows the all-read text in the read color; e.g. 3 fills chat_noread_count with 3 in
        // the unread color.
        if (noRead == 0) {
            textViewReadStatus.setTextColor(readColor);
            textViewReadStatus.setText(R.string.all_read);
        } else {
            textViewReadStatus.setTextColor(noReadColor);
            textViewReadStatus.setText(String.format(chat_noread_count, noRead));
        }
        // The click reads the chatBean field when tapped, so it opens the read list for whatever
        // message the holder shows at that moment, with the id sent as a string.
        textViewReadStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ChatReadActivity.class);
                intent.putExtra("roomId", roomId);
                intent.putExtra("chatId", chatBean.getId() + "");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Optional; when it is null, tapping the failure icon still spins it but notifies no one.
     */
    private OnFailClickListener onFailClickListener;
    public void setOnFailClickListener(OnFailClickListener onFailClickListener) {
        this.onFailClickListener = onFailClickListener;
    }

    public interface OnFailClickListener {
        void onFailClick(int position, ChatBean chatBean);
    }
}
