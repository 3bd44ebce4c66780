/*
 * Publishes the device camera as an RTMP stream in full-screen landscape, while a WebSocket room
 * connection feeds chat lines, join notices and the viewer count into a list overlaid on the
 * preview. onCreate reads the stream URL and room id from the Intent and registers a connectivity
 * receiver, then starts the publisher and the socket; onDestroy closes whichever of these exist
 * and unregisters the receiver. Leaving goes through a confirm dialog, then an HTTP DELETE of the
 * live record, then finish. Most publisher callbacks only log, but an RTMP socket exception, a
 * lost network or a failed start finishes the activity.
 */
package com.quamevio.smartcampus.activity.live;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.LiveTalkAdapter;
import com.quamevio.smartcampus.base.BaseActivity;
import com.quamevio.smartcampus.bean.data.LiveTalkData;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.listener.WebSocketListenHelper;
import com.quamevio.smartcampus.utils.TipDialogUtil;
import com.quamevio.smartcampus.utils.WindowUtil;
import com.quamevio.smartcampus.websocket.WebSocketHelper;
import com.github.faucamp.simplertmp.RtmpHandler;
import com.net.NetworkConnectChangedReceiver;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;

import java.io.IOException;
import java.net.SocketException;

import net.ossrs.yasea.SrsCameraView;
import net.ossrs.yasea.SrsEncodeHandler;
import net.ossrs.yasea.SrsPublisher;
import net.ossrs.yasea.SrsRecordHandler;

import okhttp3.Response;
import okhttp3.WebSocket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the encode, RTMP and record listener interfaces so the handlers attached in
 * publishRtmp report back to this instance.
 */
