/*
 * Binds the live-room chat list with three row kinds picked by the talk type: join greetings,
 * system notices and user messages. Join and system rows share the welcome layout but have their
 * own holders, and onBindItemHolder branches on the holder class. isFullScreen switches colors and
 * the translucent background, and applies only to rows bound after it changes, because
 * setFullScreen does not notify. A system row marked retry becomes clickable and asks the listener
 * to reconnect the chat socket.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.LiveTalkData;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.Locale;

public class LiveTalkAdapter extends ListBaseAdapter<LiveTalkData> {

    /**
     * 是否全屏，全屏显示改变颜色
     */
    private boolean isFullScreen;

    public LiveTalkAdapter(Context context) {
        super(context);
    }

    /**
     * The view type is the talk type's numeric code, which onCreateViewHolder maps back to a
     * holder.
     */
    @Override
    public int getItemViewType(int position) {
        return getDataList().get(position).getTalkType().getType();
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        SuperViewHolder viewHolder = null;
        // Only the RoomJoin, RoomTalk and RoomSystem codes create a holder.
        if (viewType == LiveTalkData.LiveTalkType.RoomJoin.getType()) {
            viewHolder = new JoinViewHolder(mInflater.inflate(R.layout.live_welcome_item, viewGroup, false));
        } else if (viewType == LiveTalkData.LiveTalkType.RoomTalk.getType()) {
            viewHolder = new TalkTextViewHolder(mInflater.inflate(R.layout.livetalk_talkitem, viewGroup, false));
        } else if (viewType == LiveTalkData.LiveTalkType.RoomSystem.getType()) {
            viewHolder = new SystemViewHolder(mInflater.inflate(R.layout.live_welcome_item, viewGroup, false));
        }

        return viewHolder;
    }

    /**
     * Returns 0; the layouts are inflated per view type in onCreateViewHolder instead.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        LiveTalkData talkData = getDataList().get(position);

        if (holder instanceof JoinViewHolder) {
            JoinViewHolder joinViewHolder = (JoinViewHolder) holder;
            joinViewHolder.textView.setText("欢迎" + talkData.getUserName() + "来到直播间");

            if (isFullScreen) {
                joinViewHolder.textView.setTextColor(Color.WHITE);
                joinViewHolder.textView.setBackgroundResource(R.drawable.livetalk_background);
                // Alpha 70 out of 255 makes the background mostly transparent over the video in
                // full screen.
                joinViewHolder.textView.getBackground().setAlpha(70);
            } else {
                joinViewHolder.textView.setTextColor(0xff666666);
                joinViewHolder.textView.setBackgroundResource(0);
            }

        } else if (holder instanceof SystemViewHolder) {

            String showTxt;
            int color;
            if (talkData.isRetry()) {
                showTxt = String.format(Locale.CHINA, "%s，%s", "服务器连接失败", "点击重试");
                color = ContextCompat.getColor(mContext, R.color.txt_socket_fail);

                // The retry row forwards the tap to onItemTalkClick when one is set; otherwise the
                // tap does nothing.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemTalkClick != null)
                            onItemTalkClick.onWebSocketReConnect();
                    }
                });
            } else {
                showTxt = String.format(Locale.CHINA, "%s", talkData.getContent());
                color = Color.GRAY;
                // Holders are recycled, so a row that once showed the retry notice must drop its
                // click listener when it shows plain content.
                holder.itemView.setOnClickListener(null);
            }
            SystemViewHolder viewHolder = (SystemViewHolder) holder;
            viewHolder.textView.setTextColor(color);
            viewHolder.textView.setText(showTxt);
        } else if (holder instanceof TalkTextViewHolder) {

            TalkTextViewHolder viewHolder = (TalkTextViewHolder) holder;
            // user name and message are escaped so they show as plain text inside the markup
            String userName = TextUtils.htmlEncode(String.valueOf(talkData.getUserName()));
            String content = TextUtils.htmlEncode(String.valueOf(talkData.getContent()));
            // In both modes the name is #4D6C96; only the message color changes, white in full
            // screen and black otherwise.
            if (isFullScreen) {
                Spanned message = Html.fromHtml("<font color=#4D6C96>" + userName + "：</font><font color=#ffffff>" + content + "</font>");
                viewHolder.textView.setText(message);
                viewHolder.textView.setBackgroundResource(R.drawable.livetalk_background);
                viewHolder.textView.getBackground().setAlpha(70);
            } else {
                Spanned message = Html.fromHtml("<font color=#4D6C96>" + userName + "：</font><font color=#000000>" + content + "</font>");
                viewHolder.textView.setText(message);
                viewHolder.textView.setBackgroundResource(0);
            }
        }
    }

    class TalkTextViewHolder extends SuperViewHolder {

        TextView textView;

        private TalkTextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.livetalk_text);
        }
    }

    class JoinViewHolder extends SuperViewHolder {

        TextView textView;

        private JoinViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.live_welcom_text);
        }
    }

    class SystemViewHolder extends SuperViewHolder {

        TextView textView;

        private SystemViewHolder(View contentView) {
            super(contentView);
            textView = (TextView) contentView.findViewById(R.id.live_welcom_text);
        }
    }

    /**
     * Does not refresh the list; callers need to notify the adapter for rows already on screen to
     * switch colors.
     */
    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    private OnItemTalkClick onItemTalkClick;

    public void setOnItemTalkClick(OnItemTalkClick onItemTalkClick) {
        this.onItemTalkClick = onItemTalkClick;
    }

    public interface OnItemTalkClick {

        /** 重连聊天服务器 */
        void onWebSocketReConnect();

    }
}
