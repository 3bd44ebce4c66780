/*
 * Keeps one chat WebSocket alive in the background. enqueueWork starts a job that opens the
 * socket, logs in the user and the group rooms, and sends heartbeats. It also reconnects after a
 * close, a failure or a failed send. Socket callbacks and sender threads pass work to
 * SocketHandler by message code: 1 for login done, 2 for a message received, 3 for a failed send
 * and 5 for a reconnect. The handler forwards the results to WebSocketManager and FailMsgManager.
 * The static isSocketConnecting flag is checked and set under a lock on the class, so a second
 * connect cannot start while one is in progress. isQuit, set by quit(), suppresses reconnects and
 * dispatch until login() clears it.
 */
package com.quamevio.smartcampus.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.imchat.ChattingActivity;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.bean.data.BeanChatGroupRoom;
import com.quamevio.smartcampus.bean.data.ChatBean;
import com.quamevio.smartcampus.bean.data.ECMessage;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.db.ConversationSqlManager;
import com.quamevio.smartcampus.utils.SPUtils;
import com.quamevio.smartcampus.utils.notification.NotificationHelper;
import com.quamevio.smartcampus.websocket.CreateChatSend;
import com.quamevio.smartcampus.websocket.FailMsgManager;
import com.quamevio.smartcampus.websocket.WebSocketManager;
import com.net.beanbase.Bean;
import com.net.beanbase.ListBean;
import com.net.net.NetWorkUtil;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class ChattingService extends JobIntentService {

    private String TAG = getClass().getSimpleName();
    /**
     * Fixed job id passed to JobIntentService for every enqueue of this service.
     */
    private static final int JOB_ID = 7000;
    /**
     * Checked by each reconnect path and by onOpen and onMessage; when true they stop instead of
     * reconnecting or dispatching.
     */
    boolean isQuit;//退出登录主动关闭为true
    //正在连接
    private static boolean isSocketConnecting;
    //已登录
    private boolean isSocketLogin;
    //已经socket连接（与是否登录不同）
    private boolean isSocketOpen;

    private CreateChatSend socketSendFactory;
    private String webSocketHostAndPort;

    /**
     * Time of the last send attempt, successful or not; the heartbeat sends a ping only once 20
     * seconds have passed since it. It starts at 0, so the first heartbeat run always tries to
     * send.
     */
    private long sendTime = 0L;
    //心跳间隔 20秒
    private static final long HEART_BEAT_RATE = 20 * 1000L;

    /**
     * Set in onOpen and cleared in releaseLastSocket; every sender checks both the reference and
     * its target for null before sending.
     */
    private WeakReference<WebSocket> mWeakWebSocket;

    /**
     * Created while the service is constructed, so its messages and posted runnables run on that
     * thread's looper.
     */
    private SocketHandler mHandler = new SocketHandler();

    public static void enqueueWork(Context context, Intent work) {
        // Skips enqueueing while a connect is in progress, since onHandleWork would stop at the
        // same check.
        if (!isSocketConnecting) {
            enqueueWork(context, ChattingService.class, JOB_ID, work);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler.removeCallbacks(null);
        // Appends the instance hash so that log lines from different service instances can be told
        // apart.
        TAG += "@" + Integer.toHexString(this.hashCode());
        L.i(TAG, "服务onCreate:" + isSocketConnecting);
    }

    @Override
    public void onDestroy() {
        L.i(TAG, "服务onDestroy");
        // Drops pending heartbeats and reconnects so that none of them run after the service is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        L.i(TAG, "onHandleWork：" + isSocketConnecting);
        if (!isSocketConnecting) {
            WebSocketManager.getInstance().setChattingService(this);
            // Created once per instance, before any socket message can reach sendNotify.
            if (notificationHelper == null) {
                notificationHelper = new NotificationHelper(this);
            }
            login();
        }

    }

    private void initSocket() {
        // Without a network no socket is opened, and the heartbeat is posted instead. Once 20
        // seconds have passed since sendTime, it finds no socket, fails and queues reconnect code
        // 5 five seconds later, which calls this method again.
        if (!NetWorkUtil.isNetAvailable(this)) {
            L.i(TAG, "没有网络");
            mHandler.removeCallbacks(heartBeatRunnable);
            mHandler.post(heartBeatRunnable);
            return;
        }
        // Without a server address nothing is scheduled, so no retry happens until login() runs
        // again.
        if (TextUtils.isEmpty(MyApplication.getHttpIp())) {
            L.i(TAG, "没有ip");
            return;
        }
        // The check and the set happen under one lock, so two threads cannot both start a connect.
        // Because the flag is static, this holds across service instances.
        synchronized (ChattingService.class) {
            if (isSocketConnecting) {
                L.i(TAG, "initSocket:isSocketConnecting:连接中");
                return;
            }
            isQuit = false;
            isSocketConnecting = true;
        }
        isSocketOpen = false;
        socketSendFactory = CreateChatSend.getInstance();
        webSocketHostAndPort = (MyApplication.isHttps() ? "wss://" : "ws://") + MyApplication.getHttpIp()
                + ":" + 7272;
        Request.Builder requestBuilder = new Request.Builder().url(webSocketHostAndPort);
        Headers.Builder builder = new Headers.Builder();
        //设置请求头
        builder.add(AppManager.getAuthorizationKey(), AppManager.getAuthorization());
        String appCode = AppManager.getAppCode();
        // The app code header is added only when an app code exists.
        if (!TextUtils.isEmpty(appCode)) {
            builder.add(AppManager.getAppCodeHeaderKey(), appCode);
        }
        requestBuilder.headers(builder.build());
        Request request = requestBuilder.build();
        WebSocketListener webSocketListener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                isSocketOpen = true;
                L.i(TAG, "onOpen");
                // A quit that arrived while connecting closes the new socket at once with normal
                // closure code 1000 and keeps no reference to it.
                if (isQuit) {
                    webSocket.close(1000, "关闭连接");
                    return;
                }
                mWeakWebSocket = new WeakReference<>(webSocket);
                // The user login goes out on its own thread, and the group logins go out later
                // from the loginRoomIds callback, each on its own thread.
                if (AppManager.isLogin()) {
                    new Thread(new SendJsonRunnable(socketSendFactory.createLogin())).start();
                    loginRoomIds();
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                L.i(TAG, "onMessage:" + text);
                // A server ping matching this exact text is dropped before parsing and never
                // reaches the handler.
                if (text.equals("{\"type\":\"ping\",\"value\":1}")) {
                    return;
                }

                if (isQuit) {
                    return;
                }
                JSONObject object = JSON.parseObject(text);
                String type = object.getString("type");
                // A sendError frame only shows its message and is not passed to the handler; every
                // other type continues on to handler code 2.
                if (type.equals("sendError")) {
                    //推送发送错误
                    ShowToast.showToast(object.getString("message"));
                } else {
                    if (type.equals("receive") || type.equals("group_receive")) {

                        sendNotify(object);
                    }

                    if (type.equals("group_all_login_receive")) {
                        //加入群聊等待发送的数据
                        String roomId = object.getString("room_id");
                        // A group-join message waiting in preferences under groupChat_join_ plus
                        // the room id is sent once the room login is confirmed. The key is then
                        // emptied so the message goes out only once.
                        String sendBeanJsonWaiting = SPUtils.getString("groupChat_join_" + roomId, "");


                        if (!TextUtils.isEmpty(sendBeanJsonWaiting)) {
                            WebSocketManager.getInstance()
                                    .send(CreateChatSend.getInstance()
                                            .createGroupNotifyNews(roomId, sendBeanJsonWaiting));
                            SPUtils.put("groupChat_join_" + roomId, "");
                        }
                    }

                    // Handing the object to the handler moves the rest of the dispatch onto the
                    // handler's looper thread.
                    Message message = mHandler.obtainMessage(2);
                    message.obj = object;
                    mHandler.sendMessage(message);
                }


            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                L.i(TAG, "Receiving: " + bytes.hex());
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                L.i(TAG, "onClosed:" + reason);
                // Clearing all three flags lets the next initSocket pass its guard. The reconnect
                // is delayed 5 seconds, and any earlier pending one is removed first, so at most
                // one is queued.
                isSocketLogin = false;
                isSocketConnecting = false;
                isSocketOpen = false;
                if (!isQuit) {
                    //延迟重连
                    mHandler.removeMessages(5);
                    mHandler.sendEmptyMessageDelayed(5, 5000);
                }

            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
                super.onFailure(webSocket, t, response);
                L.i(TAG, "onFailure:" + (t != null ? t.getMessage() : ""));
                // Uses the same flag reset and delayed, de-duplicated reconnect as onClosed.
                isSocketLogin = false;
                isSocketConnecting = false;
                isSocketOpen = false;
                if (!isQuit) {
                    //延迟重连
                    mHandler.removeMessages(5);
                    mHandler.sendEmptyMessageDelayed(5, 5000);
                }
            }
        };

        // Each connect attempt builds its own client. The 3-second ping interval lets OkHttp
        // detect a dead connection and report it through onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .pingInterval(3, TimeUnit.SECONDS)
                .build();

        client.newWebSocket(request, webSocketListener);

        // The connect call is already queued, so shutting the executor down lets it run but stops
        // this client from taking new calls.
        client.dispatcher().executorService().shutdown();
        L.i(TAG, "initSocket:" + webSocketHostAndPort);
    }

    private void quitUserLogin() {
        // Sends a DELETE to the login path tagged with this service's TAG; the callback only
        // defers to its superclass.
        OkHttpUtils
                .delete()
                .tag(TAG)
                .setPath("/api/login/login")
                .build()
                .execute(new AppGenericsCallback<Bean>(true, true) {
                    @Override
                    public void onAfter(int id, ErrCode error, String message) {
                        super.onAfter(id, error, message);
                    }
                });
    }

    /**
     * Runs initSocket on a new thread; started by login() and by reconnect code 5.
     */
    class InitSocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            initSocket();
        }
    }

    class SendJsonRunnable implements Runnable {

        JSONObject sendJson;

        public SendJsonRunnable(JSONObject json) {
            sendJson = json;
        }

        @Override
        public void run() {

            //开线程发送，即时发送失败也不会阻塞主线程，但可能会导致发送顺序错乱
            boolean isSuc = false;
            // When there is no live socket, the connecting flag is cleared so that the failure
            // branch below can queue a reconnect.
            if (mWeakWebSocket != null && mWeakWebSocket.get() != null) {
                isSuc = mWeakWebSocket.get().send(sendJson.toString());
            } else {
                isSocketConnecting = false;
            }
            if (isSuc) {
                L.i(TAG, "发送成功:" + sendJson.toJSONString());
                // Only the user login, which has no room_id, marks the socket as logged in,
                // reports success through code 1 and starts the heartbeat 20 seconds later. Group
                // logins carry room_id and skip this step.
                if (sendJson.getString("type").equals("login") && !sendJson.containsKey("room_id")) {
                    isSocketLogin = true;
                    Message message = mHandler.obtainMessage(1);
                    message.obj = isSuc;
                    mHandler.sendMessage(message);
                    mHandler.removeCallbacks(heartBeatRunnable);
                    mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                }

            } else {
                L.i(TAG, "发送失败:是否正在连接：" + isSocketConnecting + ":" + sendJson.toJSONString());
                // Failed login and ping frames are not treated as failed messages; every other
                // failed frame goes to code 3.
                if (!sendJson.getString("type").equals("login")
                        && !sendJson.getString("type").equals("ping")) {
                    Message message = mHandler.obtainMessage(3);
                    message.obj = sendJson;
                    mHandler.sendMessage(message);
                }

                //重连机制
                if (!isSocketConnecting) {
                    //已经不是连接状态，重连
                    mHandler.removeMessages(5);
                    // An immediate reconnect, replacing any delayed one, is queued only when no
                    // connect is in progress.
                    mHandler.sendEmptyMessage(5);
                }
            }
            // Recorded after every attempt, so even a failed send pushes the next ping back by up
            // to 20 seconds.
            sendTime = System.currentTimeMillis();
        }
    }

    class SocketHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://登录回调
                    boolean isSuc = (boolean) msg.obj;
                    WebSocketManager.getInstance().onOpen(isSuc);
                    break;
                case 3://发送失败
                    //发送失败返回的数据
                    JSONObject errorJson = (JSONObject) msg.obj;
                    L.i(TAG, "发送失败：" + errorJson.toString());
                    String errorType = errorJson.getString("type");
                    // Only chat messages are kept for retry: they are saved in FailMsgManager, and
                    // the returned id goes to WebSocketManager. With a network available, the
                    // heartbeat is rerun at once. It sends a ping if 20 seconds have passed since
                    // sendTime, and if that ping fails it queues a reconnect.
                    if (errorType.equals("say") || errorType.equals("group_say")) {
                        int failId = FailMsgManager.getInstance().saveFailMsg(errorJson);
                        WebSocketManager.getInstance().onFailMessage(failId, errorJson);
                        if (!NetWorkUtil.isNetAvailable(ChattingService.this)) {
                            ShowToast.showToast(R.string.err_net);
                        } else {
                            mHandler.removeCallbacks(heartBeatRunnable);
                            mHandler.post(heartBeatRunnable);
                        }
                    }
                    break;
                case 2://收到消息
                    //接收到的消息
                    JSONObject json = (JSONObject) msg.obj;
                    String type = json.getString("type");
                    if (type.equals("send")) {
                        // Only the first element of the data array is checked against the
                        // failed-message store.
                        JSONObject data = json.getJSONArray("data").getJSONObject(0);
                        //发送给对方成功，清除发送失败的消息
                        FailMsgManager.getInstance().removeFailMsg(data);

                    } else if (type.equals("group_receive")) {
                        JSONObject data = json.getJSONArray("data").getJSONObject(0);
                        //如果收到自己发送的群消息
                        if (data.getIntValue("send_id") == AppManager.getUserId()) {
                            FailMsgManager.getInstance().removeFailMsg(data);
                        }
                    }

                    // Every received message reaches WebSocketManager, whether or not a failed
                    // copy was removed.
                    WebSocketManager.getInstance().onMessage(json);
                    break;
                case 5://重连
                    // Checked again because a quit can happen after a delayed reconnect was
                    // queued.
                    if (!isQuit) {
                        new InitSocketThread().start();
                    }
                    break;
                default:
                    break;

            }
        }

    }

    //心跳的runnable
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {

            //判断时差< HEART_BEAT_RATE
            long delay = HEART_BEAT_RATE;

            //系统当前时间
            long curTime = System.currentTimeMillis();
            //距上次发送已超过心跳间隔，发送心跳
            if ((curTime - sendTime) >= HEART_BEAT_RATE) {
                // With no socket, the heartbeat counts as a failed send.
                boolean ageSocketSend = (mWeakWebSocket == null || mWeakWebSocket.get() == null) ?
                        false : mWeakWebSocket.get().send(socketSendFactory.createHeart().toString());
                if (!ageSocketSend) {
                    L.i(TAG, "心跳发送失败");

                    //心跳发送出错处理：重连
                    mHandler.removeCallbacks(this);
                    mHandler.removeMessages(5);
                    mHandler.sendEmptyMessageDelayed(5, 5000);
                    return;
                }
                sendTime = System.currentTimeMillis();
            } else {
                // For example, a last send 12 seconds ago gives a delay of 20 - 12 = 8 seconds. No
                // ping is sent while other frames keep going out.
                delay = HEART_BEAT_RATE - (curTime - sendTime);
            }
            //延迟继续
            mHandler.postDelayed(this, delay);

        }
    };

    public void send(JSONObject json) {
        if (json == null) {
            return;
        }

        // Before login the frame goes through code 3 like a failed send, so chat messages are
        // saved for retry and other frames are dropped.
        if (isSocketLogin) {
            //登录才可以发送
            new Thread(new SendJsonRunnable(json)).start();

        } else {
            //添加到发送失败列表
            Message msg = mHandler.obtainMessage(3);
            msg.obj = json;
            mHandler.sendMessage(msg);
        }

    }

    /**
     * 主动退出登录
     */
    public void quit() {
        // Set first so that the onClosed triggered by the close below does not queue a reconnect.
        isQuit = true;
        L.i(TAG, "quit（）:主动退出");
        mHandler.removeMessages(5);
        releaseLastSocket();
    }

    public void login() {
        // Clears an earlier quit so that reconnects are allowed again, then connects on a new
        // thread.
        isQuit = false;
        L.i(TAG, "InitSocketThread:login");
        new InitSocketThread().start();
    }

    //关闭连接
    private void releaseLastSocket() {
        L.i(TAG, "releaseLastSocket");
        mHandler.removeCallbacks(heartBeatRunnable);
        if (mWeakWebSocket != null && mWeakWebSocket.get() != null) {
            // Closes with normal code 1000, then drops the reference so later sends find no
            // socket.
            mWeakWebSocket.get().close(1000, "关闭连接");
        }

        if (mWeakWebSocket != null) {
            mWeakWebSocket.clear();
        }
        mWeakWebSocket = null;
    }

    //获取NotificationHelper类的引用
    private NotificationHelper notificationHelper;

    //发送通知
    private void sendNotify(JSONObject object) {
        //收到信息
        ChatBean bean = JSON.parseObject(object.getJSONArray("data").getString(0), ChatBean.class);
        //是否是群聊
        boolean isGroup = object.getString("type").equals("group_receive");

        //判断是否从设置中查找
        boolean isShowNotification;
        // Muting is looked up per session: group sessions by receive_id and private ones by toId,
        // with the group flag passed to getSessionId.
        if (isGroup) {
            isShowNotification = !ConversationSqlManager
                    .queryIsNoticeBySessionId(ECMessage
                            .getSessionId(true, bean.getReceive_id() + ""));
        } else {
            isShowNotification = !ConversationSqlManager
                    .queryIsNoticeBySessionId(ECMessage
                            .getSessionId(false, bean.getToId() + ""));
        }
        //如果在聊天界面，不发送通知
        if (isShowNotification && ChattingActivity.isActivityShow) {
            // While the chat screen is showing, only a message for the open conversation is
            // silenced; other conversations still notify.
            if (isGroup) {
                isShowNotification = !ChattingActivity.getToId().equals(bean.getReceive_id() + "");
            } else {
                isShowNotification = !ChattingActivity.getToId().equals(bean.getToId() + "");
            }
        }
        if (!isShowNotification) {
            return;
        }

        //内容
        String body = "";
        // Types other than 0, 1 and 2 leave the body empty.
        switch (bean.getType()) {
            case 0://文本
                body = bean.getApp_content();
                break;
            case 1://图片
                body = getResources().getString(R.string.picture);
                break;
            case 2://语音
                body = getResources().getString(R.string.voice);
                break;
        }
        Notification notification;
        if (isGroup) {
            // The group title is the group name, a full-width colon, then the sender name; the
            // group name is read from the raw first data element.
            String send_name = object.getJSONArray("data").getJSONObject(0).getString("group_name");
            notification = notificationHelper.getNotification(isGroup,
                    bean.getReceive_id() + "",
                    send_name + "：" + bean.getSend_name(),
                    bean.getSend_avatar_path(),
                    body);
        } else {
            notification = notificationHelper.getNotification(isGroup,
                    bean.getToId() + "",
                    bean.getSend_name() + "",
                    bean.getSend_avatar_path(),
                    body);
        }
        // One fixed id is used, so each new notification replaces the previous one instead of
        // stacking.
        notificationHelper.notify(NotificationHelper.ID_NOTIFY, notification);

    }

    /**
     * 登录群聊
     */
    private void loginRoomIds() {
        // Called after the user login is sent. Each returned room gets its own group-login frame
        // on its own thread, so the rooms may be joined in any order; a null data list joins none.
        OkHttpUtils
                .get()
                .setPath("/appapi/message/chatGroup")
                .tag(TAG)
                .addParams("user_id", AppManager.getUserId() + "")
                .build()
                .execute(new AppGenericsCallback<ListBean<BeanChatGroupRoom>>() {
                    @Override
                    public void onResponse(ListBean<BeanChatGroupRoom> response, int id) {
                        super.onResponse(response, id);
                        if (response.getData() == null) {
                            return;
                        }
                        for (BeanChatGroupRoom groupRoom : response.getData()) {
                            new Thread(new SendJsonRunnable(
                                    socketSendFactory.createLoginGroup(groupRoom.getId())))
                                    .start();
                        }

                    }
                });

    }

}