public class PublishLiveSrsActivity extends BaseActivity
        implements SrsEncodeHandler.SrsEncodeListener, RtmpHandler.RtmpListener, SrsRecordHandler.SrsRecordListener {
    SrsCameraView srsCameraView;
    ImageView     switchCamera;
    private CheckBox      switchDanmaku;
    private RecyclerView  danmaku;
    private TextView      liveTitle;
    private TextView      watcher;

    /**
     * Defaults to 0 when the Intent has no "liveid"; closeLive treats 0 as "no server record to
     * delete", and the value is also sent as room_id in the socket login.
     */
    private int     liveid;
    private WebSocket mSocket;
    /**
     * Set by closeLive, or by checkLiveStatus when the server answers with data code "400"; it
     * picks which branch checkLiveStatus takes.
     */
    private boolean         liveEnd = false;
    /**
     * Set once closeLive starts and never reset, so from then on willCloseTheWindow shows a wait
     * toast instead of opening another dialog.
     */
    private boolean         closing = false;
    private String          rtmpUrl;
    private SrsPublisher mPublisher;
    private NetworkConnectChangedReceiver connectChangedReceiver;
    private LiveTalkAdapter liveTalkAdapter;

    /**
     * Jumps to the last index, e.g. 3 rows scrolls to position 2; callers run it right after
     * addBottom and on the UI thread.
     */
    private void scrollToBottom() {
        danmaku.scrollToPosition(liveTalkAdapter.getDataList().size() - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The fullscreen and no-limits flags let the camera preview cover the area normally taken
        // by the system bars.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        //强制横屏
        if (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE != getRequestedOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_publish_live);
        // The "rtmp" extra is validated below; an empty or missing value ends the activity before
        // anything is started.
        rtmpUrl = getIntent().getStringExtra("rtmp");
        liveid = getIntent().getIntExtra("liveid", 0);
        L.e(TAG, "onCreate：" + rtmpUrl);
        // When the active network is lost, it shows a toast, and a background thread counts i from
        // 3 down to 0 with a one-second sleep per step, so it waits about 3 seconds and then calls
        // finish. An interrupt breaks the loop and finishes at once.
        connectChangedReceiver = new NetworkConnectChangedReceiver() {
            @Override
            public void onNetInfo(boolean isActively, int netState, String netType) {
                super.onNetInfo(isActively, netState, netType);
                if (!isActively) {
                    ShowToast.showToast("网络状态发生改变，无法连接至服务器，直播将在3秒后断开连接...");
                    new Thread(() -> {
                        int i = 3;
                        do {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                break;
                            }
                            i--;
                        } while (i > 0);
                        finish();
                    }).start();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //网络变化时
        registerReceiver(connectChangedReceiver, intentFilter);
        WindowUtil.hideSystemBottomUi(getWindow(), false, true);
        srsCameraView = (SrsCameraView) findViewById(R.id.preview);
        switchCamera = (ImageView) findViewById(R.id.publishlive_switch);
        switchDanmaku = (CheckBox) findViewById(R.id.publishlive_switchdanmaku);
        danmaku = (RecyclerView) findViewById(R.id.publishlive_danmaku);
        liveTitle = (TextView) findViewById(R.id.title);
        watcher = (TextView) findViewById(R.id.publishlive_watcher);
        ImageView back = (ImageView) findViewById(R.id.back);
        liveTitle.setText(getIntent().getStringExtra("livetitle"));
        liveTalkAdapter = new LiveTalkAdapter(this);
        liveTalkAdapter.setFullScreen(true);
        danmaku.setLayoutManager(new LinearLayoutManager(this));
        danmaku.setAdapter(liveTalkAdapter);
        back.setOnClickListener(v -> willCloseTheWindow());
        // A null or empty URL finishes here before publishRtmp and connectWs run, leaving
        // mPublisher and mSocket null, which onDestroy checks for.
        if (TextUtils.isEmpty(rtmpUrl)) {
            ShowToast.showToast("直播地址获取失败，直播开启失败！");
            finish();
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.live_icon_chakan_default);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first; here the
        // icon is drawn at 40 by 40 pixels.
        drawable.setBounds(0, 0, 40, 40);
        watcher.setCompoundDrawables(drawable, null, null, null);
        watcher.setCompoundDrawablePadding(10);
        switchDanmaku.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                danmaku.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the list's layout space, so the overlay does not shift other
                // views when toggled.
                danmaku.setVisibility(View.INVISIBLE);
            }
        });
        // Streaming starts before the socket connects; both run only after the URL check above.
        publishRtmp(rtmpUrl);
        connectWs();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.e(TAG, "onConfigurationChanged");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.e(TAG, "onNewIntent");
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.e(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.e(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.e(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        L.e(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.e(TAG, "onDestroy");
        // socket and publisher are not created when the activity finished early
        if (mSocket != null) {
            // 1000 is the WebSocket normal-closure status code.
            mSocket.close(1000, null);
        }
        if (mPublisher != null) {
            mPublisher.stopCamera();
            mPublisher.stopPublish();
        }
        unregisterReceiver(connectChangedReceiver);
    }

    /**
     * Uses a fixed 640x480 preview with HD mode and the software encoder. The encode, RTMP and
     * record handlers are all attached before startPublish, so events from the connection attempt
     * reach this activity. The camera starts after publishing begins.
     */
    private void publishRtmp(String rtmpUrl) {
        int mWidth = 640;
        int mHeight = 480;
        // The resolution string is only logged; the width and height passed below are what
        // configure the preview.
        String resolution = mWidth + "x" + mHeight;
        L.d(TAG, resolution);
        mPublisher = new SrsPublisher(srsCameraView);
        mPublisher.setEncodeHandler(new SrsEncodeHandler(this));
        mPublisher.setRtmpHandler(new RtmpHandler(this));
        mPublisher.setRecordHandler(new SrsRecordHandler(this));
        mPublisher.setPreviewResolution(mWidth, mHeight);
        mPublisher.setVideoHDMode();
        mPublisher.switchToSoftEncoder();
        mPublisher.startPublish(rtmpUrl);
        mPublisher.startCamera();
        // Cycles the camera id modulo the device's camera count, so with two cameras id 0 goes to
        // 1 and id 1 wraps back to 0.
        switchCamera.setOnClickListener(v -> mPublisher.switchCameraFace((mPublisher.getCameraId() + 1) % Camera.getNumberOfCameras()));
    }

    public void connectWs() {
        // Keeps the returned socket so onDestroy can close it. Adapter and view changes from the
        // callbacks below are posted through runOnUiThread.
        mSocket = WebSocketHelper.getSocketConnect(new WebSocketListenHelper() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", "login");
                    jsonObject.put("room_id", liveid);
                    jsonObject.put("uid", AppManager.getUserId());
                    webSocket.send(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                L.i("onMessage: ", text);
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    // A new row object is made for each message, so every posted runnable adds its
                    // own instance even when messages arrive quickly.
                    LiveTalkData temp = new LiveTalkData();
                    switch (jsonObject.getString("type")) {
                        case "receive": {
                            temp.setTalkType(LiveTalkData.LiveTalkType.RoomTalk);
                            JSONObject data = jsonObject.getJSONObject("data");
                            temp.setContent(data.getString("content"));
                            temp.setUserName(data.getString("user_name"));
                            PublishLiveSrsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    liveTalkAdapter.addBottom(temp);
                                    PublishLiveSrsActivity.this.scrollToBottom();
                                }
                            });
                            break;
                        }
                        case "all_count":
                            PublishLiveSrsActivity.this.runOnUiThread(() -> {
                                try {
                                    // "num" is read inside the UI runnable, so a missing key is
                                    // caught here rather than by the outer catch.
                                    watcher.setText(String.valueOf(jsonObject.getInt("num")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            });
                            break;
                        case "user_count":
                            break;
                        case "user_info": {
                            // The fixed placeholder user name produces no join row; any other name
                            // adds a RoomJoin entry.
                            if (!"用户不存在".equals(jsonObject.getString("user_name"))) {
                                temp.setTalkType(LiveTalkData.LiveTalkType.RoomJoin);
                                temp.setUserName(jsonObject.getString("user_name"));
                                PublishLiveSrsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        liveTalkAdapter.addBottom(temp);
                                        PublishLiveSrsActivity.this.scrollToBottom();
                                    }
                                });
                            }
                        }
                        break;
                    }
                } catch (Exception e) {
                    Log.e("FixDataError: ", e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to the confirm dialog. Not passing it to super keeps the default back
        // handling from finishing the activity; all other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            willCloseTheWindow();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void willCloseTheWindow() {
        // Before confirmation, each press opens a new dialog; only the confirm button reaches
        // closeLive.
        if (!closing) {
            TipDialogUtil tipDialogUtil = new TipDialogUtil(this);
            tipDialogUtil.DialogBuilder("确定退出直播吗？", "退出将关闭直播。", v -> {
                closeLive();
                tipDialogUtil.dismiss();
            });
            tipDialogUtil.show();
        } else {
            ShowToast.showToast("正在为您关闭直播中，请稍等...");
        }
    }

    private void closeLive() {
        // Both flags are set before the request is sent, so back presses during the request get
        // the wait toast.
        closing = true;
        liveEnd = true;
        // With liveid 0 there is no record to delete, so it finishes right away. Otherwise it
        // finishes after the DELETE answers, whether or not it succeeded.
        if (liveid != 0) {
            OkHttpUtils.delete().setPath("/appapi/live/tel_live")//
                    .addParams("id", liveid)//
                    .build()//
                    .execute(new AppGenericsCallback<Bean>() {
                        @Override
                        public void onAfter(int id, ErrCode code, String msg) {
                            super.onAfter(id, code, msg);
                            if (code == ErrCode.SUCCESS) {
                                ShowToast.showToast("关闭直播成功！");
                                SharedPreferences.Editor edit = getSharedPreferences("liveinfo", Context.MODE_PRIVATE).edit();
                                // Keys are the user id followed by a suffix; for user id 42 these
                                // are "42liveid", set to -1, and "42rtmp", set to an empty string,
                                // in the "liveinfo" preferences.
                                edit.putInt(AppManager.getUserId() + "liveid", -1);
                                edit.putString(AppManager.getUserId() + "rtmp", "");
                                edit.apply();
                            } else {
                                ShowToast.showToast("关闭直播失败，您可以稍后在我的直播中关闭");
                            }
                            finish();
                        }
                    });
        } else {
            finish();
        }
    }

    /**
     * Works in two stages. If liveEnd is already set, it adds a system row, stops the preview and
     * the stream, and finishes. Otherwise it asks the server, and a NET_err_data answer with data
     * code "400" sets liveEnd and calls itself again. Because liveEnd is then true, the second
     * call takes the first branch, so it recurses at most once.
     */
    private void checkLiveStatus() {
        if (liveEnd) {
            ShowToast.showToast("当前直播已关闭");
            LiveTalkData liveTalkData = new LiveTalkData();
            liveTalkData.setTalkType(LiveTalkData.LiveTalkType.RoomSystem);
            liveTalkData.setContent("当前直播已关闭");
            liveTalkData.setRetry(false);
            liveTalkAdapter.addBottom(liveTalkData);
            scrollToBottom();
            // The preview is stopped through the camera view, then the publisher stops streaming.
            srsCameraView.stopCamera();
            mPublisher.stopPublish();
            finish();
            ShowToast.showToast("当前直播已关闭，直播结束");
        } else {
            OkHttpUtils.get().setPath("/appapi/live/check_is_liveend")
                    .addParams("liveid", liveid)//
                    .build()//
                    .execute(new AppGenericsCallback<Bean>() {
                        @Override
                        public void onAfter(int id, ErrCode code, String msg) {
                            super.onAfter(id, code, msg);
                            // Only this error kind together with data code "400" counts as ended;
                            // success and other errors leave liveEnd unchanged.
                            if (code == ErrCode.NET_err_data && code.getDataCode().equals("400")) {
                                liveEnd = true;
                                checkLiveStatus();
                            }
                        }
                    });
        }
    }

    @Override
    public void onNetworkWeak() {
        ShowToast.showToast("网络信号差");
        L.i(TAG, "当前网络信号较差，画面可能出现卡顿");
    }

    @Override
    public void onNetworkResume() {
        L.i(TAG, "NetWorkResume");
    }

    @Override
    public void onEncodeIllegalArgumentException(IllegalArgumentException e) {
        L.i(TAG, "EncodeException:" + e.getLocalizedMessage());
    }

    @Override
    public void onRtmpConnecting(String msg) {
        L.i(TAG, "Connecting..." + msg);
    }

    @Override
    public void onRtmpConnected(String msg) {
        L.i(TAG, "Connected..." + msg);
    }

    @Override
    public void onRtmpVideoStreaming() {
        L.i(TAG, "VideoStreaming..");
    }

    @Override
    public void onRtmpAudioStreaming() {
        L.i(TAG, "AudioSteaming..");
    }

    @Override
    public void onRtmpStopped() {
        L.i(TAG, "RTMP STOPPED..");
    }

    @Override
    public void onRtmpDisconnected() {
        L.i(TAG, "RTMP DISCONNECT....");
    }

    @Override
    public void onRtmpVideoFpsChanged(double fps) {
        L.i(TAG, "rtmp videoFPS bitchange ...." + fps);
    }

    @Override
    public void onRtmpVideoBitrateChanged(double bitrate) {
        L.i(TAG, "rtmp video bitchange ...." + bitrate);
    }

    @Override
    public void onRtmpAudioBitrateChanged(double bitrate) {
        L.i(TAG, "rtmp audio bitchange ...." + bitrate);
    }

    @Override
    public void onRtmpSocketException(SocketException e) {
        ShowToast.showToast("直播连接失败，直播即将断开...");
        finish();
    }

    @Override
    public void onRtmpIOException(IOException e) {
        // IO, argument and state errors from RTMP are only logged and do not stop the stream.
        L.i(TAG, "RTMPIO/E..." + e.getLocalizedMessage());
    }

    @Override
    public void onRtmpIllegalArgumentException(IllegalArgumentException e) {
        L.i(TAG, "ArgumentE.." + e.getLocalizedMessage());
    }

    @Override
    public void onRtmpIllegalStateException(IllegalStateException e) {
        L.i(TAG, "StateE.." + e.getLocalizedMessage());
    }

    /**
     * Record events are ignored; recording state has no effect on publishing or the UI here.
     */
    @Override
    public void onRecordPause() {

    }

    @Override
    public void onRecordResume() {

    }

    @Override
    public void onRecordStarted(String msg) {

    }

    @Override
    public void onRecordFinished(String msg) {

    }

    @Override
    public void onRecordIOException(IOException e) {

    }

    @Override
    public void onRecordIllegalArgumentException(IllegalArgumentException e) {

    }

}
