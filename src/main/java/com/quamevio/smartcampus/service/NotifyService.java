/*
 * Keeps one WebSocket connection open to the chat server in the background and passes its incoming
 * messages on. A job request runs onHandleWork, which calls login; that starts InitSocketThread,
 * and initSocket opens the socket. On open the listener sends a login frame through
 * SendJsonRunnable, and a successful login starts the heartbeat check. A close, a failure or a
 * heartbeat that finds no socket schedules a reconnect on mHandler. The static isSocketConnecting
 * flag is shared by every instance and stops a second connection while one is pending or open.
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.imchat.ChattingActivity;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.bean.data.ChatBean;
import com.quamevio.smartcampus.bean.data.ECMessage;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.db.ConversationSqlManager;
import com.quamevio.smartcampus.utils.notification.NotificationHelper;
import com.quamevio.smartcampus.websocket.CreateChatSend;
import com.quamevio.smartcampus.websocket.SocketNotifyManager;
import com.net.net.NetWorkUtil;
import com.net.okhttp.utils.L;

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

/**
 * 新消息通知
 */

public class NotifyService extends JobIntentService {
    /**
     * JobIntentService needs the same job id for every piece of work enqueued for this class.
     */
    private static final int JOB_ID = 0x1b5b;

    private NotificationHelper notificationHelper;
    /**
     * onCreate appends the instance hash, so log lines from separate service instances can be told
     * apart.
     */
    private String TAG=getClass().getSimpleName();
    private boolean isSocketLogin;
    private CreateChatSend socketSendFactory;
    private String webSocketHostAndPort;
    /**
     * Static, so it spans service instances. initSocket sets it before connecting; close, failure
     * and a heartbeat that finds no socket clear it, and while it is true new work is ignored.
     */
    private static boolean isSocketConnecting;
    /**
     * Set in onOpen and nulled on close, failure or release. A null or cleared reference counts as
     * "no connection" in the heartbeat and in SendJsonRunnable.
     */
    private WeakReference<WebSocket> mWeakWebSocket;
    /**
     * Stamped after every send attempt and by each heartbeat pass; the heartbeat measures its
     * interval from here, starting from 0 so the first check runs at once.
     */
    private long sendTime =0;//消息最后发送的时间

    /**
     * True only after quit(). While set, text frames are ignored and a close or failure schedules
     * no reconnect; login() and initSocket reset it.
     */
    boolean isQuit;//是否是主动退出聊天界面


