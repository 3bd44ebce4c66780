/*
 * Runs the chat panel of a live room: when its view is created it shows a connecting notice, opens
 * a WebSocket through WebSocketHelper, logs in with the room id and user id, and turns server
 * frames into LiveTalkData rows. The socket callbacks do not touch views; they post Messages to
 * mHandler (what 1 adds a chat row, 7 reports the audience count, 5 retries the connection), and
 * the handler adds rows to the adapter and forwards them to the host's OnFragmentLiveListener. A
 * separate polling Runnable, started by refreshLiveStatus, asks the server whether the live has
 * ended and enables or disables the input to match. Outgoing text and emoticons all go through
 * sendTalkMsg.
 */
package com.quamevio.smartcampus.fragments.livefragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.live.LiveActivity;
import com.quamevio.smartcampus.adapter.LiveTalkAdapter;
import com.quamevio.smartcampus.bean.data.LiveTalkData;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.listener.OnFragmentLiveListener;
import com.quamevio.smartcampus.listener.WebSocketListenHelper;
import com.quamevio.smartcampus.websocket.WebSocketHelper;
import com.quamevio.smartcampus.widget.LiveVideoPlayer;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;

import okhttp3.Response;
import okhttp3.WebSocket;

import org.json.JSONException;
import org.json.JSONObject;

import sj.keyboard.Constants;
import sj.keyboard.LiveXhsEmoticonsKeyBoard;
import sj.keyboard.SimpleCommonUtils;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.utils.PermissionUtil;
import sj.keyboard.widget.LiveFuncLayout;
import sj.keyboard.widget.SimpleAppsGridView;

/**
 * Implements the keyboard panel callbacks (OnFuncPop/OnFuncClose) and the adapter's item callback,
 * which reaches this fragment through onWebSocketReConnect.
 */
public class LiveTalkFragment extends Fragment implements LiveFuncLayout.OnFuncKeyBoardListener, LiveTalkAdapter.OnItemTalkClick {
    private String TAG = "LiveTalkFragment";
    View rootView;
    RecyclerView talkList;
    private int keyBoardHeight = -1;//键盘的高度

