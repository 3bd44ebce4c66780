/*
 * Hosts a detail screen around a PreViewGSYVideoPlayer that subclasses supply through
 * getGSYVideoPlayer(), and ties that player to GSYVideoManager, orientation handling, a bound
 * DownloadService and social sharing. Subclasses call initVideoBuilderMode(), which runs
 * initVideo(), before any playback, because onPrepared throws when orientationUtils was never
 * created; startPlayLogic() then loads a URL. The activity registers itself as the player's
 * VideoAllCallBack and progress listener, so player events set shared flags such as isPlay,
 * isComplete and start_time, which onConfigurationChanged and onDestroy later read. onPause pauses
 * the player, onResume resumes it only if it had been playing, and onDestroy releases the player,
 * the manager and the service binding.
 */
package com.quamevio.smartcampus.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import com.quamevio.smartcampus.bean.data.VideoSwitchBean;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.widget.video.PreViewGSYVideoPlayer;
import com.liulishuo.okdownload.DownloadService;
import com.net.okhttp.utils.L;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 带返回键、标题栏
 * detail页面，全屏显示效果
 * 播放统计时长
 */
public abstract class GSYBaseActivityDetail extends BaseBarActivity implements VideoAllCallBack, GSYVideoProgressListener {

    /**
     * Called on every use instead of being stored, so each method acts on whatever instance it
     * returns at that moment.
     */
    public abstract PreViewGSYVideoPlayer getGSYVideoPlayer();

    /**
     * Created only in initVideo() when the player has a fullscreen button; otherwise it stays null
     * and onPrepared throws.
     */
    protected OrientationUtils orientationUtils;
    protected List<VideoSwitchBean> videoModelList;
    /**
     * Set true in onPrepared and never cleared here; it gates rotation handling in
     * onConfigurationChanged and the extra pause in onDestroy.
     */
    protected boolean isPlay;
    /**
     * Set true in onPause and cleared only by an onResume that resumes playback, so it stays true
     * if the player was not playing before the pause.
     */
    protected boolean isPause;//不能更改，oncofig.
    /**
     * Set only by onAutoComplete, and only for non-excerpt videos.
     */
    protected boolean isComplete; //播放完成，不计入下发
    /**
     * Starts as an empty string rather than null, so the null check in startPlayLogic passes on
     * the first call and the equals test can run.
     */
    private String videoPlayerPath = "";
    /**
     * Wall-clock milliseconds of the first prepare or start click for a non-excerpt video; it is
     * only written while still 0, so replays keep the first timestamp.
     */
    public long start_time = 0;
    public long videoLenght;
    /**
     * Holds whether the player was playing at the moment onPause ran; onResume reads it to decide
     * whether to resume.
     */
    private boolean isPausePlaying;

    /**
     * Combined with isAutoFullWithSize() in onPrepared to decide whether the sensor may rotate the
     * screen.
     */
    public abstract boolean getDetailOrientationRotateAuto();

    /**
     * Reset to 0 whenever startPlayLogic loads a video and when playback completes.
     */
    protected int recordCurrentStopTime = 0;//防止双击的重复读秒
    protected boolean hasStopTime = false;//是否已获取上次播放时间

    /**
     * Copied from the caller by startPlayLogic for each newly loaded video.
     */
    public int stopTime;//上一次播放停留的时间
    public boolean isExcerptsVideo = false;//是否是课节视频
    /**
     * Marking a video as an excerpt stops start_time tracking and the isComplete flag; the score
     * flag goes straight to the player, which must already exist.
     */
    public void setVideoInfo(boolean isExcerptsVideo,boolean hasScore){
        this.isExcerptsVideo = isExcerptsVideo;
        getGSYVideoPlayer().setHasGetScore(hasScore);
    }
    //播放下载服务
    private DownloadService downloadService = null;


    public DownloadService getDownloadService() {
        return downloadService;
    }

