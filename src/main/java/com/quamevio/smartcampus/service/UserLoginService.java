/*
 * Keeps a WebSocket open to the configured host on port 7474 for a logged-in user and reacts to
 * the server's session messages. Work passed to enqueueWork reaches onHandleWork, which runs
 * initSocket on a background thread. From then on, OkHttp listener callbacks drive everything
 * through SocketHandler messages: 10 repeats the login request, 5 reconnects, 2 forwards ordinary
 * messages to SocketUserManager, and 1, 3 and 4 broadcast a forced-logout type and call quitLogin.
 * The flags isSocketConnecting, isSocketOpen, isLoginSuccess and isUserLogout are shared by these
 * threads and decide whether a close, a failure or a failed send schedules a reconnect.
 */
package com.quamevio.smartcampus.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.websocket.CreateChatSend;
import com.quamevio.smartcampus.websocket.SocketUserManager;
import com.net.beanbase.Bean;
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

public class UserLoginService extends JobIntentService {
    /**
     * Job id handed to JobIntentService; every enqueue for this class has to reuse the same id.
     */
    private static final int JOB_ID = 7002;
    private String TAG = getClass().getSimpleName();
    /**
     * 心跳等时间间隔
     */
    private final static long SOCKET_HEAEBEAT_RATE = 20000;

    /**
     * Set in onOpen and dropped in releaseLastSocket; SendJsonRunnable and releaseLastSocket treat
     * a null reference or a cleared referent as no socket.
     */
    private WeakReference<WebSocket> mWeakWebSocket;
    private CreateChatSend socketSendFactory;
    /**
     * 是否正在连接中
     */
    private static boolean isSocketConnecting = false;
    /**
     * 是否连接成功
     */
    private boolean isSocketOpen;
    /**
     * 用户是否已登录成功
     */
    private boolean isLoginSuccess;

    /**
     * 检查用户登录rate
     */
    private long checkLoginRate = 2000;
    /**
     * 是否退出登录
     */
    private boolean isUserLogout;

    private String webSocketHostAndPort;

    /**
     * 上一次消息发送时间
     */
    private long sendTime = 0;

    /**
     * Created while the service is constructed, so it is bound to that thread's looper; listener
     * callbacks and SendJsonRunnable run on other threads and reach it only by posting.
     */
    private SocketHandler mHandler = new SocketHandler();