    /**
     * The whole request is dropped while a connection is pending or open, so the service is not
     * re-queued for an existing socket.
     */
    public static void enqueueWork(Context context, Intent work) {
        if(isSocketConnecting==false) {
            enqueueWork(context, NotifyService.class, JOB_ID, work);
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Clears heartbeat and reconnect messages left on the handler before this instance starts
        // working.
        mHandler.removeCallbacksAndMessages(null);
        TAG=TAG+"@"+Integer.toHexString(this.hashCode());
        L.i(TAG, "服务onCreate:"+isSocketConnecting);
    }
    @Override
    public void onDestroy() {
        L.i(TAG, "服务onDestroy");
        // Removes the pending heartbeat and reconnect so they do not fire against a destroyed
        // instance.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        L.i(TAG,"onHandleWork："+isSocketConnecting);
        if(isSocketConnecting==false) {
            // Registers this instance with SocketNotifyManager and creates the notification helper
            // once, then hands the connect off to a separate thread.
            SocketNotifyManager.getInstance().setNotifyService(this);
            if(notificationHelper==null){
                notificationHelper=new NotificationHelper(this);
            }
            login();
        }
    }
    private void initSocket() {
        //有网络才执行
        boolean isConnect=NetWorkUtil.isNetAvailable(this);
        // Offline: the heartbeat is posted at once. With no socket and sendTime older than 20 s,
        // it schedules a reconnect 5 s later, so a device without network keeps retrying about
        // every 5 s.
        if(isConnect==false){
            L.i(TAG, "没有网络");
            mHandler.removeCallbacks(heartBeatRunnable);
            mHandler.post(heartBeatRunnable);
            return;
        }
        //判断ip是否存在
        String httpIp= MyApplication.getHttpIp();
        // Returns without scheduling a retry, so nothing reconnects until login or new work
        // arrives.
        if(TextUtils.isEmpty(httpIp)){
            L.i(TAG, "没有ip");
            return;
        }
        //如果已经在连接中.则不去连接
        if(isSocketConnecting){
            L.i(TAG, "initSocket:isSocketConnecting:连接中");
            return;
        }
        isQuit=false;
        // Set before the async connect, so a second call made while the handshake is in progress
        // returns at the check above.
        isSocketConnecting=true;
        socketSendFactory= CreateChatSend.getInstance();
        boolean isHttps= MyApplication.isHttps();
        webSocketHostAndPort =(isHttps? "wss://" : "ws://")+httpIp+":"+ 7575;
        Request.Builder builder2 = new Request.Builder()
                .url(webSocketHostAndPort);
        Headers.Builder builder = new Headers.Builder();
        // The authorization header is always added; the app-code header is added only when the
        // code is non-empty.
        builder.add(AppManager.getAuthorizationKey(),AppManager.getAuthorization());
        String appCode=AppManager.getAppCode();
        if(!TextUtils.isEmpty(appCode)){
            builder.add(AppManager.getAppCodeHeaderKey(),appCode);
        }
        builder2.headers(builder.build());
        Request request = builder2.build();
        WebSocketListener webSocketListener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                mWeakWebSocket = new WeakReference<>(webSocket);
                L.i(TAG, "onOpen："+"isLogin:"+AppManager.isLogin()+":"+mWeakWebSocket+":"+(mWeakWebSocket!=null && mWeakWebSocket.get()!=null?mWeakWebSocket.get():"null"));
                //没有登录则不操作
                if(AppManager.isLogin()==false){
                    return;
                }
                //如果登录状态有效则发送登录消息
                new Thread(new SendJsonRunnable(socketSendFactory.createNotifyLogin())).start();
            }
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                L.i(TAG, "onMessage:" + text);
                if(isQuit==false){
                    JSONObject json = JSON.parseObject(text);
                    // A "sendError" frame only shows a toast. Every other frame is posted to
                    // mHandler, so it is handled on the handler's thread and not on OkHttp's
                    // reader thread.
                    if(json.getString("type").equals("sendError")){
                        ShowToast.showToast( json.getString("message"));
                    }else{
                        Message msg=mHandler.obtainMessage(HANDLER_WHAT_ON_MESSAGE);
                        msg.obj=json;
                        mHandler.sendMessage(msg);
                    }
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
                L.i(TAG, "onClosed:"+reason);
                isSocketLogin=false;
                isSocketConnecting=false;
                mWeakWebSocket=null;
                //如果没有退出聊天界面,则重连
                if(isQuit==false){
                    //启动整个聊天
                    mHandler.removeMessages(HANDLER_WHAT_INIT_SOCKET_THREAD);
                    mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_INIT_SOCKET_THREAD, 5000);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
                super.onFailure(webSocket, t, response);
                L.i(TAG, "onFailure:" + (t != null ? t.getMessage() : ""));
                isSocketLogin=false;
                isSocketConnecting=false;
                mWeakWebSocket=null;
                //如果没有退出聊天界面,则重连
                if(isQuit==false){
                    //启动整个聊天
                    mHandler.removeMessages(HANDLER_WHAT_INIT_SOCKET_THREAD);
                    mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_INIT_SOCKET_THREAD, 5000);
                }
            }
        };

        // A new client is built per connection. The 3 s ping interval makes OkHttp detect a dead
        // peer and report it through onFailure, which starts the reconnect path.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .pingInterval(3, TimeUnit.SECONDS)
                .build();
        mOkHttpClient.newWebSocket(request, webSocketListener);
        // shutdown() stops the executor from taking new tasks but lets the already submitted
        // connect finish.
        mOkHttpClient.dispatcher().executorService().shutdown();
        L.i(TAG,"initSocket:"+webSocketHostAndPort);
    }

    private long timeout=1000*20;//心跳间隔
    /**
     * Sends no frame itself; it only confirms the socket reference still exists. Example: last
     * send at 0 s and a run at 12 s gives time 12000, so it reschedules in 8000 ms. At 20 s with a
     * socket it stamps sendTime and waits 20 s again.
     */
    private Runnable heartBeatRunnable=new Runnable() {
        @Override
        public void run() {
            long delayTime=timeout;//默认的延迟时间
            //距上次发送已超过心跳间隔则检查连接，否则等到间隔结束
            long time= System.currentTimeMillis()-sendTime;
            if(time>=timeout){
                //如果WebSocket为NULL，停止心跳并重连
                boolean socketIsOk=mWeakWebSocket!=null && mWeakWebSocket.get()!=null;
                if(socketIsOk==false) {
                    // Cleared so the scheduled initSocket is not rejected as already connecting;
                    // the heartbeat then stops until the next login succeeds.
                    isSocketConnecting=false;
                    L.i(TAG,"心跳发送失败："+mWeakWebSocket+":"+(mWeakWebSocket!=null && mWeakWebSocket.get()!=null?mWeakWebSocket.get():"null"));
                    mHandler.removeCallbacks(this);
                    //延迟后重新建立连接
                    mHandler.removeMessages(HANDLER_WHAT_INIT_SOCKET_THREAD);
                    mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_INIT_SOCKET_THREAD,5000);
                    return;
                }else{
                    sendTime=System.currentTimeMillis();
                }
            }else{//还没到心跳间隔，延迟剩余的时间
                delayTime=timeout-time;
            }
            mHandler.postDelayed(this, delayTime);
        }
    };


    private final static int HANDLER_WHAT_INIT_SOCKET_THREAD=5;//连接服务器或重连
    private final static int HANDLER_WHAT_SOCKET_SEND_SUCCESS=1;//发送成功
    private final static int HANDLER_WHAT_ON_MESSAGE=2;//收到消息
    /**
     * Created with no Looper, so it binds to the thread that builds the service, which for an
     * Android service is the main thread. Reconnects, send results and received messages all meet
     * here.
     */
    class SocketHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject json;
            switch (msg.what) {
                case HANDLER_WHAT_INIT_SOCKET_THREAD:
                    //已登录才重新连接
                    if(AppManager.isLogin()){
                        new InitSocketThread().start();
                    }else {
                        L.i(TAG, "没有登录");
                    }
                    break;
                case HANDLER_WHAT_SOCKET_SEND_SUCCESS://发送成功
                    boolean isSuccess=(boolean) msg.obj;//发送是否成功
                    break;
                case HANDLER_WHAT_ON_MESSAGE://Web消息
                    json = (JSONObject) msg.obj;
                    // Only frames whose message_type is "message" are forwarded; other types are
                    // dropped here.
                    if(json.getString("message_type").equals("message")){
                        SocketNotifyManager.getInstance().onMessage(json);
                    }
                    break;
            }
        }
    }
    //Socket消息处理类
    private SocketHandler mHandler = new SocketHandler();

    /**
     * 发送消息
     * @param sendJson
     */
    public void send(JSONObject sendJson) {
        // Dropped silently when null or before the login frame has been sent successfully; each
        // send uses a new thread.
        if(sendJson == null){
            return;
        }
        if(isSocketLogin==false){
            return;
        }
        new Thread(new SendJsonRunnable(sendJson)).start();
    }

    /**
     * 主动关闭Socket
     */
    public void quit() {
        // isQuit is set before closing, so the resulting onClosed does not schedule a reconnect.
        isQuit=true;
        L.i(TAG,"quit（）:主动退出");
        releaseLastSocket();
    }

    /**
     * 登录
     */
    public void login() {
        // Resets isQuit so that later close or failure events trigger reconnects again.
        isQuit=false;
        L.i(TAG,"InitSocketThread:login");
        new InitSocketThread().start();
    }

    //释放Socket资源
    private void releaseLastSocket() {
        L.i(TAG,"releaseLastSocket");
        // Stops the heartbeat first, so it cannot start a reconnect after a deliberate close; 1000
        // is the normal-closure code.
        mHandler.removeCallbacks(heartBeatRunnable);
        if(mWeakWebSocket!=null && mWeakWebSocket.get()!=null){
            mWeakWebSocket.get().close(1000,"关闭连接");
        }
        if(mWeakWebSocket!=null){
            mWeakWebSocket.clear();
        }
        mWeakWebSocket=null;
    }


    /**
     * Builds a notification from the first entry of "data". "group_receive" keys the session by
     * receive_id, any other type by toId. It is skipped when queryIsNoticeBySessionId returns true
     * or when ChattingActivity is showing that same conversation.
     */
    private void sendNotify(JSONObject json){
        JSONArray jsonArray=json.getJSONArray("data");
        ChatBean chatBean = JSON.parseObject(jsonArray.getString(0),ChatBean.class);

        boolean isGroup=json.getString("type").equals("group_receive");
        boolean isSend=!(isGroup?ConversationSqlManager.queryIsNoticeBySessionId(ECMessage.getSessionId(true,""+chatBean.getReceive_id())):ConversationSqlManager.queryIsNoticeBySessionId(ECMessage.getSessionId(false,""+chatBean.getToId())));
        if(isSend && ChattingActivity.isActivityShow){
            boolean currentIsToId;
            if(isGroup){
                currentIsToId=ChattingActivity.getToId().equals(""+chatBean.getReceive_id());
            }else{
                currentIsToId=ChattingActivity.getToId().equals(""+chatBean.getToId());
            }
            isSend=!currentIsToId;
        }
        if(isSend ==false){
            return;
        }
        String content="";
        // Type 0 shows the message text and types 1 and 2 a string resource; any other type leaves
        // the content empty.
        switch (chatBean.getType()) {
            case 0://文本消息
                content=chatBean.getApp_content();
                break;
            case 1://图片消息
                content=getResources().getString(R.string.picture);
                break;
            case 2://语音消息
                content=getResources().getString(R.string.voice);
                break;
        }
        Notification build=null;
        if(isGroup){
            String groupName=jsonArray.getJSONObject(0).getString("group_name");
            // A group title is the group name and the sender joined by a full-width colon; a
            // one-to-one chat uses only the sender name.
            build=notificationHelper.getNotification(isGroup,""+chatBean.getReceive_id(),groupName+"："+chatBean.getSend_name(), chatBean.getSend_avatar_path(), content);
        }else{
            build=notificationHelper.getNotification(isGroup,""+chatBean.getToId(), ""+chatBean.getSend_name(), chatBean.getSend_avatar_path(), content);
        }
        notificationHelper.notify(NotificationHelper.ID_NOTIFY,build);
    }


    class SendJsonRunnable implements Runnable{
        JSONObject sendJson;
        public SendJsonRunnable(JSONObject sendJson) {
            this.sendJson=sendJson;
        }
        @Override
        public void run() {
            // A missing socket counts as a failed send.
            boolean isSuccess=(mWeakWebSocket!=null && mWeakWebSocket.get()!=null?mWeakWebSocket.get().send(sendJson.toString()):false);
            if(isSuccess){
                L.i(TAG, "发送成功:" + sendJson.toJSONString());
                //发送消息成功
                if(sendJson.getString("type").equals("login")) {
                    isSocketLogin=true;
                    Message msg=mHandler.obtainMessage(HANDLER_WHAT_SOCKET_SEND_SUCCESS);
                    msg.obj=isSuccess;
                    mHandler.sendMessage(msg);
                    //登录成功后开始心跳
                    mHandler.removeCallbacks(heartBeatRunnable);
                    mHandler.postDelayed(heartBeatRunnable,timeout);
                }
            }else{
                L.i(TAG, "发送失败:是否正在连接："+isSocketConnecting+":" + sendJson.toJSONString());
                //发送消息失败
                //isSocketConnecting检查是否在连接,如果在连接则不继续
                if(isSocketConnecting==false){
                    //启动整个聊天
                    mHandler.removeMessages(HANDLER_WHAT_INIT_SOCKET_THREAD);
                    mHandler.sendEmptyMessage(HANDLER_WHAT_INIT_SOCKET_THREAD);
                }
            }
            // Stamped on success and failure alike, so the heartbeat always measures from the
            // latest attempt.
            sendTime= System.currentTimeMillis();
        }
    }

    //初始化Socket的线程
	class InitSocketThread extends Thread{
		@Override
		public void run() {
			super.run();
			initSocket();
		}
	}
}
