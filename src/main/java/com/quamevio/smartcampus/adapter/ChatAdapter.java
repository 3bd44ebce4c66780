/*
 * Drives a chat message list: each message is classified as a text, image, voice or notice row,
 * sent or received, and gets its own row holder and layout. getItemViewType builds a type key from
 * the sender and message fields, onCreateViewHolder picks the matching row class, and
 * onBindItemHolder fills it in, showing a time header only after a gap. Partial refreshes use
 * string payloads ("read", "stop_rotate") so a row can update its read state or stop its spinner
 * without a full rebind. One shared Player and the VoiceWave of the row last clicked keep voice
 * playback and its animation in step; the adapter also receives the player's callbacks.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.ChatBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.listener.OnReOrDeleteListener;
import com.quamevio.smartcampus.player.OnPlayerListener;
import com.quamevio.smartcampus.player.Player;
import com.quamevio.smartcampus.utils.DateFormat;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.widget.VoiceWave;
import com.quamevio.smartcampus.widget.chatting.BaseTxRow;
import com.quamevio.smartcampus.widget.chatting.ChattingRowType;
import com.quamevio.smartcampus.widget.chatting.IChattingRow;
import com.quamevio.smartcampus.widget.chatting.NoticeChattingRow;
import com.quamevio.smartcampus.widget.chatting.RxImgRow;
import com.quamevio.smartcampus.widget.chatting.RxTextRow;
import com.quamevio.smartcampus.widget.chatting.RxVoiceRow;
import com.quamevio.smartcampus.widget.chatting.TxImgRow;
import com.quamevio.smartcampus.widget.chatting.TxTextRow;
import com.quamevio.smartcampus.widget.chatting.TxVoiceRow;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.HashMap;
import java.util.List;

public class ChatAdapter extends ListBaseAdapter<ChatBean> implements OnReOrDeleteListener, OnPlayerListener {

    /**
     * Gap in seconds, since timestamps are multiplied by 1000 before formatting, that two messages
     * must be apart before the later one shows its own time header.
     */
    private int mTime = 180;
    private int userId;
    private Player player;
    /**
     * Wave view of the voice row last clicked; the player callbacks start and stop only this one.
     */
    private VoiceWave playerVoiceWave;
    /**
     * Maps a row view type to the layout resource passed into the row holder; filled once by
     * initRowItems in the constructor.
     */
    private HashMap<Integer, Integer> mRowItems = new HashMap<>();
    private BaseTxRow.OnFailClickListener onFailClickListener;
    //是否是群聊
    boolean isGroup;
    private String roomId;

    /**
     * The current user's id is read once here, so isSend and every view type computed later
     * compare against that value.
     */
    public ChatAdapter(Context context) {
        super(context);
        initRowItems();
        userId = AppManager.getUserId();
        player = new Player(mContext, this);
    }

    /**
     * Must be called before binding rows, because onBindItemHolder passes both values to every
     * chatting row and switches read display between count and flag.
     */
    public void setGroup(boolean isGroup, String roomId) {
        this.isGroup = isGroup;
        this.roomId = roomId;
    }

    /**
     * Releases the shared player, for example when the screen holding the list goes away.
     */
    public void stopPlayer() {
        if (player != null) {
            player.releaseMediaPlayer();
        }
    }

    public void setOnFailClickListener(BaseTxRow.OnFailClickListener onFailClickListener) {
        this.onFailClickListener = onFailClickListener;
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Tx and Rx classes map to sent and received rows; both notice types share
        // NoticeChattingRow, which also receives the parent view.
        if (viewType == ChattingRowType.TEXT_ROW_TRANSMIT.getRowType()) {
            return new TxTextRow(mContext, mRowItems.get(viewType), this);
        } else if (viewType == ChattingRowType.TEXT_ROW_RECEIVED.getRowType()) {
            return new RxTextRow(mContext, mRowItems.get(viewType), this);
        } else if (viewType == ChattingRowType.IMG_ROW_TRANSMIT.getRowType()) {
            return new TxImgRow(mContext, mRowItems.get(viewType), this);
        } else if (viewType == ChattingRowType.IMG_ROW_RECEIVED.getRowType()) {
            return new RxImgRow(mContext, mRowItems.get(viewType), this);
        } else if (viewType == ChattingRowType.VOICE_ROW_TRANSMIT.getRowType()) {
            return new TxVoiceRow(mContext, mRowItems.get(viewType), this);
        } else if (viewType == ChattingRowType.VOICE_ROW_RECEIVED.getRowType()) {
            return new RxVoiceRow(mContext, mRowItems.get(viewType), this);
        } else if (viewType == ChattingRowType.NOTICE_ROW_TRANSMIT.getRowType()) {
            return new NoticeChattingRow(mContext, mRowItems.get(viewType), parent, this);
        } else if (viewType == ChattingRowType.NOTICE_ROW_RECEIVED.getRowType()) {
            return new NoticeChattingRow(mContext, mRowItems.get(viewType), parent, this);
        }
        // Any type not matched above falls back to the base adapter's holder creation.
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Finds the unsent copy of the message by its content and asks only that row to stop rotating;
     * if no such row is found nothing is refreshed.
     */
    public void stopFailMsgRotate(ChatBean chatBean) {
        int index = getSendFailPosition(chatBean, chatBean.getContent());
        if (index == -1) return;
        notifyItemChanged(index, "stop_rotate");
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads != null && payloads.size() > 0) {
            Object object = payloads.get(0);
            if (object != null) {
                if (object.toString().equals("read")) {
                    //刷新已读
                    if (holder instanceof BaseTxRow) {
                        ChatBean msg = getDataList().get(position);
                        if (this.isGroup) {
                            ((BaseTxRow) holder).refreshNoReadNum(msg.getNo_read_count());
                            return;
                        } else {
                            ((BaseTxRow) holder).refreshNoRead(msg.getIs_read() == 1);
                            return;
                        }
                    }
                } else if (object.toString().equals("stop_rotate")) {
                    if (holder instanceof BaseTxRow) {
                        ((BaseTxRow) holder).stopRotate();
                    }
                }
            }
        }
        // Reached with no payload, with an unrecognised payload such as "Recall", or after a
        // stop_rotate, so the row is fully rebound.
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final ChatBean msg = getDataList().get(position);
        boolean isSend = isSend(msg.getSend_id());
        // The first row always shows a time; every later row compares its timestamp with the row
        // above. Example: 1000 then 1120 is a 120 second gap, under 180, so no header; 1000 then
        // 1200 shows one.
        boolean isShowTime = position == 0;
        if (position != 0) {
            ChatBean lastMsg = getDataList().get(position - 1);
            long diffTime = msg.getCreate_time_stamp() - lastMsg.getCreate_time_stamp();
            if (diffTime < mTime) { //计算时间差,是否显示
                isShowTime = false;
            } else {
                isShowTime = true;
            }
        }

        if (holder instanceof NoticeChattingRow) {
            ((NoticeChattingRow) holder).refreshData(position, msg, isSend);
        } else if (holder instanceof IChattingRow) { // 不是最基本的notice
            IChattingRow iCharRow = (IChattingRow) holder;
            iCharRow.setGroupChat(isGroup, roomId);
            if (isShowTime) {
                // Timestamps are in seconds, so they are multiplied by 1000 to get milliseconds
                // for DateFormat.
                iCharRow.setChattingTime(new DateFormat(msg.getCreate_time_stamp() * 1000L).getChatDate());
            } else {
                // Hidden explicitly because holders are recycled and may still show a header from
                // an earlier message.
                iCharRow.txtChattingTime.setVisibility(View.GONE);
            }
            iCharRow.refreshData(position, msg, isSend);
            // In group chats sent rows show how many members have not read yet, instead of a
            // single read flag.
            if (isGroup && holder instanceof BaseTxRow) {
                ((BaseTxRow) holder).refreshNoReadNum(msg.getNo_read_count());
            }

            //点击播放语音
            if (iCharRow instanceof TxVoiceRow || iCharRow instanceof RxVoiceRow) {
                //赋值大小
                if (iCharRow instanceof TxVoiceRow) {
                    ((TxVoiceRow) iCharRow).refreshVoiceDuration(msg.getLength());
                } else {
                    ((RxVoiceRow) iCharRow).refreshVoiceDuration(msg.getLength());
                }
                //点击
                iCharRow.chatContentView.getLayoutChat().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicking a different voice message while one plays releases the player
                        // first, so the check below sees it as stopped and starts the new clip.
                        if (player.isPlaying() && !GlideUtils.formatImgPath(msg.getContent()).equals(player.getSong())) {
                            player.releaseMediaPlayer();
                        }

                        // Clicking the clip that is playing stops it and stops both the old and
                        // this row's wave; otherwise the old wave is stopped, the clip plays, and
                        // this row's wave becomes the current one and starts.
                        if (player.isPlaying()) {
                            player.stop();
                            if (playerVoiceWave != null) playerVoiceWave.autoStop();
                            if (iCharRow instanceof TxVoiceRow) {
                                playerVoiceWave = ((TxVoiceRow) iCharRow).chattingContent;
                            } else {
                                playerVoiceWave = ((RxVoiceRow) iCharRow).chattingContent;
                            }
                            playerVoiceWave.autoStop();
                        } else {
                            if (playerVoiceWave != null) playerVoiceWave.autoStop();
                            player.play(GlideUtils.formatImgPath(msg.getContent()));
                            if (iCharRow instanceof TxVoiceRow) {
                                playerVoiceWave = ((TxVoiceRow) iCharRow).chattingContent;
                            } else {
                                playerVoiceWave = ((RxVoiceRow) iCharRow).chattingContent;
                            }
                            playerVoiceWave.autoStart();
                        }
                    }
                });
            }

            // Sent rows get the listener so tapping a failed message reaches whoever registered
            // through setOnFailClickListener.
            if (iCharRow instanceof BaseTxRow) {
                ((BaseTxRow) iCharRow).setOnFailClickListener(onFailClickListener);
            }
        }
    }


    //初始化
    void initRowItems() {
        // Keys are view types: odd and even pairs share a layout, so sent and received rows of the
        // same kind use one layout file.
        mRowItems.put(1, R.layout.item_chatting_txt);
        mRowItems.put(2, R.layout.item_chatting_txt);
        mRowItems.put(3, R.layout.item_chatting_img);
        mRowItems.put(4, R.layout.item_chatting_img);
        mRowItems.put(5, R.layout.item_chatting_voice);
        mRowItems.put(6, R.layout.item_chatting_voice);

        mRowItems.put(7, R.layout.item_chatting_notice);
        mRowItems.put(8, R.layout.item_chatting_notice);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_txt;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is recomputed from the message each time, so it changes if the sender or
        // type fields change.
        return getBaseChattingRow(getDataList().get(position));
    }

    //获取viewType
    public int getBaseChattingRow(ChatBean cmd) {
        //判断是发出的还是   接收的
        boolean isSend = isSend(cmd.getSend_id());
        //构造参数
        StringBuilder param = new StringBuilder("0_");
        if (isSend) {
            param.append("T");
        } else {
            param.append("R");
        }
        if (cmd.getType() == 0) {
            if (cmd.getIs_content() == 1) {
                param.append("_notice");
            } else {
                param.append("_txt");
            }
        } else if (cmd.getType() == 1) {
            param.append("_img");
        } else if (cmd.getType() == 2) {
            param.append("_voice");
        }
        return ChattingRowType.fromValue(param.toString()).getRowType();
    }


    //判断是否存在,存在就返回当前的下标位置
    public int isExist(int chatId) {
        // Linear scan returning the first row whose id matches, or -1 when none does.
        int index = -1;
        for (int i = 0; i < getItemCount(); i++) {
            ChatBean chatBean = getDataList().get(i);
            if (chatBean.getId() == chatId) {
                index = i;
                break;
            }
        }
        return index;
    }

    //获取发送失败的下标
    public int getSendFailPosition(ChatBean msg, String imgPath) {
        // Unsent messages carry id -1. A text message is matched by equal content; for other
        // messages, or text whose content differs, the row content is compared with imgPath when
        // one is given. Returns the first match or -1.
        int index = -1;
        for (int i = 0; i < getItemCount(); i++) {
            ChatBean chatBean = getDataList().get(i);
            if (chatBean.getId() == -1) {
                if (msg.getType() == 0 && chatBean.getContent().equals(msg.getContent())) {
                    index = i;
                    break;
                } else if (imgPath != null) { //图片要根据imgPath  判断
                    if (chatBean.getContent().equals(imgPath)) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    //判断消息是否是自己发送的
    private boolean isSend(int sendId) {
        return userId == sendId;
    }

    //标志全部已读
    public void refreshAllRead() {
        // Marks every message as read and redraws the whole list.
        for (ChatBean bean : getDataList()) {
            bean.setIs_read(1);
        }
        notifyDataSetChanged();
    }

    //标志单条消息已读
    public void refreshRead(int chatId) {
        // Does not stop at the first match, so every row with this id is updated. In a group the
        // unread count is lowered by one but never below zero; otherwise the read flag is set.
        // Each change triggers a "read" partial refresh.
        for (int i = 0; i < getDataList().size(); i++) {
            if (getDataList().get(i).getId() == chatId) {
                if (isGroup) {
                    if (getDataList().get(i).getNo_read_count() == 0) return;
                    getDataList().get(i).setNo_read_count(getDataList().get(i).getNo_read_count() - 1);
                } else {
                    getDataList().get(i).setIs_read(1);
                }

                notifyItemChanged(i, "read");
            }
        }
    }

    //标志某个成员已读(群聊)
    public void refreshGroupUserRead(int user_id) {
        // Only applies to group chats. For every row that still has unread members, the user id is
        // compared as a string; the first matching entry is removed and the count lowered by one,
        // and the loop breaks right after removal so the list is not walked further. The row is
        // refreshed even if the user was not in its list.
        if (!isGroup) return;
        for (int i = 0; i < getDataList().size(); i++) {
            if (getDataList().get(i).getNo_read_count() == 0) continue;

            List<String > userids = getDataList().get(i).getNo_read_userid_list();
            for (String userId : userids) {
                if(userId.equals(user_id+"")){
                    getDataList().get(i).getNo_read_userid_list().remove(userId);
                    getDataList().get(i).setNo_read_count(getDataList().get(i).getNo_read_count() - 1);
                    break;
                }
            }
            notifyItemChanged(i, "read");
        }
    }

    @Override
    public void onReListener(int position) {
        // Sets the recall flag; the "Recall" payload is not handled in the payload branch, so the
        // row is fully rebound.
        getDataList().get(position).setRecall(1);
        notifyItemChanged(position, "Recall");
    }

    @Override
    public void onDeleteListener(int position) {
        remove(position);
    }

    @Override
    public void onStart(long duration) {

    }

    @Override
    public void onComplete() {
        // Playback finished, so the current row's wave animation stops.
        if (playerVoiceWave != null) playerVoiceWave.autoStop();
    }

    @Override
    public void onProgressChanged(long playerTime) {

    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        // Keeps the current row's wave in step with the player's state.
        if (playerVoiceWave != null) {
            if (isPlaying) {
                playerVoiceWave.autoStart();
            } else {
                playerVoiceWave.autoStop();
            }
        }
    }
}
