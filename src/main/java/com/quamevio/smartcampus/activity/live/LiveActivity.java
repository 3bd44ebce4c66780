/*
 * Hosts a live-room screen with a video player on top and a two-page pager below, holding talk and
 * detail fragments that share one room_id argument bundle. onCreate wires the views and the shared
 * player options, then fetches the room details; the returned _status decides whether the stream
 * plays or the player is released and a status text shown, and chat input stays enabled only while
 * the status is 2. The talk fragment calls back through OnFragmentLiveListener to close,
 * reconnect, update the watcher count or show messages on the player. A phone-state receiver
 * pauses video when a call rings and re-fetches the details one second after the line goes idle.
 * On destroy an EventLive is posted when the status was changed here or was not 2.
 */
package com.quamevio.smartcampus.activity.live;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseActivity;
import com.quamevio.smartcampus.bean.data.LiveTalkData;
import com.quamevio.smartcampus.bean.event.EventLive;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.fragments.livefragments.LiveDetailFragment;
import com.quamevio.smartcampus.fragments.livefragments.LiveTalkFragment;
import com.quamevio.smartcampus.listener.OnFragmentLiveListener;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.WindowUtil;
import com.quamevio.smartcampus.widget.LiveVideoPlayer;
import com.net.beanbase.Bean;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.utils.PermissionUtil;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 直播界面
 */