    /**
     * isTouch is true between ACTION_DOWN and ACTION_UP on the list; isEnd records whether the
     * last row was visible when the finger lifted.
     */
    boolean isTouch = false;
    boolean isEnd = true;
    public LiveXhsEmoticonsKeyBoard xhsEmoticonsKeyBoard;
    public LiveTalkAdapter talkAdapter;
    private OnFragmentLiveListener onFragmentLiveListener;
    /**
     * isConnecting blocks overlapping connectWs calls and stays true while a socket is open; only
     * onClosed and onFailure clear it.
     */
    private boolean isConnecting = false;
    /**
     * Set in onOpen and cleared on close, failure and view destruction; sendTalkMsg and
     * onWebSocketReConnect both check it.
     */
    private boolean isSocketOpen = false;
    public static final int HANDLER_GETMSG = 16;//收到socket消息
    private static final int HANDLER_SENDMSG = 32;//发送socket消息
    /**
     * Once true, queued handler rows and counts are dropped and onFailure schedules no retry.
     */
    private boolean isDestroy = false;
    /**
     * The poll treats 2 as live running and 8 as live closed, and acts only when the status
     * changes to one of these.
     */
    int liveStatus;
    WebSocket mSocket;
    /**
     * Comes from the "room_id" argument; it stays 0 when the fragment has no arguments.
     */
    int liveId = 0;

    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType) {
            if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                if (o instanceof EmoticonEntity) {
                    // A large emoticon sends its icon URI as an image-type message, and an
                    // image-URL emoticon sends its string form.
                    sendTalkMsg(((EmoticonEntity) o).getIconUri(), true);
                }
            } else if (actionType == Constants.EMOTICON_IMG_URL) {
                sendTalkMsg(o.toString(), true);
            }

        }
    };

    /**
     * The host activity must implement OnFragmentLiveListener, or the cast throws
     * ClassCastException at attach time.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onFragmentLiveListener = (OnFragmentLiveListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestroy = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // parseInt throws NumberFormatException if "room_id" is missing or not numeric.
            liveId = Integer.parseInt(bundle.getString("room_id"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isDestroy = false;
        rootView = inflater.inflate(R.layout.live_fragment_talk, null);
        talkList = (RecyclerView) rootView.findViewById(R.id.live_talk_list);
        xhsEmoticonsKeyBoard = (LiveXhsEmoticonsKeyBoard) rootView.findViewById(R.id.ek_bar);
        talkList.setLayoutManager(new LinearLayoutManager(getActivity()));
        talkAdapter = new LiveTalkAdapter(getContext());
        talkAdapter.setOnItemTalkClick(this);

        talkList.setAdapter(talkAdapter);
        setListScroll();
        initKeyboard();
        // The first row exists before connectWs runs, so the list is never empty when
        // scrollToBottom is called later.
        LiveTalkData talkData = new LiveTalkData();
        talkData.setTalkType(LiveTalkData.LiveTalkType.RoomSystem);
        talkData.setContent("正在连接至聊天服务器...");
        talkData.setRetry(false);

        talkAdapter.addBottom(talkData);
        scrollToBottom();
        onFragmentLiveListener.receiveMessage(talkData);
        // Connecting after the adapter is set up matters because every socket result ends in
        // talkAdapter.addBottom on the handler.
        connectWs();
        return rootView;
    }

    public void connectWs() {
        if (isConnecting) return;
        //进入房间
        isConnecting = true;
        // Each attempt replaces mSocket, so sendTalkMsg and onDestroyView always use the latest
        // socket.
        mSocket = WebSocketHelper.getSocketConnect(new WebSocketListenHelper() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // The login frame, e.g. type "login" with room_id 12 and the user id, is sent
                // before isSocketOpen becomes true.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", "login");
                    jsonObject.put("room_id", liveId);
                    jsonObject.put("uid", AppManager.getUserId());
                    L.i(TAG, "onMessage:send: " + jsonObject.toString());
                    webSocket.send(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                isSocketOpen = true;
                L.i(TAG + "ws", "onOpen: " + response.request().url().toString());
                LiveTalkData talkData = new LiveTalkData();
                talkData.setTalkType(LiveTalkData.LiveTalkType.RoomSystem);
                talkData.setContent("聊天服务器连接成功。");
                talkData.setRetry(false);
                // For what 1 the handler reads only obj; arg1 just marks the source (1 open, 2
                // failure, 3 join, 4 talk).
                Message message = mHandler.obtainMessage(1);
                message.obj = talkData;
                message.arg1 = 1;
                mHandler.sendMessage(message);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                L.i(TAG + "ws", "onMessage: " + text);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(text);
                    LiveTalkData socketText = new LiveTalkData();
                    // A frame without "type" throws JSONException, is caught below and dropped.
                    switch (jsonObject.getString("type")) {
                        // Room user counts are read but ignored; only the all-viewer count reaches
                        // the host.
                        case "user_count": {//房间里的普通用户人数
                            break;
                        }

                        case "all_count": //所有的人数
                            Message message = mHandler.obtainMessage(7);
                            // A frame such as type "all_count", num 35 reaches onAllCount(35)
                            // through what 7.
                            message.arg1 = jsonObject.getInt("num");
                            mHandler.sendMessage(message);
                            break;
                        case "user_info"://用户成功进入房间
                        {
                            //用户不存在
                            if (!"用户不存在".equals(jsonObject.getString("user_name"))) {
                                socketText.setTalkType(LiveTalkData.LiveTalkType.RoomJoin);
                                socketText.setUserName(jsonObject.getString("user_name"));
                                Message message2 = mHandler.obtainMessage(1);
                                message2.obj = socketText;
                                message2.arg1 = 3;
                                mHandler.sendMessage(message2);
                            }


                            break;
                        }
                        //收到消息
                        case "receive": {
                            socketText.setTalkType(LiveTalkData.LiveTalkType.RoomTalk);
                            // Chat frames carry content and user_name inside a nested "data"
                            // object; if either is missing the frame is dropped.
                            JSONObject data = jsonObject.getJSONObject("data");
                            socketText.setContent(data.getString("content"));
                            socketText.setUserName(data.getString("user_name"));
                            Message talkMessage = mHandler.obtainMessage(1);
                            talkMessage.obj = socketText;
                            talkMessage.arg1 = 4;
                            mHandler.sendMessage(talkMessage);
                            break;
                        }
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                // A normal close only resets the flags; unlike onFailure it shows no row and
                // schedules no reconnect.
                super.onClosed(webSocket, code, reason);
                L.i(TAG + "ws", "onClosed:code: " + code + ":reason:" + reason);
                isConnecting = false;
                isSocketOpen = false;
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                L.i(TAG + "ws", "onFailure: " + t.getMessage());
                isSocketOpen = false;
                isConnecting = false;
                LiveTalkData socketText = new LiveTalkData();
                socketText.setTalkType(LiveTalkData.LiveTalkType.RoomSystem);
                // The failure row shows the exception's message and is marked retryable.
                socketText.setContent(t.getLocalizedMessage());
                socketText.setRetry(true);
                Message message = mHandler.obtainMessage(1);
                message.obj = socketText;
                message.arg1 = 2;
                mHandler.sendMessage(message);
                // Automatic retry: what 5 calls connectWs after 5000 ms, and the isConnecting
                // reset above lets that call proceed.
                if (!isDestroy)
                    mHandler.sendEmptyMessageDelayed(5, 5000);
            }
        });
    }

    /**
     * Checks run in order: socket open, socket present, non-blank text; each failure shows a toast
     * and sends nothing.
     */
    public void sendTalkMsg(String msg, boolean isImg) {
        if (!isSocketOpen) {
            ShowToast.showToast("无法连接至聊天服务器，请退出重试");
            return;
        }
        if (mSocket == null) {
            ShowToast.showToast("无法连接至聊天服务器，请重试");
            return;
        }
        // Whitespace-only input is rejected, e.g. "  " trims to an empty string.
        if (TextUtils.isEmpty(msg.trim())) {
            ShowToast.showToast("请输入讨论内容");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // say_type is 1 for emoticon images (URI or URL string) and 0 for typed text.
            if (isImg) {
                jsonObject.put("say_type", 1);

            } else {
                jsonObject.put("say_type", 0);
            }

            jsonObject.put("type", "say");
            jsonObject.put("room_id", liveId);
            jsonObject.put("content", msg);
            L.i(TAG, "发送--->" + jsonObject.toString());

            // No row is added locally; rows appear only from incoming "receive" frames.
            mSocket.send(jsonObject.toString());//发送消息
            // The input box is cleared even when an emoticon was sent, and only if the send call
            // did not throw.
            xhsEmoticonsKeyBoard.getEtChat().setText("");
        } catch (Exception e) {
            ShowToast.showToast("发送失败：数据错误，请重试");
            e.printStackTrace();
        }

    }

    /**
     * Jumps to the last adapter index, e.g. 9 when there are 10 rows.
     */
    private void scrollToBottom() {
        talkList.scrollToPosition(talkAdapter.getDataList().size() - 1);
    }

    @Override
    public void onDestroyView() {
        // isDestroy is set first so the close below and any late callbacks add no rows and
        // schedule no retry.
        isDestroy = true;
        mHandler.removeCallbacks(heartBeatLiveStatus);
        isSocketOpen = false;
        // Code 1000 is the WebSocket normal-closure status; mSocket was assigned by connectWs in
        // onCreateView.
        mSocket.close(1000, null);
        mHandler.removeMessages(5);
        // Clearing with a null token drops every pending message and Runnable, including the
        // status poll and queued reconnects.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onWebSocketReConnect() {
        // Does nothing while connected; if an attempt is pending, connectWs's own guard stops a
        // second socket.
        if (isSocketOpen) return;
        LiveTalkData talkData = new LiveTalkData();
        talkData.setTalkType(LiveTalkData.LiveTalkType.RoomSystem);
        talkData.setContent("正在连接至聊天服务器...");
        talkData.setRetry(false);
        talkAdapter.addBottom(talkData);
        scrollToBottom();
        onFragmentLiveListener.receiveMessage(talkData);
        connectWs();
    }

    /**
     * The Handler is bound to the Looper of the thread that constructs the fragment, so rows are
     * added on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 5 is not gated by isDestroy, but onDestroyView removes all pending messages
            // before it could run.
            if (msg.what == 5) {
                connectWs();
            } else if (msg.what == 1) {//接收socket消息
                if (isDestroy) {
                    return;
                }
                LiveTalkData socketText = (LiveTalkData) msg.obj;
                talkAdapter.addBottom(socketText);
                scrollToBottom();
                onFragmentLiveListener.receiveMessage(socketText);
            } else if (msg.what == 7) {//观众人数
                if (isDestroy) {
                    return;
                }
                onFragmentLiveListener.onAllCount(msg.arg1);
            }

        }
    };

    @Override
    public void OnFuncPop(int height) {
        L.i("", "onFuncPop = " + height);
        isTouch = false;
        // isEnd is restored after the forced jump to the last row, so opening the keyboard leaves
        // the recorded scroll state unchanged.
        boolean tempEnd = isEnd;
        talkList.scrollToPosition(talkAdapter.getItemCount() - 1);
        isEnd = tempEnd;
    }

    @Override
    public void OnFuncClose() {

    }


    /**
     * Time of the last status request in milliseconds; 0 makes the first run send at once.
     */
    public long sendTime = 0;
    private static final int HEART_BEAT_RATE = 5 * 1000;//每隔5秒检查一次直播状态

    private Runnable heartBeatLiveStatus = new Runnable() {
        @Override
        public void run() {
            // Throttling: if less than 5000 ms has passed, the run reposts after the elapsed time.
            // E.g. a second run 0 ms after a send reposts after 100 ms, then 100, 200, 400 and so
            // on, doubling until 5000 ms have passed.
            long delay = System.currentTimeMillis() - sendTime;
            if (delay >= HEART_BEAT_RATE) {
                sendTime = System.currentTimeMillis();
                OkHttpUtils.get().setPath("/appapi/live/check_is_liveend")
                        .tag(TAG)
                        .addParams("liveid", liveId)
                        .build().execute(new AppGenericsCallback<Bean>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        // After detach getActivity() is null and the result is ignored; otherwise
                        // the host must be a LiveActivity for the cast.
                        if (getActivity() == null) return;
                        LiveVideoPlayer videoPlayer = ((LiveActivity) getActivity()).getCurrentPlayer();
                        if (videoPlayer != null)
                            L.i(TAG, "liveStatus:" + liveStatus + "：播放状态：" + videoPlayer.getCurrentState());
                        // Only the change into status 2 re-enables input and send, posts a notice
                        // and asks the host to reconnect the live stream.
                        if (errCode == ErrCode.SUCCESS) {//直播开启
                            if (liveStatus != 2) {//原来不是开始状态
                                liveStatus = 2;
                                xhsEmoticonsKeyBoard.enabledSend(true);
                                xhsEmoticonsKeyBoard.getEtChat().setEnabled(true);
                                LiveTalkData talkData = new LiveTalkData();
                                talkData.setTalkType(LiveTalkData.LiveTalkType.RoomSystem);
                                talkData.setContent("当前直播已开启");
                                talkData.setRetry(false);
                                talkAdapter.addBottom(talkData);
                                scrollToBottom();
                                onFragmentLiveListener.receiveMessage(talkData);
                                onFragmentLiveListener.reconnectLive();
                            }

                        } else if (errCode == ErrCode.NET_err_data) {
                            // A data error with code "400" means the live is closed and is handled
                            // once per change to status 8; other data codes and other errors
                            // change nothing.
                            if (errCode.getDataCode().equals("400") && liveStatus != 8) {
                                liveStatus = 8;
                                xhsEmoticonsKeyBoard.getEtChat().setEnabled(false);
                                ShowToast.showToast("当前直播已关闭");
                                LiveTalkData talkData = new LiveTalkData();
                                talkData.setTalkType(LiveTalkData.LiveTalkType.RoomSystem);
                                talkData.setContent("当前直播已关闭");
                                talkData.setRetry(false);
                                talkAdapter.addBottom(talkData);
                                scrollToBottom();
                                onFragmentLiveListener.receiveMessage(talkData);
                                onFragmentLiveListener.onCloseLive();
                                xhsEmoticonsKeyBoard.enabledSend(false);
                            } else {
                                return;
                            }
                        }
                    }
                });
                // After a request is sent, the next check is the full 5000 ms later.
                delay = HEART_BEAT_RATE;
            }
            if (delay <= 0) {
                delay = 100;
            }
            mHandler.postDelayed(this, delay);
        }
    };

    /**
     * Statuses 2 and 8 start polling; any other value stops it. Each call with 2 or 8 posts
     * another run, and the throttle above keeps requests about 5 s apart.
     */
    public void refreshLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
        if (liveStatus == 2 || liveStatus == 8) {
            mHandler.post(heartBeatLiveStatus);
        } else {
            mHandler.removeCallbacks(heartBeatLiveStatus);
        }
    }


    /**
     * The touch listener returns false so the RecyclerView still handles the gesture and scrolls.
     */
    public void setListScroll() {
        talkList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isTouch = true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isTouch = false;
                    RecyclerView.LayoutManager mLayoutManager = talkList.getLayoutManager();
                    if (mLayoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager mLLM = (LinearLayoutManager) mLayoutManager;
                        // isEnd is true when the last visible position is the final index, e.g.
                        // position 19 of 20 rows.
                        isEnd = mLLM.findLastVisibleItemPosition() == talkAdapter.getItemCount() - 1;
                    }
                }
                return false;
            }
        });

    }

    private void initKeyboard() {

        SimpleCommonUtils.initEmoticonsEditText(xhsEmoticonsKeyBoard.getEtChat());
        xhsEmoticonsKeyBoard.setEmoticonClickListener(emoticonClickListener);
        xhsEmoticonsKeyBoard.addOnFuncKeyBoardListener(this);
        xhsEmoticonsKeyBoard.addFuncView(new SimpleAppsGridView(getActivity()));
        // The emoji picture page reloads only if the storage permissions are granted.
        xhsEmoticonsKeyBoard.setEmojiPicClickListener(() -> PermissionUtil.requestPermissions(getActivity(), isOpen -> {
            if (isOpen) {
                xhsEmoticonsKeyBoard.refreshPicPageData();
            }
        }, PermissionUtil.getExternalStoragePermissionAndOther()));

        // Whenever the input box changes size, such as when the keyboard opens, the list jumps to
        // its last row.
        xhsEmoticonsKeyBoard.getEtChat().setOnSizeChangedListener((w, h, oldw, oldh) -> talkList.scrollToPosition(
                talkAdapter.getItemCount() - 1));
        // The send button passes the typed text as a non-image message.
        xhsEmoticonsKeyBoard.getBtnSend().setOnClickListener(
                (View v) -> sendTalkMsg(xhsEmoticonsKeyBoard.getEtChat().getText().toString(), false)
        );
    }


}
