/*
 * Base view holder for one chat message row that offers a popup of copy, recall and delete actions
 * and sends the matching server requests. A caller binds each reused holder through refreshData,
 * which stores the position and ChatBean that later actions read. setGroupChat must also be called
 * so the holder knows whether to use group or single-chat endpoints and which room to notify.
 * showEdit builds the option list, places the popup above or below the row, and routes a tapped
 * option to referRecall or referDelete. On a successful response these report the captured
 * position to the OnReOrDeleteListener and push a notice through the shared WebSocketManager.
 */
package com.quamevio.smartcampus.widget.chatting;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.ChattingItemEditAdapter;
import com.quamevio.smartcampus.bean.data.ChatBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.listener.OnReOrDeleteListener;
import com.quamevio.smartcampus.pop.CommonPopupWindow;
import com.quamevio.smartcampus.utils.LayoutGravity;
import com.quamevio.smartcampus.utils.UtilTextCheck;
import com.quamevio.smartcampus.websocket.CreateChatSend;
import com.quamevio.smartcampus.websocket.WebSocketManager;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.OtherRequestBuilder;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;

public class BaseChattingRow extends SuperViewHolder {

    public Context mContext;
    protected ChatBean chatBean;
    /**
     * Must be non-null by the time a recall or delete succeeds, since the network callbacks call
     * it directly with the affected position.
     */
    OnReOrDeleteListener onReOrDeleteListener;

    /**
     * Set by setGroupChat; it chooses between group and single-chat endpoints and WebSocket
     * messages, and in this class roomId is read only on the group recall path.
     */
    protected boolean isGroupChat;
    protected String roomId;
    /**
     * Overwritten on every refreshData; recall and delete copy it into a local before sending
     * their request.
     */
    private int position;

    public BaseChattingRow(Context context, View view, OnReOrDeleteListener onReOrDeleteListener) {
        super(view);
        mContext = context;
        this.onReOrDeleteListener = onReOrDeleteListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setChatBean(ChatBean chatBean) {
        this.chatBean = chatBean;
    }

    public void setGroupChat(boolean isGroupChat, String roomId) {
        this.isGroupChat = isGroupChat;
        this.roomId = roomId;
    }

    /**
     * 因为convertView是复用的，所以每次都要重新赋值数据
     */
    public void refreshData(final int position, final ChatBean chatBean, boolean canRecall) {
        // Only the position and bean are stored here; subclasses call this first and then update
        // their own views.
        setPosition(position);
        setChatBean(chatBean);
    }

    protected void showEdit(View itemView, final ChatBean chatBean, boolean canRecall) {
        // 获取屏幕坐标
        int[] location = new int[2];
        itemView.getLocationOnScreen(location);
        // Lowest screen y the popup may reach above the row: status bar height plus 50dp, e.g.
        // 72px + 150px = 222px at 3x density.
        int toolBarHeight = AppManager.getStatusBarHeight() + DensityUtil.dp2px(50);
        final ArrayList<String> listData = new ArrayList<>();
        final Resources res = mContext.getResources();
        if (chatBean.getType() == 0) {
            // 文字消息才可以复制
            listData.add(res.getString(R.string.copy));
        }
        if (canRecall) {
            listData.add(res.getString(R.string.revocation));
        }
        listData.add(res.getString(R.string.delete));
        // Each option gets 70dp, so copy, recall and delete together give 210dp, while a non-text
        // message that cannot be recalled shows only delete at 70dp.
        int popupHeight = DensityUtil.dp2px(70) * listData.size();
        CommonPopupWindow popupWindow = new CommonPopupWindow(mContext, R.layout.pop_chatting_item, popupHeight) {
            @Override
            protected void initView() {
                RecyclerView recyclerView = (RecyclerView) getView(R.id.recyclerView);
                ChattingItemEditAdapter adapter = new ChattingItemEditAdapter(BaseChattingRow.this.mContext);
                adapter.setDataList(listData);
                LinearLayoutManager manager = new LinearLayoutManager(BaseChattingRow.this.mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(int position, String data) {
                        // Options are told apart by their localized label text, so the copy,
                        // revocation and delete strings must stay distinct from each other.
                        if (data.equals(res.getString(R.string.copy))) {
                            UtilTextCheck.copy(BaseChattingRow.this.mContext, chatBean.getApp_content());
                            dismiss();
                        } else if (data.equals(res.getString(R.string.revocation))) {
                            // The creation timestamp is passed so the 24-hour limit can be checked
                            // locally before any request is made.
                            referRecall(chatBean.getCreate_time_stamp(), chatBean.getId(), chatBean.getToId());
                            dismiss();
                        } else if (data.equals(res.getString(R.string.delete))) {
                            referDelete(chatBean.getId(), chatBean.getToId());
                            dismiss();
                        }
                    }
                });
            }
        };
        LayoutGravity layoutGravity = new LayoutGravity(LayoutGravity.CENTER_HORI | LayoutGravity.TO_ABOVE);
        int[] offset = layoutGravity.getOffset(itemView, popupWindow.mInstance);
        // If the space between the row's top and the toolbar bottom is at least offset[3], the
        // popup uses both computed offsets; otherwise the arrow icons are swapped and it drops
        // from the row with no vertical offset.
        if (location[1] - toolBarHeight >= offset[3]) {
            popupWindow.mInstance.showAsDropDown(itemView, offset[0], offset[1]);
        } else {
            popupWindow.getView(R.id.ic_down).setVisibility(View.GONE);
            popupWindow.getView(R.id.ic_up).setVisibility(View.VISIBLE);
            popupWindow.mInstance.showAsDropDown(itemView, offset[0], 0);
        }
    }

