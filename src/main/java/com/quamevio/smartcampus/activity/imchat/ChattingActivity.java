/*
 * Runs one chat screen, either one-to-one or group depending on whether the intent carries a
 * non-empty group id. History is fetched page by page over HTTP into ChatAdapter: a first page
 * replaces the list, and each pull-down prepends an older page. Live traffic arrives through
 * onMessage from WebSocketManager and is appended, matched to a pending failed send, or used to
 * mark messages read or recalled. Outgoing text, stickers, pictures, recordings and voice go out
 * over the web socket; files are uploaded first and the returned path is sent. Socket messages
 * that arrive while the screen is paused are buffered and replayed in onResume, and failed sends
 * cached for the conversation are shown again after the first page loads.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.cameraview.ActivityRecordVideo;
import cn.bingoogolapple.photopicker.util.PhotoSelectHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.ChatAdapter;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.ChatBean;
import com.quamevio.smartcampus.bean.data.UploadResultBean;
import com.quamevio.smartcampus.bean.event.EventContactsActivity;
import com.quamevio.smartcampus.bean.event.EventConversation;
import com.quamevio.smartcampus.bean.event.EventReadCount;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.listener.WebSocketImListener;
import com.quamevio.smartcampus.utils.DateFormat;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.StatusBarUtil;
import com.quamevio.smartcampus.utils.chat.ContactsAddManager;
import com.quamevio.smartcampus.websocket.CreateChatSend;
import com.quamevio.smartcampus.websocket.FailMsgManager;
import com.quamevio.smartcampus.websocket.WebSocketManager;
import com.quamevio.smartcampus.widget.chatting.BaseTxRow;
import com.net.beanbase.DataBean;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.callback.StringCallback;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.net.upload.FileUploadUtil;
import com.net.upload.OnFileUploadListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import sj.keyboard.AppBean;
import sj.keyboard.Constants;
import sj.keyboard.SimpleCommonUtils;
import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmojiPicClickListener;
import sj.keyboard.interfaces.EmoticonAppsListener;
import sj.keyboard.interfaces.EmoticonAudioListener;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.utils.PermissionUtil;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;
import sj.keyboard.widget.SimpleAppsGridView;
import sj.keyboard.widget.SoftKeyboardSizeWatchLayout;

/**
 * 聊天页面
 */