    /**
     * The static flag is set by initSocket and is not cleared by onOpen, so enqueues are skipped
     * during an open connection too, not only while connecting.
     */
    public static void enqueueWork(Context context, Intent work) {
        if (!isSocketConnecting) {
            enqueueWork(context, UserLoginService.class, JOB_ID, work);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Appends the instance hash so log lines from separate service instances can be told
        // apart.
        TAG = TAG + "@" + Integer.toHexString(hashCode());
        L.i(TAG, "服务onCreate:" + isSocketConnecting);
    }

    @Override
    public void onDestroy() {
        L.i(TAG, "服务onDestroy");
        // Drops the heartbeat, the login loop and pending reconnects so none of them fire after
        // the service is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        L.i(TAG, "onHandleWork:" + isSocketConnecting);
        // Checked again because the flag can change while the work waits in the queue; the
        // instance is registered with SocketUserManager before connecting.
        if (!isSocketConnecting) {
            socketSendFactory = CreateChatSend.getInstance();
            SocketUserManager.getInstance().setUserLoginService(this);
            new InitSocketThread().start();
        }
    }

    class InitSocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            // OkHttp opens the connection asynchronously, so this thread ends soon after
            // initSocket returns.
            initSocket();
        }
    }

    /**
     * sendTime starts at 0, so the first run always takes the check branch instead of waiting.
     */
    private Runnable heartBeatRunnable = new Runnable() {

        @Override
        public void run() {
            // 每隔一段时间检查一次连接状态，未连接且未退出登录时尝试重连
            long delay;
            // 检测是否需要发送心跳消息
            long timeDis = System.currentTimeMillis() - sendTime;

            if (timeDis >= SOCKET_HEAEBEAT_RATE) {
                boolean isSocketNormal = mWeakWebSocket != null
                        && mWeakWebSocket.get() != null && isSocketOpen;

                // While isSocketConnecting is set or the user has logged out, the check only
                // restarts the 20000 ms window; otherwise the heartbeat stops itself and asks for
                // a reconnect in 5000 ms, and a later login_success restarts it.
                if (isUserLogout || isSocketConnecting) {
                    sendTime = System.currentTimeMillis();
                    delay = SOCKET_HEAEBEAT_RATE;
                } else {
                    L.i(TAG, "心跳发送失败");
                    // 如果socket断开了，尝试重新连接
                    mHandler.removeCallbacks(this);
                    mHandler.removeMessages(5);
                    mHandler.sendEmptyMessageDelayed(5, 5000);
                    return;
                }
            } else {
                // Example: a send 5000 ms ago gives a delay of 15000 ms, so the next check falls
                // 20000 ms after that send.
                delay = SOCKET_HEAEBEAT_RATE - timeDis;
            }

            mHandler.postDelayed(this, delay);
        }
    };

    class SocketHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //检查用户登录状态
                case 10:
                    // 检测检测用户是否登录成功
                    if (isLoginSuccess) {
                        return;
                    }
                    // Sends the login status request on a new thread and then re-arms itself every
                    // checkLoginRate, which is 2000 ms until a no_need_login reply raises it to
                    // 600000 ms.
                    new Thread(new SendJsonRunnable(socketSendFactory
                            .createUserStatusLogin())).start();
                    sendEmptyMessageDelayed(10, checkLoginRate);
                    break;
                // The heartbeat, onClosed, onFailure and failed sends all request reconnects here,
                // and each caller removes earlier 5 messages first so only one is pending.
                case 5:
                    // 重连socket
                    new InitSocketThread().start();
                    break;
                case 2:
                    // obj holds the JSON object put there by the listener's default branch.
                    JSONObject data = (JSONObject) msg.obj;
                    SocketUserManager.getInstance().onMessage(data);
                    break;
                // Cases 4, 3 and 1 differ only in the broadcast type; each then logs out on the
                // server through quitLogin.
                case 4:
                    //用户密码已经修改
                    Intent editBroad = new Intent();
                    editBroad
                            .setAction("com.quamevio.smartcampus.base.AllActivityBroadcastReceiver");
                    editBroad.putExtra("type", "user_psw_edit");
                    sendBroadcast(editBroad);
                    quitLogin();
                    break;
                case 3:
                    //用户已删除
                    Intent broad = new Intent();
                    broad.setAction("com.quamevio.smartcampus.base.AllActivityBroadcastReceiver");
                    broad.putExtra("type", "user_delete");
                    sendBroadcast(broad);
                    quitLogin();
                    break;
                case 1:
                    //别处登录
                    Intent broadIntent = new Intent();
                    broadIntent.setAction("com.quamevio.smartcampus.base.AllActivityBroadcastReceiver");
                    broadIntent.putExtra("type", "user_other_login");
                    sendBroadcast(broadIntent);
                    quitLogin();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 发送json任务
     */
    class SendJsonRunnable implements Runnable {
        JSONObject sendJson;

        public SendJsonRunnable(JSONObject json) {
            sendJson = json;
        }

        @Override
        public void run() {
            // send returns false when the socket can no longer take the text, so a missing socket
            // and a refused send lead to the same reconnect.
            boolean sendSuccess = false;

            if (mWeakWebSocket != null && mWeakWebSocket.get() != null) {
                sendSuccess = mWeakWebSocket.get().send(sendJson.toString());
            } else {
                // With no socket, no connection can be in progress, so the flag is cleared to let
                // the reconnect below go ahead.
                isSocketConnecting = false;
            }
            L.i(TAG, "SendJsonRunnable:sendSuccess:" + sendSuccess + ":" + sendJson.toJSONString());
            if (!sendSuccess) {
                L.i(TAG, "SendJsonRunnable:" + "失败：" + sendJson.toJSONString());
                // This reconnect is immediate, not delayed by the 5000 ms used elsewhere.
                if (!isSocketConnecting) {
                    mHandler.removeMessages(5);
                    mHandler.sendEmptyMessage(5);
                }
            }
            // Recorded even after a failed send; the heartbeat measures its 20000 ms window from
            // this time.
            sendTime = System.currentTimeMillis();
        }
    }

    /**
     * 初始化WebSocket客户端
     */
    private void initSocket() {
        // Offline, the heartbeat runs at once and, with no connection in progress, asks for a
        // reconnect in 5000 ms, so initSocket is retried roughly every 5 s until the network
        // returns; if isUserLogout is set, it only re-arms every 20000 ms.
        if (!NetWorkUtil.isNetAvailable(this)) {
            L.i(TAG, "没有网络");
            mHandler.removeCallbacks(heartBeatRunnable);
            mHandler.post(heartBeatRunnable);
            return;
        }
        // Nothing is scheduled on this path, so only a later call starts a connection.
        if (TextUtils.isEmpty(MyApplication.getHttpIp())) {
            L.i(TAG, "没有ip");
            return;
        }

        // The flag is set just below and is cleared by onClosed, onFailure, releaseLastSocket or a
        // send that finds no socket.
        if (isSocketConnecting) {
            L.i(TAG, "initSocket:isSocketConnecting:连接中");
            return;
        }
        isSocketConnecting = true;
        isSocketOpen = false;
        isLoginSuccess = false;
        // Resetting isUserLogout here turns automatic reconnects back on after quit.
        isUserLogout = false;

        String httpType = MyApplication.isHttps() ? "wss://" : "ws://";
        webSocketHostAndPort = httpType
                + MyApplication.getHttpIp() + ":"
                + 7474;

        Request.Builder builder = new Request.Builder().url(webSocketHostAndPort);
        Headers.Builder headerBuilder = new Headers.Builder();
        headerBuilder.add(AppManager.getAuthorizationKey(), AppManager.getAuthorization());
        String appCode = AppManager.getAppCode();
        // The app code header is added only when the code is non-empty.
        if (!TextUtils.isEmpty(appCode)) {
            headerBuilder.add(AppManager.getAppCodeHeaderKey(), appCode);
        }
        builder.headers(headerBuilder.build());
        Request request = builder.build();

        WebSocketListener webSocketListener = new WebSocketListener() {
            //第一次连接成功
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                isSocketOpen = true;
                mWeakWebSocket = new WeakReference<>(webSocket);

                L.i(TAG, "连接成功：onOpen");
                // 链接上socket后请求用户登录
                mHandler.removeMessages(10);
                if (!AppManager.isLogin()) {
                    return;
                }
                mHandler.sendEmptyMessage(10);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                L.i(TAG, "onMessage:" + text);
                // A missing type field gives a null type, and switching on a null String throws
                // NullPointerException.
                JSONObject data = JSON.parseObject(text);
                String type = data.getString("type");
                switch (type) {
                    case "no_need_login":
                        checkLoginRate = 10 * 60 * 1000;// 用户已登录，10分钟后再去检查
                        break;
                    case "login_success":
                        isLoginSuccess = true;
                        mHandler.removeMessages(10);// 用户登录成功，移除登录消息
                        // Removing message 10 ends the login loop started in onOpen; the heartbeat
                        // runs only after this reply.
                        mHandler.post(heartBeatRunnable); // 登录成功，启动心跳检测
                        break;
                    case "outlogin_one":
                        // releaseLastSocket closes the socket and clears every pending message;
                        // with isUserLogout set, the resulting onClosed does not schedule a
                        // reconnect.
                        isUserLogout = true;// 单个用户退出
                        releaseLastSocket();
                        break;
                    case "outlogin":
                        //用户已在别处登录
                        isUserLogout = true;
                        // Handing these cases to the handler runs the broadcast and quitLogin on
                        // its looper instead of the OkHttp thread.
                        mHandler.sendEmptyMessage(1);
                        break;
                    case "edit_outlogin":
                        //用户已更新
                        mHandler.sendEmptyMessage(4);
                        break;
                    case "delete_outlogin":
                        //用户已删除
                        mHandler.sendEmptyMessage(3);
                        break;
                    default:
                        //交给SocketUserManager处理
                        Message msg = mHandler.obtainMessage(2);
                        msg.obj = data;
                        mHandler.sendMessage(msg);
                        break;
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                // Binary frames are only logged.
                L.i(TAG, "Receiving: " + bytes.hex());
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                L.i(TAG, "onClosing:code:" + code + ":" + reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                L.i(TAG, "onClosed:code:" + code + ":" + reason);
                // Like onFailure, this schedules a reconnect only while the user is not logged out.
                isSocketOpen = false;
                isLoginSuccess = false;
                isSocketConnecting = false;
                if (!isUserLogout) {
                    mHandler.removeMessages(5);
                    mHandler.sendEmptyMessageDelayed(5, 5000);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
                super.onFailure(webSocket, t, response);
                L.i(TAG, "onFailure:isUserLogout:" + isUserLogout + ":" + t.getMessage());
                isSocketOpen = false;
                isLoginSuccess = false;
                isSocketConnecting = false;
                if (!isUserLogout) {
                    mHandler.removeMessages(5);
                    mHandler.sendEmptyMessageDelayed(5, 5000);
                }
            }
        };
        // OkHttp sends WebSocket pings every 3 seconds, separate from the 20000 ms heartbeat
        // check, and reports a missed pong through onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .pingInterval(3, TimeUnit.SECONDS)
                .build();
        client.newWebSocket(request, webSocketListener);
        // Shutting down the dispatcher's executor lets the enqueued connection run but refuses
        // later calls on this client; each initSocket builds a new one.
        client.dispatcher().executorService().shutdown();
        L.i(TAG, "initSocket:" + webSocketHostAndPort);
    }

    private void send(JSONObject json) {
        if (json == null) {
            return;
        }
        if (!isSocketOpen) {
            L.d(TAG, " 发送失败:socket连接失败：" + isSocketConnecting + ":isUserLogout:" + isUserLogout + "：sendJson：" + json);
            // releaseLastSocket also clears isSocketConnecting, so whether a reconnect starts
            // depends only on isUserLogout; quit sets that flag first, so a logout request to a
            // closed socket ends without reconnecting.
            releaseLastSocket();
            if (!isUserLogout && !isSocketConnecting) {
                new InitSocketThread().start();
            }
            return;
        }
        new Thread(new SendJsonRunnable(json)).start();
    }

    /**
     * 退出当前连接，清空数据
     */
    private void releaseLastSocket() {
        // Removing every callback and message stops the heartbeat, the login loop and any pending
        // reconnect.
        mHandler.removeCallbacksAndMessages(null);
        if (mWeakWebSocket != null && mWeakWebSocket.get() != null) {
            // 1000 is the WebSocket normal-closure code; the onClosed that follows schedules a
            // reconnect unless isUserLogout is set.
            mWeakWebSocket.get().close(1000, "主动退出");
        }
        if (mWeakWebSocket != null) {
            mWeakWebSocket.clear();
        }
        // isUserLogout is left as it is; initSocket resets it.
        isSocketConnecting = false;
        isSocketOpen = false;
        isLoginSuccess = false;
        mWeakWebSocket = null;
    }

    public void quit() {
        isUserLogout = true;//防止进行重连
        JSONObject json = socketSendFactory.createUserStatusLoginOut();
        // Without a request body or an open, logged-in socket, the socket is dropped at once.
        // Otherwise it stays open until an outlogin_one reply releases it.
        if (json == null || !isSocketOpen || !isLoginSuccess) {
            releaseLastSocket();
            return;
        }
        // 请求退出登录
        send(json);
    }

    /**
     * 退出登录
     */
    private void quitLogin() {
        //取消网络操作
        OkHttpUtils.getInstance().cancelAllCall();
        // Sends a DELETE to the login path after cancelling every running call.
        OkHttpUtils
                .delete()
                .tag(TAG)
                .setPath("/api/login/login")
                .build()
                .execute(new AppGenericsCallback<Bean>() {
                    @Override
                    public void onAfter(int id, ErrCode code, String msg) {
                        super.onAfter(id, code, msg);
                        // Only a SUCCESS result marks the app as logged out and drops the socket;
                        // on any other result both stay as they were.
                        if (code == ErrCode.SUCCESS) {
                            AppManager.setIsLogin(false);
                            releaseLastSocket();
                        }
                    }
                });
    }
}