    /**
     * getDownloadService() returns null until onServiceConnected runs, and again after a
     * disconnect.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadService = ((DownloadService.DwonloadBinder) service).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }
    };


    public void setHasStopTime(boolean hasStopTime) {
        this.hasStopTime = hasStopTime;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so that share flows opened by share() receive their
        // outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化播放器参数，和配置界面需要的参数
     */
    public void initVideo() {
        GSYVideoType.enableMediaCodecTexture();
        // These options go to the GSYVideoManager singleton rather than to this player instance.
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-all-videos", 1));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 0));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 0));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek"));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1));

        GSYVideoManager.instance().setOptionModelList(list);
        // Created here only, so startPlayLogic, which clears it, needs initVideo() to have run
        // first.
        videoModelList = new ArrayList<>();
        // Without a fullscreen button, no orientation helper or button listeners are set up, and
        // onPrepared will later throw.
        if (getGSYVideoPlayer().getFullscreenButton() != null) {
            //外部辅助的旋转，帮助全屏
            orientationUtils = new OrientationUtils(this, getGSYVideoPlayer());
            // Rotation stays disabled until onPrepared decides whether to enable it.
            orientationUtils.setEnable(false);//初始定竖屏
            getGSYVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes to landscape fullscreen first, then lets the subclass react through its
                    // hook.
                    showFull();
                    clickForFullScreen();
                }
            });
            getGSYVideoPlayer().getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });

            getGSYVideoPlayer().setLockClickListener(new LockClickListener() {
                @Override
                public void onClick(View view, boolean lock) {
                    // While the screen is locked, both the helper and the player's auto-rotation
                    // are switched off; unlocking turns them back on.
                    if (orientationUtils != null) {
                        //配合下方的onConfigurationChanged
                        orientationUtils.setEnable(!lock);
                        getGSYVideoPlayer().getCurrentPlayer().setRotateViewAuto(!lock);
                    }
                }
            });
        }
    }

    public void initVideoBuilderMode() {

        getGSYVideoPlayer().showSwitchSize(false);
        // The default hideGSYVideoBackTitle() returns true, which hides both the title and the
        // back button.
        getGSYVideoPlayer().getTitleTextView().setVisibility(hideGSYVideoBackTitle() ? View.GONE : View.VISIBLE);
        getGSYVideoPlayer().getBackButton().setVisibility(hideGSYVideoBackTitle() ? View.GONE : View.VISIBLE);

        // Must run before the builder so that orientationUtils and the option list exist before
        // the player is configured.
        initVideo();

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // build() applies these settings to the player and registers this activity for progress
        // and lifecycle callbacks, with auto-rotation off at first.
        gsyVideoOption
                .setStartAfterPrepared(true)
                .setReleaseWhenLossAudio(false)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)//设置滑动时，小于1就是灵敏。否则迟钝
                .setGSYVideoProgressListener(this)//进度回调
                .setNeedShowWifiTip(true)
                .setVideoAllCallBack(this)
                .build(getGSYVideoPlayer());
    }

    /**
     * 横屏方法
     */
    public void showFull() {
        //横屏必须在竖屏时点才有效果
        if (orientationUtils.getIsLand() != 1) {
            //直接横屏
            orientationUtils.resolveByClick();
        }

        //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
        getGSYVideoPlayer().startWindowFullscreen(this, hideActionBarWhenFull(), hideStatusBarWhenFull());

    }

    /**
     * Defaults to true; showFull and onConfigurationChanged pass this to the player, so overriding
     * it keeps the bar in fullscreen.
     */
    public boolean hideActionBarWhenFull() {
        return true;
    }

    public boolean hideStatusBarWhenFull() {
        return true;
    }

    /**
     * 全屏幕按键处理
     */
    @Override
    public void back() {
        // Returns the screen to portrait first; if backFromWindowFull reports that it left window
        // fullscreen, the activity stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        // Detaches this activity from player callbacks before the screen closes.
        getGSYVideoPlayer().setVideoAllCallBack(null);

        super.back();
        L.d(TAG, "back：" + getGSYVideoPlayer().getCurrentState());
    }

    /**
     * 点击全屏按钮时回调
     */
    public abstract void clickForFullScreen();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, DownloadService.class);
        // Starts the service before binding it, so the service keeps running after the unbind in
        // onDestroy.
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.d(TAG, "onStart：" + getGSYVideoPlayer().getCurrentState());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        L.d(TAG, "onRestart：" + getGSYVideoPlayer().getCurrentState());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback only if it was running at pause time; a video the user had paused stays
        // paused.
        if(isPausePlaying) {
            //如果暂停前是播放状态，回来需要继续播放
            getGSYVideoPlayer().onVideoResume();
            isPause = false;
        }
        L.d(TAG, "onResume：isPausePlay:"+isPausePlaying+":CurrentState:" + getGSYVideoPlayer().getCurrentState());
    }

    @Override
    protected void onPause() {
        // The state is read before the player is paused, since after onVideoPause it would no
        // longer report playing.
        isPausePlaying = getGSYVideoPlayer().getCurrentState() == PreViewGSYVideoPlayer.CURRENT_STATE_PLAYING;
        super.onPause();
        getGSYVideoPlayer().onVideoPause();
        isPause = true;
        L.d(TAG, "onPause：isPausePlay:"+isPausePlaying+":CurrentState:" + getGSYVideoPlayer().getCurrentState());
    }

    @Override
    protected void onStop() {
        super.onStop();
        L.d(TAG, "onStop：" + getGSYVideoPlayer().getCurrentState());
    }

    @Override
    protected void onDestroy() {
        // Releases in a set order: the share API, the orientation listener, the player (paused
        // first if it was ever prepared), every video in the manager, and finally the service
        // binding.
        UMShareAPI.get(this).release();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        if (getGSYVideoPlayer() != null) {
            if(isPlay){
                getGSYVideoPlayer().onVideoPause();
            }
            getGSYVideoPlayer().release();
        }
        GSYVideoManager.releaseAllVideos();

        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        super.onDestroy();
        L.d(TAG, "onDestroy：" + getGSYVideoPlayer().getCurrentState());
    }

    public String getVideoPlayerPath() {
        return videoPlayerPath;
    }

    public boolean isInPlayingState() {
        return getGSYVideoPlayer().isInPlayingState();
    }

    public void startPlayLogic(String videoTitle, String url,int stopTime, int videoType) {
        // Reloads only when the URL changes or the player is not in a playing state: calling twice
        // with the same URL while it plays does nothing, but the same URL after playback has
        // stopped starts it again. A null url is ignored.
        if (videoPlayerPath != null && url != null && (!videoPlayerPath.equals(url) || !isInPlayingState())) {
            videoPlayerPath = url;
            this.stopTime = stopTime;
            // A new load starts the stop-time count again from zero.
            this.recordCurrentStopTime = 0;//防止连续切换一个视频导致重复读秒
            videoModelList.clear();
            // The formatted path is what plays, while videoPlayerPath keeps the raw url, so the
            // next comparison uses the raw form.
            String videoUrl = GlideUtils.formatVideoPath(url);
            videoModelList.add(new VideoSwitchBean("普通", videoUrl));
            getGSYVideoPlayer().setUp(videoModelList, false, videoTitle);
            getGSYVideoPlayer().exchangeVideoWH(videoType);
            getGSYVideoPlayer().startPlayLogic();
        }
    }

    public void setThumbImageView(String url) {
        getGSYVideoPlayer().setShowCover(true);
        // Turns the cover on and loads the image at the url into it through the Glide helper.
        GlideUtils.loadUrlImage(this, url, getGSYVideoPlayer().getmCoverImage(), 0);
    }


    public void setThumbImageView(int imageId) {
        getGSYVideoPlayer().setShowCover(true);
        getGSYVideoPlayer().getmCoverImage().setImageResource(imageId);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            getGSYVideoPlayer().onConfigurationChanged(this, configuration, orientationUtils, hideActionBarWhenFull(), hideStatusBarWhenFull());
        }
    }

    @Override
    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {

    }

    //下面是播放回调
    @Override
    public void onStartPrepared(String url, Object... objects) {
        L.d(TAG, "onStartPrepared：" + url);
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        L.d(TAG, "onPrepared：" + url);
        // The duration is read at prepare time.
        videoLenght = getGSYVideoPlayer().getDuration();
        if (!isExcerptsVideo && start_time == 0) {
            //详情播放
            start_time = System.currentTimeMillis();
        }
        //开始播放了才能旋转和全屏
        if (orientationUtils != null) {
            //方向自动处理
            orientationUtils.setEnable(getDetailOrientationRotateAuto() && !isAutoFullWithSize());
        } else {
            // Reached when orientationUtils was never created, meaning initVideo() did not run or
            // the player has no fullscreen button.
            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");
        }
        isPlay = true;
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
        L.d(TAG, "onClickStartIcon：" + url);
        if (!isExcerptsVideo && start_time == 0) {
            //详情播放
            start_time = System.currentTimeMillis();
        }
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
        L.d(TAG, "onClickStartError：" + url);
    }

    @Override
    public void onClickStop(String url, Object... objects) {
        L.d(TAG, "onClickStop：" + url);
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
        L.d(TAG, "onPrepared：" + url);
    }

    @Override
    public void onClickResume(String url, Object... objects) {
        L.d(TAG, "onClickResume：" + url);
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
        L.d(TAG, "onClickResumeFullscreen：" + url);
    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {
        L.d(TAG, "onClickSeekbar：" + url);
    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {
        L.d(TAG, "onClickSeekbarFullscreen：" + url);
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        L.d(TAG, "onAutoComplete：" + url);
        // Completion clears the stop-time count, and non-excerpt videos are marked as complete.
        recordCurrentStopTime = 0;
        if(!isExcerptsVideo){
            isComplete = true;
        }
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        L.d(TAG, "onEnterFullscreen：" + url);
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        // Leaving fullscreen also puts the screen back to portrait.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        L.d(TAG, "onQuitFullscreen：" + url);
    }


    @Override
    public void onQuitSmallWidget(String url, Object... objects) {
        L.d(TAG, "onQuitSmallWidget：" + url);
    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {
        L.d(TAG, "onEnterSmallWidget：" + url);
    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {
        L.d(TAG, "onTouchScreenSeekVolume：" + url);
    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {
        L.d(TAG, "onTouchScreenSeekPosition：" + url);
    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {
        L.d(TAG, "onTouchScreenSeekLight：" + url);
    }

    @Override
    public void onPlayError(String url, Object... objects) {
        L.d(TAG, "onPlayError：" + url);
    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
        L.d(TAG, "onClickStartThumb：" + url);
    }

    @Override
    public void onClickBlank(String url, Object... objects) {
        L.d(TAG, "onClickBlank：" + url);
    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {
        L.d(TAG, "onClickBlankFullscreen：" + url);
    }

    /**
     * 是否隐藏视频标题和返回键
     */
    public boolean hideGSYVideoBackTitle() {
        return true;
    }

    /**
     * 是否定尺寸自动切换全屏显示
     */
    public boolean isAutoFullWithSize() {
        // Returns false by default, which leaves the orientation decision in onPrepared to
        // getDetailOrientationRotateAuto() alone.
        return false;
    }


    /**
     * @param title       分享标题
     * @param url         分享跳转网址
     * @param thumb_image 分享图标
     */
    public void share(String title, String url, UMImage thumb_image) {
        // Builds a web link with title and thumbnail and opens a share panel limited to four
        // platforms.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(thumb_image);  //缩略图
        new ShareAction(this).withMedia(web)
                .withText(title)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        String msg = throwable.getMessage();
                        L.e("点击" + share_media.getName() + ":" + msg + "------" + throwable.getLocalizedMessage());
                        // For either WEIXIN target, an error message containing that code string
                        // brings up the not-installed toast; other errors are only logged.
                        if ((share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) && msg.contains("错误码：2008")) {
                            ShowToast.showToast("没有安装应用");
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                })
                .open();
    }

}