public class ChattingActivity extends BaseRefreshActivity
        implements WebSocketImListener, BaseTxRow.OnFailClickListener, FuncLayout.OnFuncKeyBoardListener,
        EmoticonAppsListener, EmoticonAudioListener {

    @BindView(R.id.xhs_emoticons)
    XhsEmoticonsKeyBoard xhsEmoticonsKeyBoard;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Holds the most recently created screen so the static getToId can report the open
     * conversation; it is set in onCreate and not cleared in this class.
     */
    private static ChattingActivity instance;
    /**
     * True from onCreate until the first onResume, so the "all read" socket notice is sent only
     * once per creation.
     */
    private boolean isFirstCreate = false;
    /**
     * Non-empty only in group mode; initInitent derives isGroupChat from it.
     */
    private String groupId = "", groupName;
    private String reciverId = "";
    private String receiverName, receiverAvatar;
    private PhotoSelectHelper photoSelectHelper;
    private ChatAdapter chatAdapter;
    /**
     * Socket messages received while isActivityShow is false, kept in arrival order until onResume
     * replays and clears them.
     */
    private List<JSONObject> msgInvisibleList;
    /**
     * Static flag that is true between onResume and onPause; onMessage reads it to decide between
     * handling a message and buffering it.
     */
    public static boolean isActivityShow;
    boolean isGroupChat;
    /**
     * When set for a group chat, the menu button and the input keyboard are hidden, so the history
     * can only be read.
     */
    boolean isQuitGroup;
    /**
     * Maps the server file path returned by a retried upload to the local file path of the failed
     * row, so the echoed message can be matched back to that row through getSendFailPosition.
     */
    private Map<String, String> failMsgFileMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        isFirstCreate = true;
        msgInvisibleList = new ArrayList<>();
        photoSelectHelper = new PhotoSelectHelper(this);
    }

    @Override
    public void initView(View v) {
        // The intent is parsed before the adapter exists, so the group flag is passed to the
        // adapter afterwards. EventBus and socket registration here pair with the unregister calls
        // in onDestroy.
        super.initView(v);
        StatusBarUtil.immersive(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        L.i(TAG, "initView");
        initInitent(intent);
        viewHolderBar.icMenu.setImageResource(R.drawable.geren_but_gengduo_up);
        viewHolderBar.icMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group chats open the group settings screen by id; one-to-one chats open the
                // personal settings with the receiver's id, name and avatar.
                if (isGroupChat) {
                    Intent intent = new Intent(ChattingActivity.this, ChatGroupSettingActivity.class);
                    intent.putExtra("groupId", groupId);
                    startActivity(intent);

                } else {
                    ChattingSettingActivity.toChattingSetting(ChattingActivity.this, "" + reciverId, receiverName, receiverAvatar);
                }
            }
        });
        initEmoticonsKeyBoardBar();
        initListView();
        chatAdapter = new ChatAdapter(this);
        // Tapping a failed row hands it to onFailClick, which resends text or re-uploads the file.
        chatAdapter.setOnFailClickListener(this::onFailClick);
        if (isGroupChat) {
            chatAdapter.setGroup(isGroupChat, groupId);
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(chatAdapter);
        WebSocketManager.getInstance().addWebSocketImListener(this);
        // Does nothing when no receiver id was passed, which is the usual group case.
        updateReadCount();
        requestData();
    }

    /**
     * The cache key joins the message kind, the conversation id and the current user id. For
     * example, group 12 with user 7 gives "group_say12-7", and receiver 5 gives "say5-7". Each
     * cached entry is parsed and passed to onFailMessage with type -1, which appends it as a
     * failed row. An entry that cannot be read is skipped after its stack trace is printed.
     */
    private void initShowFailMsg() {
        String cachePath = isGroupChat ? "group_say" + groupId + "-" + AppManager.getUserId() : "say" + reciverId + "-" + AppManager.getUserId();
        JSONArray failMsg = FailMsgManager.getInstance().getFailMsg(cachePath);
        if (failMsg != null && failMsg.length() > 0) {
            for (int i = 0; i < failMsg.length(); i++) {
                try {
                    onFailMessage(-1, JSON.parseObject(failMsg.getString(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        L.i(TAG, "onNewIntent");
        initInitent(intent);
        // The adapter already exists here, so the flag is applied directly; this also switches the
        // adapter back to one-to-one mode when the new intent has no group id.
        chatAdapter.setGroup(isGroupChat, groupId);
        updateReadCount();
        page_index = 1;
        isRefresh = true;
        requestData();
    }

    /**
     * Missing extras become null. The title starts as the receiver name; in group mode the
     * refreshChatGroup response later replaces it with the group name.
     */
    private void initInitent(Intent intent) {
        if (intent == null) return;
        groupId = intent.getStringExtra("groupId");
        isQuitGroup = intent.getBooleanExtra("isQuitGroup", false);
        reciverId = intent.getStringExtra("reciverId");
        receiverName = intent.getStringExtra("receiverName");
        receiverAvatar = intent.getStringExtra("receiverAvatar");
        viewHolderBar.txtTitle.setText(receiverName);
        L.e(TAG, "initInitent:reciverId:" + reciverId + "---:groupId:" + groupId);
        isGroupChat = !TextUtils.isEmpty(groupId);
        if (isGroupChat) {
            refreshChatGroup();
        }
        if (isGroupChat) {
            // A group the user has quit stays readable, but its menu and input are hidden.
            viewHolderBar.icMenu.setVisibility(isQuitGroup ? View.GONE : View.VISIBLE);
            xhsEmoticonsKeyBoard.setVisibility(isQuitGroup ? View.GONE : View.VISIBLE);
        } else {
            viewHolderBar.icMenu.setVisibility(View.VISIBLE);
            xhsEmoticonsKeyBoard.setVisibility(View.VISIBLE);
            // Stores the receiver's name under its id for use when failed messages are displayed.
            FailMsgManager.getInstance().saveChattingName(false, reciverId, receiverName);
        }
    }

    /**
     * Wires the emoticon keyboard to this screen. Opening the soft keyboard or the function panel,
     * and resizing the input box, all scroll the list to its last item so the newest message stays
     * visible.
     */
    private void initEmoticonsKeyBoardBar() {
        SimpleCommonUtils.initEmoticonsEditText(xhsEmoticonsKeyBoard.getEtChat());
        xhsEmoticonsKeyBoard.setHasImmersive(true);
        xhsEmoticonsKeyBoard.setEmoticonClickListener(emoticonClickListener);
        xhsEmoticonsKeyBoard.setEmoticonAudioListener(this);
        xhsEmoticonsKeyBoard.addOnFuncKeyBoardListener(this);
        xhsEmoticonsKeyBoard.addFuncView(new SimpleAppsGridView(this).setEmoticonAppsListener(this));
        xhsEmoticonsKeyBoard.addOnResizeListener(new SoftKeyboardSizeWatchLayout.OnResizeListener() {
            @Override
            public void OnSoftPop(int height) {
                recyclerview.scrollToPosition(chatAdapter.getDataList().size() - 1);
            }

            @Override
            public void OnShowNavBarChange(boolean hasNavBar) {

            }

            @Override
            public void OnSoftClose() {

            }
        });
        xhsEmoticonsKeyBoard.setEmojiPicClickListener(new EmojiPicClickListener() {

            @Override
            public void onPicClick() {
                // The picture-sticker page is loaded only after the storage permissions are
                // granted.
                PermissionUtil.requestPermissions(ChattingActivity.this, new PermissionUtil.Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            xhsEmoticonsKeyBoard.refreshPicPageData();
                        }
                    }
                }, PermissionUtil.getExternalStoragePermissionAndOther());

            }
        });
        xhsEmoticonsKeyBoard.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {

            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                recyclerview.scrollToPosition(chatAdapter.getDataList().size() - 1);
            }
        });
        xhsEmoticonsKeyBoard.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The send button always sends the typed text as message type 0.
                sendMst(0, xhsEmoticonsKeyBoard.getEtChat().getText().toString());
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (xhsEmoticonsKeyBoard.getBtnVoice().isShown()) {
                xhsEmoticonsKeyBoard.getBtnVoiceOrText().performClick();
                return true;
            }
            if (xhsEmoticonsKeyBoard.mLyKvml.isShown()) {
                xhsEmoticonsKeyBoard.reset();
                return true;
            }
            if (EmoticonsKeyboardUtils.isFullScreen(this)) {
                boolean result = xhsEmoticonsKeyBoard.dispatchKeyEventInFullScreen(event);
                return result ? true : super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void initListView() {
        // Lifting a finger on the list collapses the keyboard and panels. Returning false lets the
        // list still scroll.
        this.recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    xhsEmoticonsKeyBoard.reset();
                }
                return false;
            }
        });
    }

    /**
     * Stickers are sent as message type 1 with their URI or URL as content; an empty path is
     * dropped silently.
     */
    private void OnSendImage(String path) {
        if (!TextUtils.isEmpty(path)) {
            sendMst(1, path);
        }
    }

    /**
     * Type 0 is text and 1 is an image path. An empty string only shows a toast. A whitespace-only
     * string such as "   " trims to empty, so it shows a different toast and clears the input.
     * Anything else is wrapped as a single or group "say" frame and sent. The input is cleared
     * even when a failed message is being resent.
     */
    private void sendMst(int type, String mst) {
        if (TextUtils.isEmpty(mst)) {
            ShowToast.showToast(R.string.toast_empty_say);
            return;
        }
        if (TextUtils.isEmpty(mst.trim())) {
            ShowToast.showToast(R.string.toast_empty_say_space);
            xhsEmoticonsKeyBoard.getEtChat().setText("");
            return;
        }
        if (isGroupChat) {
            WebSocketManager.getInstance().send(CreateChatSend.getInstance().createGroupSay(groupId, type, mst));
        } else {
            WebSocketManager.getInstance().send(CreateChatSend.getInstance().createSay(reciverId, type, mst));
        }
        xhsEmoticonsKeyBoard.getEtChat().setText("");
    }

    @Override
    public void OnFuncPop(int height) {
        recyclerview.scrollToPosition(chatAdapter.getDataList().size() - 1);
    }

    @Override
    public void OnFuncClose() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set before the replay loop. Otherwise onMessage would add the replayed
        // messages back into the list being iterated.
        isActivityShow = true;
        if (msgInvisibleList != null && msgInvisibleList.size() > 0) {
            for (JSONObject chat : msgInvisibleList) {
                onMessage(chat);
            }
            msgInvisibleList.clear();
        }
        // The first resume after creation tells the server that the whole conversation has been
        // read.
        if (isFirstCreate) {
            if (isGroupChat) {
                if (!TextUtils.isEmpty(groupId)) {
                    WebSocketManager.getInstance().send(CreateChatSend.getInstance().createNotifyGroupAllRead(groupId));
                }
            } else {
                if (!TextUtils.isEmpty(reciverId)) {
                    WebSocketManager.getInstance().send(CreateChatSend.getInstance().createNotifyMsgAllRead(reciverId));
                }
            }
            isFirstCreate = false;
        }
        // Each resume posts the conversation id as a read-count event. The id must be numeric
        // text, or Integer.valueOf throws.
        if (isGroupChat) {
            if (!TextUtils.isEmpty(groupId)) {
                EventReadCount eventReadCount = new EventReadCount(Integer.valueOf(groupId));
                eventReadCount.setGroupChat(true);
                EventBus.getDefault().post(eventReadCount);
            }
        } else {
            if (!TextUtils.isEmpty(reciverId)) {
                EventBus.getDefault().post(new EventReadCount(Integer.valueOf(reciverId)));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityShow = false;
    }

    /**
     * Stops voice playback and resets the keyboard before teardown. Clearing reciverId makes
     * getToId report an empty id for a destroyed one-to-one screen, because instance still points
     * here.
     */
    @Override
    protected void onDestroy() {
        chatAdapter.stopPlayer();
        xhsEmoticonsKeyBoard.reset();
        reciverId = "";
        L.e(TAG, "onDestroy:reciverId:" + reciverId);
        // Unregisters the socket listener so no message reaches the adapter after destruction.
        WebSocketManager.getInstance().removeWebSocketImListener(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled pickers or recordings do nothing.
        if (resultCode == RESULT_OK) {
            // Request code 4 is the recorder started by take(), and 30 closes this screen.
            if (requestCode == PhotoSelectHelper.REQUEST_CODE_CHOOSE_PHOTO) {
                photoSelectHelper.onActivityResult(requestCode, resultCode, data);
                ArrayList<String> result = photoSelectHelper.getImagesResult();
                // Each chosen picture is uploaded on its own and is sent as a separate image
                // message.
                for (String file : result) {
                    L.d(TAG, "onActivityResult：图片选择：" + file);
                    uploadFile(true, new File(file), 0, false);
                }
            } else if (requestCode == 4) {// 拍摄完成
                // The recording's path comes back under "KEY_path". It is uploaded with isImg
                // true, so it is sent the same way as a picture: upload type 0, message type 1.
                String videoPath = data.getStringExtra("KEY_path");
                L.d(TAG, "onActivityResult：拍摄：" + videoPath);
                uploadFile(true, new File(videoPath), 0, false);
            } else if (requestCode == 30) {
                finish();
            }

        }
    }

    /**
     * Big-image emoticons send their icon URI and URL emoticons send their string form, both as
     * image messages; other action types are not handled here.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType) {
            if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                if (o instanceof EmoticonEntity) {
                    OnSendImage(((EmoticonEntity) o).getIconUri());
                }
            } else if (actionType == Constants.EMOTICON_IMG_URL) {
                OnSendImage(o.toString());
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdateConversation(EventConversation eventBean) {
        if (eventBean.isDelete) {
            back();
        } else {
            if (eventBean.roomId == null || !groupId.equals("" + eventBean.roomId)) {
                return;
            }
            if (eventBean.isClearChat) {
                chatAdapter.clear();
                page_index = 1;
            } else if (eventBean.isQuitGroup) {
                back();
            } else {
                if (!TextUtils.isEmpty(eventBean.groupName)) {
                    groupName = eventBean.groupName;
                    FailMsgManager.getInstance().saveChattingName(true, groupId, groupName);
                    viewHolderBar.txtTitle.setText(groupName);
                }
            }
        }
    }

    @Override
    public void finishContactsActivity(EventContactsActivity eventBean) {
        if (eventBean.isClearContacts()) {
            ContactsAddManager.getInstance().clear();
        }
    }

    @Override
    public int loadRootView() {
        return R.layout.activity_chatting;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = false;
        requestData();
    }

    @Override
    public void finishRefresh(ErrCode code, String errMsg) {
        refreshLayout.finishRefresh();
        if (page_index == 1) {
            recyclerview.scrollToPosition(chatAdapter.getDataList().size() - 1);
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {

        if (hasMore) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnablePureScrollMode(false);
            page_index++;
        } else {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnablePureScrollMode(true);
        }
    }

    /**
     * Fetches the group record and takes its "name" field as the title and as the stored name for
     * failed messages. The title view is null-checked because the response can arrive late.
     */
    private void refreshChatGroup() {
        OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/message/chatGroup")
                .addParams("id", groupId)
                .addParams("user_id", AppManager.getUserId())
                .build().execute(new AppGenericsCallback<DataBean<JSONObject>>() {
            @Override
            public void onResponse(DataBean<JSONObject> response, int id) {
                super.onResponse(response, id);
                if (response != null) {
                    groupName = response.getData().getString("name");
                    FailMsgManager.getInstance().saveChattingName(true, groupId, groupName);
                    if (viewHolderBar.txtTitle != null) {
                        viewHolderBar.txtTitle.setText(groupName);
                    }
                }
            }
        });
    }

    @Override
    public void requestData() {
        super.requestData();
        GetBuilder builder = OkHttpUtils.get().tag(TAG);
        if (isGroupChat) {
            builder.setPath("/appapi/message/chatGroupMessage")
                    .addParams("id", groupId)
                    .addParams("user_id", AppManager.getUserId())
                    .addParams("read", 1);
        } else {
            builder.setPath("/appapi/user/user_chat_app")
                    .addParams("sr_1", reciverId)
                    .addParams("sr_2", AppManager.getUserId())
                    .addParams("update_read", 1)
                    .addParams("orderby", "time")
                    .addParams("orderby_desc", "desc");
        }
        builder.addParams("recall", 1)
                .addParams("server_ip", MyApplication.getHttpIp())
                .addParams("page_index", page_index)
                .addParams("page_size", 10)
                .build().execute(new AppGenericsCallback<DataBeanList<ChatBean>>() {
            @Override
            public void onAfter(int id, ErrCode code, String errMsg) {
                super.onAfter(id, code, errMsg);
                finishRefresh(code, errMsg);
                if (code != ErrCode.SUCCESS && page_index == 1) {
                    chatAdapter.clear();
                    initShowFailMsg();
                }
            }

            @Override
            public void onResponse(DataBeanList<ChatBean> response, int id) {
                super.onResponse(response, id);
                // Ignores responses that arrive while the screen is closing.
                if (isFinishing()) {
                    return;
                }
                setHasMore(response.getData().getPage_index() < response.getData().getPage_max());
                // A refresh replaces the list and re-adds cached failures at the bottom; otherwise
                // the older page is prepended above the current rows.
                if (isRefresh) {
                    chatAdapter.clear();
                    chatAdapter.setDataList(groupToBean(response.getData().getData()));
                    initShowFailMsg();
                    recyclerview.scrollToPosition(chatAdapter.getDataList().size() - 1);
                } else {
                    chatAdapter.addAllTop(groupToBean(response.getData().getData()));
                }
            }
        });
    }

    /**
     * In group mode each bean is rewritten in place; one-to-one data is returned unchanged.
     * create_time is turned into a stamp via getDayTime divided by 1000. Non-text content is
     * formatted as an image path, and text is copied into app_content. For messages from other
     * users, the sender's id, name and avatar are copied into the receive fields for the adapter
     * to display.
     */
    private List<ChatBean> groupToBean(List<ChatBean> data) {
        if (isGroupChat) {
            for (ChatBean bean : data) {
                bean.setCreate_time_stamp(DateFormat.getDayTime(bean.getCreate_time()) / 1000);
                if (bean.getType() != 0) {
                    bean.setContent(GlideUtils.formatImgPath(bean.getContent()));
                } else {
                    bean.setApp_content(bean.getContent());
                }
                if (bean.getSend_id() != AppManager.getUserId()) {
                    bean.setReceive_id(bean.getSend_id());
                    bean.setReceive_name(bean.getSend_name());
                    bean.setReceive_avatar_path(GlideUtils.formatImgPath(bean.getSend_avatar_path()));
                }
            }
        }
        return data;
    }

    @Override
    public void onFailClick(int position, ChatBean chatBean) {
        if (chatBean.getType() == 0) {
            sendMst(chatBean.getType(), chatBean.getContent());
        } else {
            uploadFile(chatBean.getType() == 1, new File(chatBean.getContent()), 0, true);
        }
    }

    @Override
    public void onOpen(boolean reconnect) {

    }

    @Override
    public void onMessage(JSONObject obj) {
        if (!isActivityShow) {
            msgInvisibleList.add(obj);
            return;
        }
        String type = obj.getString("type");
        if (type.equals("ping")) {//心跳

        } else if (type.equals("receive")) {//单聊接收消息
            ChatBean bean = JSON.parseObject(obj.getJSONArray("data").getString(0), ChatBean.class);
            // A one-to-one message is shown only when it comes from the current receiver, and each
            // shown message is acknowledged as read.
            if (isActivityShow && !isGroupChat && reciverId.equals("" + bean.getSend_id())) {
                chatAdapter.addBottom(bean);
                recyclerview.scrollToPosition(chatAdapter.getDataList().size() - 1);
                WebSocketManager.getInstance().send(CreateChatSend.getInstance().createNotifyMsgRead(bean.getId()));
            }
        } else if (type.equals("group_receive")) {// 群聊接收消息
            ChatBean bean = JSON.parseObject(obj.getJSONArray("data").getString(0), ChatBean.class);
            if (isActivityShow && isGroupChat && groupId.equals("" + bean.getReceive_id())) {
                // The server echoes the user's own group messages. getSendFailPosition looks for a
                // failed row that matches, also by the original local file name when this was a
                // retry. A result of -1 means there is none, and the message is appended.
                int position = -1;
                if (bean.getSend_id() == AppManager.getUserId()) {
                    String fileName = null;
                    if (failMsgFileMap.containsKey(bean.getContent())) {
                        fileName = failMsgFileMap.get(bean.getContent());
                    }
                    position = chatAdapter.getSendFailPosition(bean, fileName);
                }
                if (position == -1) {
                    chatAdapter.addBottom(bean);
                    recyclerview.scrollToPosition(chatAdapter.getDataList().size() - 1);
                } else {
                    chatAdapter.getDataList().set(position, bean);
                    chatAdapter.notifyItemChanged(position);
                    recyclerview.scrollToPosition(position);
                }
                // Read receipts are sent only for messages from other users.
                if (bean.getSend_id() != AppManager.getUserId()) {
                    WebSocketManager.getInstance().send(CreateChatSend.getInstance().createNotifyGroupRead(bean.getId()));
                }
            }
        } else if (type.equals("group_content_receive")) {
            ChatBean bean = JSON.parseObject(obj.getJSONArray("data").getString(0), ChatBean.class);
            // isExist returns -1 when the id is absent, so a message already in the list is not
            // added twice.
            if (isGroupChat && groupId.equals("" + bean.getReceive_id())) {
                if (chatAdapter.isExist(bean.getId()) != -1) {
                    return;
                }
                chatAdapter.addBottom(bean);
                recyclerview.scrollToPosition(chatAdapter.getDataList().size() - 1);
                if (bean.getSend_id() != AppManager.getUserId()) {
                    WebSocketManager.getInstance().send(CreateChatSend.getInstance().createNotifyGroupRead(bean.getId()));
                }
            }
        } else if (type.equals("group_name_receive")) {// 群聊名称变动消息
            ChatBean bean = JSON.parseObject(obj.getJSONArray("data").getString(0), ChatBean.class);
            // A rename notice is added as a row, and the title takes the new name.
            if (isGroupChat && groupId.equals("" + bean.getReceive_id())) {
                chatAdapter.addBottom(bean);
                groupName = bean.getGroup_name();
                viewHolderBar.txtTitle.setText(bean.getGroup_name());
                recyclerview.scrollToPosition(chatAdapter.getDataList().size() - 1);
                if (bean.getSend_id() != AppManager.getUserId()) {
                    WebSocketManager.getInstance().send(CreateChatSend.getInstance().createNotifyGroupRead(bean.getId()));
                }
            }
        } else if (type.equals("isread")) {// 单聊消息已读
            // Marks the single message with this id as read.
            int receiveId = obj.getIntValue("message_id");
            chatAdapter.refreshRead(receiveId);
        } else if (type.equals("isallread")) {// 单聊全部消息已读
            String receiveId = obj.getString("receive_id");
            // The all-read notice applies only when it names the current receiver.
            if (receiveId.equals(reciverId)) {
                chatAdapter.refreshAllRead();
            }
        } else if (type.equals("group_isread")) {// 群聊消息已读
            int message_id = obj.getIntValue("message_id");
            chatAdapter.refreshRead(message_id);
        } else if (type.equals("group_isallread")) {// 群聊全部消息已读
            int user_id = obj.getIntValue("user_id");
            // Marks as read by this user the messages the adapter tracks for that user.
            chatAdapter.refreshGroupUserRead(user_id);
        } else if (type.equals("send")) {// 发送消息
            // Echo of the user's own one-to-one send; group sends are echoed as group_receive
            // instead. The failed-row matching works as in the group case.
            if (isGroupChat) {
                return;
            }
            ChatBean bean = JSON.parseObject(obj.getJSONArray("data").getString(0), ChatBean.class);
            String fileName = null;
            if (failMsgFileMap.containsKey(bean.getContent())) {
                fileName = failMsgFileMap.get(bean.getContent());
            }
            int position = chatAdapter.getSendFailPosition(bean, fileName);
            if (position == -1) {
                chatAdapter.addBottom(bean);
                recyclerview.scrollToPosition(chatAdapter.getDataList().size() - 1);
            } else {
                chatAdapter.getDataList().set(position, bean);
                chatAdapter.notifyItemChanged(position);
                recyclerview.scrollToPosition(position);
            }
        } else if (type.equals("reload")) {// 撤销消息
            // Operation type 1 returns at once. Any other type marks the first row with the
            // message id as recalled, only if it is not already, and redraws that row with the
            // "item" payload.
            int operation_type = obj.getIntValue("operation_type");
            if (operation_type == 1) {
                return;
            }
            int message_id = obj.getIntValue("message_id");
            for (int i = 0; i < chatAdapter.getDataList().size(); i++) {
                if (chatAdapter.getDataList().get(i).getId() == message_id) {
                    if (operation_type == 1) {
                        chatAdapter.remove(i);
                    } else if (chatAdapter.getDataList().get(i).getRecall() == 0) {
                        chatAdapter.getDataList().get(i).setRecall(1);
                        chatAdapter.notifyItemChanged(i, "item");
                    }
                    return;
                }
            }
        } else if (type.equals("group_reload")) {// 群聊撤销消息
            // Only operation type 1 for this room is handled; the matching row is marked recalled
            // once.
            int operation_type = obj.getIntValue("operation_type");
            if (operation_type != 1) {
                return;
            }
            if (!obj.getString("room_id").equals(groupId)) {
                return;
            }
            int message_id = obj.getIntValue("message_id");
            for (int i = 0; i < chatAdapter.getDataList().size(); i++) {
                if (chatAdapter.getDataList().get(i).getId() == message_id) {
                    if (chatAdapter.getDataList().get(i).getRecall() == 0) {
                        chatAdapter.getDataList().get(i).setRecall(1);
                        chatAdapter.notifyItemChanged(i, "item");
                    }
                    return;
                }
            }
        } else {
            // Any other type in one-to-one mode posts a conversation event for the current
            // receiver.
            if (isGroupChat) {
                return;
            }
            EventConversation eventConversation = new EventConversation(reciverId, false);
            EventBus.getDefault().post(eventConversation);
        }
    }

    @Override
    public void onFailMessage(int type, final JSONObject obj) {
        // Type -1 is the replay of cached failures from initShowFailMsg, which appends "say" rows
        // with the receiver's name and avatar and "group_say" rows with the group name. A null
        // bean is skipped. Any other type is a live failure and stops the sending spinner on the
        // matching row.
        ChatBean bean = FailMsgManager.getInstance().createFailMessage(obj);
        if (type == -1) {
            if (bean == null) {
                return;
            }
            String objType = obj.getString("type");
            if (objType.equals("say")) {
                bean.setReceive_name(receiverName);
                bean.setReceive_avatar_path(receiverAvatar);
                bean.setReceive_name(receiverName);
                chatAdapter.addBottom(bean);
                recyclerview.scrollToPosition(chatAdapter.getDataList().size() - 1);
            } else if (objType.equals("group_say")) {
                bean.setReceive_name("" + groupName);
                chatAdapter.addBottom(bean);
                recyclerview.scrollToPosition(chatAdapter.getDataList().size() - 1);
            }
        } else {
            chatAdapter.stopFailMsgRotate(bean);
        }
    }

    @Override
    public void onClosed(int code, String reason) {

    }

    /**
     * PUT request marking messages from the receiver to the current user as read; the response is
     * only logged.
     */
    private void updateReadCount() {
        if (TextUtils.isEmpty(reciverId)) {
            return;
        }
        OkHttpUtils.put().tag(TAG)
                .setPath("/appapi/user/update_user_chat_status")
                .addParams("receive_id", AppManager.getUserId())
                .addParams("send_id", reciverId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        L.i(TAG, "更新消息已读:" + response);
                    }
                });
    }

    /**
     * Returns the group id in group mode and the receiver id otherwise, or an empty string when no
     * screen has been created.
     */
    public static String getToId() {
        String toId = "";
        if (instance != null) {
            if (instance.isGroupChat) {
                toId = instance.groupId;
            } else {
                toId = instance.reciverId;
            }
        }
        L.e("ChattingActivity", "获取私聊id:" + toId);
        return toId;
    }

    /**
     * Needs storage, camera and microphone permissions. After they are granted, the recorder
     * starts with request code 4, which onActivityResult uploads.
     */
    private void take() {
        PermissionUtil.requestPermissions(ChattingActivity.this, new PermissionUtil.Action1<Boolean>() {

            @Override
            public void call(Boolean granted) {
                L.i("图片选择权限", "" + granted);
                if (granted) {
                    Intent intent = new Intent(ChattingActivity.this, ActivityRecordVideo.class);
                    startActivityForResult(intent, 4);
                }
            }
        }, PermissionUtil.getExternalStoragePermissionAndOther(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
    }

    @Override
    public void onClickApps(AppBean appBean) {
        // App 1 opens the picker for one picture without videos, and its result returns through
        // REQUEST_CODE_CHOOSE_PHOTO. App 2 starts the recorder. Other ids are ignored.
        switch (appBean.getId()) {
            case 1:
                photoSelectHelper.setHasVideo(false);
                photoSelectHelper.setMaxCount(1);//设置最多选择单图
                photoSelectHelper.choicePhotoWrapper(this, 1, false);
                break;
            case 2:
                photoSelectHelper.setHasVideo(false);
                take();
                break;


            default:
                break;
        }

    }

    @Override
    public void onAudioResult(String audioPath, long audioDuration) {
        L.d(TAG, "onAudioResult:语音：" + audioPath + ":" + CommonUtil.stringForTime((int) audioDuration));
        uploadFile(false, new File(audioPath), audioDuration, false);
    }

    /**
     * Upload type is 0 for images and 1 for anything else, and the message type is 1 or 2 to
     * match. On success the server path and sound length are sent. A voice file with no length
     * from the server uses audioDuration / 1000 instead, so 4500 becomes 4 by integer division. On
     * failure the local absolute path is sent, so the message still goes out over the socket.
     */
    private void uploadFile(boolean isImg, final File file, final long audioDuration, final boolean isFailMsg) {
        FileUploadUtil fileUploadUtil = new FileUploadUtil("/appapi/message/chatAddPicture");
        fileUploadUtil.addParams("type", isImg ? 0 : 1);
        fileUploadUtil.addFile(file.getAbsolutePath());
        fileUploadUtil.setOnFileUploadListener(new OnFileUploadListener() {

            @Override
            public void onStart(String url) {
            }

            @Override
            public void onProgress(String url, float progress, long bytesWritten) {
            }

            @Override
            public void onEnd(String url, boolean success, UploadResultBean result) {
                String fileName;
                long audioLong = 0;
                if (success) {
                    if (isFailMsg) {
                        // Only retries record the path mapping that onMessage uses to replace the
                        // failed row.
                        failMsgFileMap.put(result.getFile_path(), file.getAbsolutePath());
                    }
                    fileName = result.getFile_path();
                    audioLong = result.getSound_length();
                    if (!isImg && audioLong == 0) {
                        audioLong = audioDuration / 1000;
                    }
                } else {
                    fileName = file.getAbsolutePath();
                }
                if (isGroupChat) {
                    WebSocketManager.getInstance().send(CreateChatSend.getInstance().createGroupSay(groupId, isImg ? 1 : 2, fileName, audioLong));
                } else {
                    WebSocketManager.getInstance().send(CreateChatSend.getInstance().createSay(reciverId, isImg ? 1 : 2, fileName, audioLong));
                }
            }
        });
        // The listener is set before the upload starts, so every result reaches onEnd.
        fileUploadUtil.startUpload();
    }

}