public class LiveActivity extends BaseActivity implements OnFragmentLiveListener{
    /**
     * Radio buttons and their indicator views below are kept in step by switchView, which is
     * called both from the buttons and from pager swipes.
     */
    RadioButton livetalkrb, livedetailrb;
    ViewPager viewPager;
    View talkshape, detailshape;
    private String room_id;
    private LiveVideoPlayer liveVideoPlayer;
    /**
     * Only startPlayer reads or replaces this value, and it always overwrites it with the play_url
     * from the detail response before playing.
     */
    private String playUrl = "rtmp://58.200.131.2:1935/livetv/hunantv";
    /**
     * Replaced in onCreate by the room_title extra, which is null when the extra is absent; it is
     * used as the player title and the share title.
     */
    private String room_title = "教育云直播";
    private String pic_url;
    /**
     * The same instances receive the argument bundle, are added to the pager, and are read by
     * onKeyDown and requestLiveDetails to reach the emoticon keyboard's chat field.
     */
    public LiveTalkFragment LiveTalkFragment = new LiveTalkFragment();
    public LiveDetailFragment LiveDetailFragment = new LiveDetailFragment();
    private PhoneReceiver phoneReceiver;
    /**
     * Set to true by onCloseLive, reconnectLive and a failed detail request; it is read only in
     * onDestroy to decide whether to post EventLive.
     */
    private boolean isLiveStatusModify = false;
    /**
     * Holds the last _status from the server, or 8 after onCloseLive and 2 after reconnectLive; it
     * starts at 0, so if no response ever arrives onDestroy still posts the event.
     */
    private int liveStatus;//直播状态
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        Intent intent = getIntent();
        if (intent == null) {
            ShowToast.showToast("参数异常");
            return;
        }
        // Applies the layout helper to the root view, hides the system bottom UI and keeps the
        // screen on for the length of the playback.
        new WindowUtil().assistActivity(findViewById(R.id.live_rootLayout));
        WindowUtil.hideSystemBottomUi(getWindow(),false,false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        room_id = intent.getStringExtra("room_id");
        room_title = intent.getStringExtra("room_title");
        // One bundle is shared by both fragments and must be set before init adds them to the
        // pager, since setArguments is not allowed once a fragment is attached.
        Bundle bundle = new Bundle();
        bundle.putString("room_id", room_id);
        LiveTalkFragment.setArguments(bundle);
        LiveDetailFragment.setArguments(bundle);
        // init must run first: it assigns liveVideoPlayer, which getCurrentPlayer dereferences
        // inside the detail callback.
        init();
        requestLiveDetails();//请求直播详情
        // Records this user as a viewer of the room; the response body is ignored and only
        // failures are reported, with a separate toast when the error code is NET_err_data.
        OkHttpUtils.post()
                .setPath("/api/live/live_user_list")
                .addParams("id", room_id)
                .addParams("userid", AppManager.getUserId())
                .build()
                .execute(new AppGenericsCallback<Bean>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String msg) {
                        super.onAfter(id, errCode, msg);
                        if (errCode == ErrCode.NET_err_data) {
                            ShowToast.showToast("直播记录添加失败");
                        } else if (errCode != ErrCode.SUCCESS) {
                            ShowToast.showToast("网络连接失败");
                        }
                    }
                });
        // The permission callback ignores its result, so the phone receiver below is registered
        // whether or not the permission is granted.
        requestPermission();
        registerPhoneState();



    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in order: leaving fullscreen first, then the emoticon keyboard (for
        // example an open panel); only when neither takes it does the default handling close the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getCurrentPlayer().isIfCurrentIsFullscreen()) {
                getCurrentPlayer().onBackFullscreen();
                return false;
            } else if (LiveTalkFragment.xhsEmoticonsKeyBoard.dispatchKeyEvent(event)) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        PermissionUtil.requestPermissions(this, new PermissionUtil.Action1<Boolean>() {
            @Override
            public void call(Boolean action) {
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * What 1 is the only message handled; it is posted by LivePhoneStateListener to re-fetch the
     * room details after a call ends.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                requestLiveDetails();//请求直播详情
            }
        }
    };

    /**
     * These lifecycle overrides only log the player state; playback itself is not paused or
     * resumed here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        L.i(TAG, "onRestart:VideoPlayer:CurrentState:" + getCurrentPlayer().getCurrentState());
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.i(TAG, "onStart:VideoPlayer:CurrentState:" + getCurrentPlayer().getCurrentState());
    }

    @Override
    protected void onResume() {
        L.i(TAG, "onResume:VideoPlayer:CurrentState:" + getCurrentPlayer().getCurrentState());
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.i(TAG, "onPause:" + getCurrentPlayer().getCurrentState());
    }

    @Override
    protected void onStop() {
        super.onStop();
        L.i(TAG, "onStop:VideoPlayer:CurrentState:" + getCurrentPlayer().getCurrentState());
    }

    @Override
    protected void onDestroy() {
        L.i(TAG, "onDestroy:VideoPlayer:CurrentState:" + getCurrentPlayer().getCurrentState());
        // The receiver is unregistered before the player is released and before the superclass
        // teardown runs.
        if (phoneReceiver != null) {
            unregisterReceiver(phoneReceiver);//取消注册广播
        }
        if (liveVideoPlayer != null) {
            getCurrentPlayer().release();//释放视频播放器
        }
        super.onDestroy();
        // Example: a room fetched with status 2 and never closed, reconnected or failed posts
        // nothing; status 3, or any failed request, posts EventLive.
        if (isLiveStatusModify || liveStatus != 2) {//未请求直播信息出错(正常)或直播状态修改以后（关闭直播，重连直播）
            EventBus.getDefault().post(new EventLive());
        }
    }

    //初始化控件
    public void init() {
        livetalkrb = (RadioButton) findViewById(R.id.live_talk_rb);
        livedetailrb = (RadioButton) findViewById(R.id.live_detail_rb);
        viewPager = (ViewPager) findViewById(R.id.live_viewpager);
        liveVideoPlayer = (LiveVideoPlayer) findViewById(R.id.live_video);
        talkshape = findViewById(R.id.live_shape_talk);
        detailshape = findViewById(R.id.live_shape_detail);
        livetalkrb.setChecked(true);
        detailshape.setVisibility(View.INVISIBLE);
        // These options go to the GSYVideoManager singleton, so they apply to playback started
        // through it afterwards; each name is passed unchanged to the ijk format or codec
        // category.
        List<VideoOptionModel> videoOptionModelList = new ArrayList<>();
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 3);
        videoOptionModelList.add(videoOptionModel);
        VideoOptionModel videoOptionModel2 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_CODEC, "max_cached_duration", 1000);
        videoOptionModelList.add(videoOptionModel2);
        VideoOptionModel videoOptionModel3 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_CODEC, "infbuf", 1);
        videoOptionModelList.add(videoOptionModel3);
        VideoOptionModel videoOptionModel4 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_CODEC, "packet-buffering", 0);
        videoOptionModelList.add(videoOptionModel4);
        GSYVideoManager.instance().setOptionModelList(videoOptionModelList);
        // Fullscreen opens only from the inline player; landscape is requested unless it is
        // already requested, because 0 is the value of SCREEN_ORIENTATION_LANDSCAPE.
        liveVideoPlayer.getFullscreenButton().setOnClickListener(v -> {
            if (!liveVideoPlayer.isIfCurrentIsFullscreen()) {
                if (getRequestedOrientation() != 0) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                liveVideoPlayer.startWindowFullscreen(LiveActivity.this, true, true);
            }
        });
        // The player's back button closes the whole screen instead of stepping back through a
        // state.
        liveVideoPlayer.getBackButton().setOnClickListener(v -> {
            finish();
        });
        liveVideoPlayer.setShowFullAnimation(false);
        liveVideoPlayer.setReleaseWhenLossAudio(false);
        liveVideoPlayer.setLockLand(true);
        // switchView calls setChecked, which calls this listener again, but the repeat ends there
        // because the same index leaves every button's checked state unchanged.
        livetalkrb.setOnCheckedChangeListener(new CheckChangeListener());
        livedetailrb.setOnCheckedChangeListener(new CheckChangeListener());
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(LiveTalkFragment);
        fragments.add(LiveDetailFragment);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switchView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }
        });
    }

    /**
     * 获取当前播放器
     */
    public LiveVideoPlayer getCurrentPlayer() {
        // Every player update in this class goes through this cast of the layout player's current
        // player, except showTxtLiveStatus, which is called on liveVideoPlayer directly.
        return (LiveVideoPlayer) liveVideoPlayer.getCurrentPlayer();
    }

    /**
     * 请求房间详情
     */
    private void requestLiveDetails() {
        // Fetches the room details; it runs at start, after a reconnect, and one second after a
        // phone call ends.
        OkHttpUtils.get()
                .setPath("/appapi/live/live")
                .addParams("liveid", room_id)
                .addParams("userid", AppManager.getUserId())
                .build().execute(new AppGenericsCallback<DataBean<JSONObject>>() {
            @Override
            public void onResponse(DataBean<JSONObject> dataBean, int id) {
                super.onResponse(dataBean, id);
                //判断当前页面是否已销毁，销毁了的话，不刷新UI
                if (LiveActivity.this.isFinishing() || LiveActivity.this.isDestroyed()) {
                    return;
                }
                JSONObject jsonObject = dataBean.getData();
                String playUrl = jsonObject.getString("play_url");
                String h5_url = jsonObject.getString("h5_url");
                pic_url = jsonObject.getString("app_picture");
                String profile = jsonObject.getString("profile");
                // With fastjson, getIntValue returns 0 for a missing key, which falls through to
                // the final else branch below.
                liveStatus = jsonObject.getIntValue("_status");//直播状态
                // Share info and the cover image are set for every status, so the cover also shows
                // when playback is not started.
                getCurrentPlayer().setShareInfo(room_title, h5_url, pic_url, profile);
                getCurrentPlayer().loadCoverImage(GlideUtils.formatImgPath(pic_url));
                // Only status 2 starts playback; statuses 3 and 8 show fixed texts, and any other
                // value shows the live_status prefix followed by the server's _status_text.
                if (liveStatus == 2) {
                    //直播中播放视频
                    if (LiveTalkFragment != null
                            && LiveTalkFragment.xhsEmoticonsKeyBoard != null
                            && LiveTalkFragment.xhsEmoticonsKeyBoard.getEtChat() != null) {
                        LiveTalkFragment.xhsEmoticonsKeyBoard.getEtChat().setEnabled(true);//开启聊天
                    }
                    startPlayer(playUrl);
                } else if (liveStatus == 3) {
                    //直播已经关闭
                    getCurrentPlayer().getCurrentPlayer().release();
                    liveVideoPlayer.showTxtLiveStatus(true);
                    getCurrentPlayer().getTxtLiveStatus().setText(R.string.live_status_close);
                } else if (liveStatus == 8) {
                    //直播已经结束
                    getCurrentPlayer().getCurrentPlayer().release();
                    liveVideoPlayer.showTxtLiveStatus(true);
                    getCurrentPlayer().getTxtLiveStatus().setText(R.string.live_status_stop);
                } else {
                    getCurrentPlayer().getCurrentPlayer().release();//停止视频播放直播
                    liveVideoPlayer.showTxtLiveStatus(true);
                    String mLiveStatus = getResources().getString(R.string.live_status) + jsonObject.getString("_status_text");
                    getCurrentPlayer().getTxtLiveStatus().setText(mLiveStatus);
                }
                // The talk fragment is told about every status, including the non-live ones.
                LiveTalkFragment.refreshLiveStatus(liveStatus);
                // Chat is disabled for every status other than 2, after the fragment has been
                // refreshed.
                if (liveStatus != 2
                        && LiveTalkFragment.xhsEmoticonsKeyBoard != null
                        && LiveTalkFragment.xhsEmoticonsKeyBoard.getEtChat() != null) {
                    LiveTalkFragment.xhsEmoticonsKeyBoard.getEtChat().setEnabled(false);//非直播中时禁用聊天
                }
            }

            @Override
            public void onAfter(int id, ErrCode errCode, String msg) {
                super.onAfter(id, errCode, msg);
                // On failure the server message replaces the status text, chat is disabled,
                // playback is released and the flag is set, so onDestroy posts EventLive.
                if (errCode != ErrCode.SUCCESS) {//请求失败
                    if (LiveTalkFragment.xhsEmoticonsKeyBoard != null
                            && LiveTalkFragment.xhsEmoticonsKeyBoard.getEtChat() != null) {
                        LiveTalkFragment.xhsEmoticonsKeyBoard.getEtChat().setEnabled(false);//请求异常时禁用聊天
                    }
                    liveVideoPlayer.showTxtLiveStatus(true);
                    getCurrentPlayer().getTxtLiveStatus().setText(msg);
                    getCurrentPlayer().getCurrentPlayer().release();//停止视频播放直播
                    isLiveStatusModify = true;
                }
            }
        });
    }

    /**
     * 配置播放参数，开始播放
     */
    public void startPlayer(String url) {
        // setUp with caching off must come before startPlayLogic; each call replaces the stored
        // URL, so a reconnect plays the newly fetched address.
        L.d(TAG, "直播地址:" + url);
        playUrl = url;
        getCurrentPlayer().setUp(playUrl, false, room_title);
        //开始播放
        getCurrentPlayer().startPlayLogic();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the UMeng share SDK so share flows started from the player can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCloseLive() {
        isLiveStatusModify = true;
        liveVideoPlayer.showTxtLiveStatus(true);
        getCurrentPlayer().getTxtLiveStatus().setText(R.string.live_status_stop);
        getCurrentPlayer().release();
        liveStatus = 8;
    }

    @Override
    public void onAllCount(int data) {
        getCurrentPlayer().setWatcherCount(data);
    }

    @Override
    public void receiveMessage(LiveTalkData data) {
        getCurrentPlayer().addTalk(data);
    }

    @Override
    public void reconnectLive() {
        isLiveStatusModify = true;
        liveStatus = 2;
        liveVideoPlayer.showTxtLiveStatus(true);//显示提示控件
        requestLiveDetails();//重新请求直播状态，刷新界面
    }

    /**
     * 电话广播
     */
    private class PhoneReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            L.i(TAG,"action"+intent.getAction());
            if(intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")){//监控去电
                String num = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
                L.d(TAG, "call OUT:" + num);
            }else{//监控来电
                TelephonyManager tm=(TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
                tm.listen(new LivePhoneStateListener(tm),PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    /**
     * 来电事件
     */
    private class LivePhoneStateListener extends PhoneStateListener{

        private TelephonyManager tm;
        String tag = "";
        public LivePhoneStateListener(TelephonyManager tm) {
            this.tm = tm;
            // The hash-code tag tells apart the listener instances created by successive
            // broadcasts in the log.
            tag="@"+Integer.toHexString(hashCode());
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            L.i(TAG,tag+":PhoneStateListener:"+state);
            switch (state){
                case TelephonyManager.CALL_STATE_IDLE://闲置,挂断
                    L.i(TAG,"挂断:isHasCallRinging:"+tag);
                    //延迟1秒重新请求直播详情
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1,1000);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK://接听
                    L.i(TAG,"接听");
                    break;
                case TelephonyManager.CALL_STATE_RINGING://响铃:来电号码
                    L.i(TAG,"响铃:来电号码"+incomingNumber);
                    // Ringing pauses the video and shows the pause UI; the stream is not resumed
                    // here, and playback only restarts through the refresh after the call ends.
                    getCurrentPlayer().onVideoPause();//暂停视频
                    getCurrentPlayer().showPauseUi();//显示暂停按钮
                    break;
            }
            // Each listener stops listening after its first callback, so one broadcast leads to at
            // most one state being handled.
            tm.listen(this,LISTEN_NONE);
        }
    }
    //注册广播监听电话情况
    private void registerPhoneState() {
        // The receiver is kept in a field so that onDestroy can unregister it.
        phoneReceiver = new PhoneReceiver();
        IntentFilter intentFilter =   new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE" );
        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        //注册
        registerReceiver(phoneReceiver,intentFilter);
        L.i(TAG,"电话状态广播注册");
    }

    //按钮选中回调接口
    class CheckChangeListener implements RadioButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the newly checked button acts; uncheck events are ignored. Opening the detail
            // page also closes the soft keyboard.
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.live_detail_rb:
                        switchView(1);
                        EmoticonsKeyboardUtils.closeSoftKeyboard(LiveActivity.this);
                        break;
                    case R.id.live_talk_rb:
                        switchView(0);
                        break;
                }
            }
        }
    }

    //适配器
    class FragmentAdapter extends FragmentPagerAdapter {
        /**
         * Positions follow insertion order in init: 0 is the talk fragment and 1 is the detail
         * fragment.
         */
        List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    //切换界面
    public void switchView(int witch) {
        // Indices other than 0 and 1 are ignored; the visible indicator view marks the selected
        // page.
        switch (witch) {
            case 0:
                viewPager.setCurrentItem(witch);
                livetalkrb.setChecked(true);
                livedetailrb.setChecked(false);
                detailshape.setVisibility(View.INVISIBLE);
                talkshape.setVisibility(View.VISIBLE);
                break;
            case 1:
                viewPager.setCurrentItem(witch);
                livetalkrb.setChecked(false);
                livedetailrb.setChecked(true);
                detailshape.setVisibility(View.VISIBLE);
                talkshape.setVisibility(View.INVISIBLE);
                break;
        }
    }

}