    private void referRecall(long timeStamp, int chat_id, String toId) {
        // Both values are in seconds, so create_time_stamp must be in seconds too; integer
        // division truncates, e.g. 24h59m elapsed gives 89940 / 3600 = 24 and the recall is
        // allowed, while 25h gives 25 and is refused.
        long currentTime = System.currentTimeMillis() / 1000;
        long hour = (currentTime - timeStamp) / 60 / 60;
        if (hour > 24) {
            ShowToast.showToast(R.string.toast_more_day);
        } else {
            final int recallPosition = position;
            final OtherRequestBuilder builder = OkHttpUtils.delete();
            builder.setPath("/appapi/user/recall_user_chat_single");
            builder
                    .addParams("user_id", AppManager.getUserId())
                    .addParams("chat_id", chat_id)
                    .build()
                    .execute(new AppGenericsCallback<DataBean<Boolean>>(true) {
                        @Override
                        public void onResponse(DataBean<Boolean> response, int id) {
                            super.onResponse(response, id);
                            // Both the request status and a true data flag are needed before the
                            // list is changed; any other response leaves the row as it is.
                            if (response.isRequstSuccess() && response.getData()) {
                                // This uses the position captured when the request was made,
                                // not the holder's position when the response arrives.
                                onReOrDeleteListener.onReListener(recallPosition);
                                // Group recalls notify the room by roomId with the flag set to
                                // true; single recalls notify the peer by toId with the flag set
                                // to false.
                                if (isGroupChat) {
                                    WebSocketManager manager = WebSocketManager.getInstance();
                                    manager.send(CreateChatSend.getInstance().createSayGroupRecall(roomId, chat_id, true));
                                } else {
                                    WebSocketManager manager = WebSocketManager.getInstance();
                                    manager.send(CreateChatSend.getInstance().createSayRecall(toId, chat_id, false));
                                }
                            }
                        }
                    });
        }
    }

    private void referDelete(int chat_id, String toId) {
        final int deletePosition = position;
        final OtherRequestBuilder builder = OkHttpUtils.delete();
        // Group and single chats delete through different endpoints, but both send the same
        // user_id and chat_id parameters.
        if (isGroupChat) {
            builder.setPath("/appapi/message/delete_user_chat_group_single");
        } else {
            builder.setPath("/appapi/user/delete_user_chat_single");
        }
        builder
                .addParams("user_id", AppManager.getUserId())
                .addParams("chat_id", chat_id)
                .build()
                .execute(new AppGenericsCallback<DataBean<Boolean>>(true) {
                    @Override
                    public void onResponse(DataBean<Boolean> response, int id) {
                        super.onResponse(response, id);
                        if (response.isRequstSuccess() && response.getData()) {
                            onReOrDeleteListener.onDeleteListener(deletePosition);
                            // Only single-chat deletes push a WebSocket notice, built by the
                            // recall builder with the flag set to true; group deletes send
                            // nothing.
                            if (!isGroupChat) {
                                WebSocketManager manager = WebSocketManager.getInstance();
                                manager.send(CreateChatSend.getInstance().createSayRecall(toId, chat_id, true));
                            }
                        }
                    }
                });
    }
}
