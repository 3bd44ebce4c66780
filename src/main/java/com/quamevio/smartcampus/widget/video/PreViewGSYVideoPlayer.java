/*
 * Extends the GSY normal player with a quality switcher, seek restrictions and spot previews above
 * the progress bar. A quality change prepares a second manager from GSYVideoManager.tmpInstance
 * while the current one keeps playing. Its listener starts it and seeks it to the current
 * position, then on seek completion makes it the global manager, moves the surface over and
 * releases the old player. Drags on the seek bar or the video surface pass through the credit,
 * homework-limit, spot and test interceptors, each returning a replacement percent or -1, and any
 * non-negative result cancels the normal seek. Spot state (videoSpotArr, currentSpotPercent,
 * mVideoSpot) is shared with the inner ViewHolderSpot, whose preview bubble mHandlerPreView hides
 * on message 1, and the full-screen and small-window copies receive this player's settings.
 */
package com.quamevio.smartcampus.widget.video;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.VideoSwitchBean;
import com.quamevio.smartcampus.bean.data.video.VideoSpotBean;
import com.quamevio.smartcampus.bean.data.video.VideoTestBean;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.DialogSwitchVideoType;
import com.quamevio.smartcampus.pop.LoadingDialog;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.net.okhttp.utils.L;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PreViewGSYVideoPlayer extends NormalGSYVideoPlayer {

    private String TAG = "PreViewGSYVideoPlayer***";
    ImageView mCoverImage;
    private ImageView icShare;
    private TextView txtPlayerErr;
    private TextView mSwitchSize;
    /**
     * Quality sources; mSourcePosition indexes into this list, so setUp with an empty list throws
     * at get.
     */
    private List<VideoSwitchBean> mUrlList = new ArrayList<>();
    /**
     * True from the start of a quality switch until resolveChangedResult or releaseTmpManager
     * clears it; while true the quality button ignores clicks.
     */
    private boolean isChanging;//切换清晰度
    /**
     * Manager preparing the newly chosen source; non-null only during a switch, and the listener
     * callbacks and resolveChangeUrl do their work only while it is set.
     */
    private GSYVideoManager mTmpManager;
    private LoadingDialog mLoadingDialog;
    /**
     * When true, spot previews are shown and a drag that lands exactly on a spot's percent is
     * pulled back; the full-screen copy sets it to true and returning to normal view sets it to
     * false.
     */
    private boolean mVideoSpot =false; // 看点不允许快进开关
    /**
     * When set, any drag that ends ahead of where it started is pulled back to the start percent.
     */
    protected boolean hasGetScore; // 学分视频不允许快进
    private boolean hasVideoTest = false; //视频测试
    VideoSpotBean[] videoSpotArr;
    /**
     * When true, loadCoverImage returns without loading a frame.
     */
    private boolean isShowCover;
    /**
     * Furthest allowed seek position in ms, with -1 meaning no limit; it only grows, and while
     * enabled setProgressAndTime raises it to the played time, so the user may drag back but not
     * past the furthest point reached.
     */
    long allowSlideMaxPos = -1;
    /**
     * Rotation in degrees; 90 or 270 makes getGSYVideoManager tell the Exo-based player to swap
     * video width and height.
     */
    int exchangeRotate;

    public void setHasGetScore(boolean hasGetScore) {
        this.hasGetScore = hasGetScore;
    }

    /**
     * Seek-bar percent when the current drag began; the interceptors return it to snap the bar
     * back.
     */
    protected int progressStartTracking;
    private int mType = 0; // 清晰度类型
    private int mSourcePosition = 0; //播放的地址类型
    /**
     * Restored into mSourcePosition when the new source fails to play.
     */
    private int mPreSourcePosition = 0; //前一次播放的地址类型
    private String mTypeText = "标准";
    private StartButtonLogicListener startButtonLogicListener;
    private ViewHolderSpot viewHolderSpot;
    /**
     * Listener for mTmpManager only: it drives the switch from prepare through seek to swap, or
     * back to the previous source on error.
     */
    private GSYMediaPlayerListener gsyMediaPlayerListener = new GSYMediaPlayerListener(){

        @Override
        public void onPrepared() {
            L.d(TAG,"**** 播放 onPrepared ***** "+String.valueOf(mTmpManager));
            if (mTmpManager != null) {
                mTmpManager.start();
                // Resumes the new quality at the old player's position, so the swap happens in
                // onSeekComplete once that seek lands.
                mTmpManager.seekTo(getCurrentPositionWhenPlaying());
            }
        }

        @Override
        public void onAutoCompletion() {//播放完成
            L.d(TAG,"**** 播放完成 ***** onAutoCompletion()");
        }

        @Override
        public void onCompletion() {
            L.d(TAG,"**** 播放完成 ***** onCompletion()");
        }

        @Override
        public void onBufferingUpdate(int percent) {//percent        0 ~ 100
            L.d(TAG,"**** 播放 onBufferingUpdate ***** percent:"+percent);
        }

        @Override
        public void onSeekComplete() {
            L.d(TAG,"**** 播放 onSeekComplete ***** "+String.valueOf(mTmpManager));
            if (mTmpManager != null) {
                // Keep the old global manager so its listeners and surface can be handed over
                // before it is released.
                GSYVideoBaseManager manager = GSYVideoManager.instance();
                GSYVideoManager.changeManager(mTmpManager);
                // Copying both listeners makes the new manager's callbacks keep reaching this view
                // after the swap.
                mTmpManager.setLastListener(manager.lastListener());
                mTmpManager.setListener(manager.listener());
                // The surface is detached from the old player before it is attached to the new
                // one, and the old player is released only after the UI and source state are
                // updated.
                manager.setDisplay(null);
                Debuger.printfError("**** showDisplay onSeekComplete ***** " + String.valueOf(mSurface));
                Debuger.printfError("**** showDisplay onSeekComplete isValid***** " + mSurface.isValid());
                mTmpManager.setDisplay(mSurface);
                changeUiToPlayingClear();
                resolveChangedResult();
                manager.releaseMediaPlayer();
            }
        }

        @Override
        public void onError(int what, int extra) {
            L.d(TAG,"**** 播放错误 ***** what:"+what+":extra:"+extra+":isInPlayingState:"+isInPlayingState());
            if (mTmpManager != null) {
                // The new source failed, so the current player keeps the previous source.
                mSourcePosition = mPreSourcePosition;
                // Must run before releaseTmpManager nulls mTmpManager, because resolveChangeUrl
                // writes nothing once it is null; it puts mUrl back to the previous source.
                resolveChangeUrl(mCache, mCachePath, mUrlList.get(mSourcePosition).getUrl());
                releaseTmpManager();
                // mTmpManager is already null here, so only the label, isChanging and the loading
                // dialog are reset.
                resolveChangedResult();
            }
        }

        @Override
        public void onInfo(int what, int extra) {
        }

        @Override
        public void onVideoSizeChanged() {
        }

        @Override
        public void onBackFullscreen() {
        }

        @Override
        public void onVideoPause() {
            L.d(TAG,"**** 播放 onVideoPause ***** ");
        }

        @Override
        public void onVideoResume() {
            L.d(TAG,"**** 播放 onVideoResume ***** ");
        }

        @Override
        public void onVideoResume(boolean seek) {
            L.d(TAG,"**** 播放 onVideoResume ***** seek:"+seek);
        }
    };


    /**
     * Message 1 hides the spot preview bubble; showPreview posts it 3 s later and touchSurfaceUp
     * posts it at once.
     */
    Handler mHandlerPreView = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                viewHolderSpot.previewLayout.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Last positive play position recorded on error; startPrepare in the error state resumes
     * there, and onPrepared resets it to 0.
     */
    private int errPlayerCurrentPosition;

    public PreViewGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public PreViewGSYVideoPlayer(Context context) {
        super(context);
    }

    public PreViewGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        initView();
    }

    /**
     * Assumes the layout's progress bar is a VideoProgressSeekBar; any other type throws
     * ClassCastException on every call.
     */
    private VideoProgressSeekBar getProgressSeekBar() {
        return (VideoProgressSeekBar) mProgressBar;
    }

    public void setEnabledMoveProgress(boolean enable){
        getProgressSeekBar().setEnabled(enable);
    }

    private void initView() {
        mCoverImage = (ImageView) findViewById(R.id.thumbImage);
        icShare = (ImageView) findViewById(R.id.ic_share);
        txtPlayerErr = (TextView) findViewById(R.id.txt_player_err);
        mSwitchSize = (TextView) findViewById(R.id.switchSize);
        viewHolderSpot = new ViewHolderSpot((LinearLayout) findViewById(R.id.preview_layout));
        // The thumbnail starts visible only when idle (-1 or normal) or in error.
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        mSwitchSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The quality dialog opens only after playback has begun and while no switch is
                // running.
                if (mHadPlay && !isChanging) {
                    showSwitchDialog();
                }
            }
        });
        txtPlayerErr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 错误重试
                mStartButton.performClick();
            }
        });
    }

    public ImageView getViewShare() {
        return icShare;
    }

    public ImageView getmCoverImage() {
        return mCoverImage;
    }

    public void showSwitchSize(boolean show){
        mSwitchSize.setVisibility(show?View.VISIBLE:View.GONE);
    }
    /**
     * 设置播放URL
     *
     * @param url           播放url
     * @param cacheWithPlay 是否边播边缓存
     * @param title         title
     * @return
     */
    public boolean setUp(List<VideoSwitchBean> url, boolean cacheWithPlay, String title) {
        mUrlList = url;
        // Plays the source at mSourcePosition, 0 unless a switch has changed it, so the list must
        // hold at least that many plus one entries.
        return setUp(mUrlList.get(mSourcePosition).getUrl(), cacheWithPlay, title);
    }

    public boolean setUp(List<VideoSwitchBean> url, boolean cacheWithPlay, File cachePath, String title) {
        mUrlList = url;
        return setUp(mUrlList.get(mSourcePosition).getUrl(), cacheWithPlay, cachePath, title);
    }

    public void exchangeVideoWH(int rotate){
        // Stored only; it takes effect the next time getGSYVideoManager is called.
        this.exchangeRotate = rotate;
    }

    /**
     * On each call, pushes the width/height swap flag onto the media player when it is
     * IjkExo2MediaPlayer; a missing player manager or media player, or any other player type, is
     * returned unchanged.
     */
    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        GSYVideoViewBridge videoViewBridge = super.getGSYVideoManager();
        IPlayerManager playerManager = videoViewBridge.getPlayer();
        if(playerManager==null){
            return videoViewBridge;
        }
        IMediaPlayer player = playerManager.getMediaPlayer();
        if(player==null){
            return videoViewBridge;
        }
        if(player instanceof IjkExo2MediaPlayer){
            if(exchangeRotate==90 || exchangeRotate==270){
                ( (IjkExo2MediaPlayer) player).setExchangeVideoWH(true);
            }else{
                ( (IjkExo2MediaPlayer) player).setExchangeVideoWH(false);
            }
        }
        return videoViewBridge;
    }

    private void resolveRotateUI() {
        // Rotation is applied to the texture view only once playback has started.
        if (!mHadPlay) {
            return;
        }
        mTextureView.setRotation(mRotate);
        mTextureView.requestLayout();
    }


    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        resolveRotateUI();
    }

    @Override
    protected void startButtonLogic() {
        // The listener can consume the press by returning true, which skips the default start
        // logic.
        if (startButtonLogicListener != null && startButtonLogicListener.onInterceptStartButtonLogic()) {
            return;
        } else {
            super.startButtonLogic();
        }
    }

    @Override
    public void onPrepared() {
        L.d(TAG,"----**** onPrepared:mCurrentState："+mCurrentState+":mStartAfterPrepared:"+mStartAfterPrepared+":getDuration:"+getDuration());
        super.onPrepared();
        // The seek bar needs the duration to place spot markers; the stored error position is
        // cleared so a later retry starts fresh unless a new error records one.
        getProgressSeekBar().setDuration(getDuration());
        errPlayerCurrentPosition = 0;
    }

    public void setAllowSlideMaxPos(long ms){
        // Keeps the maximum: with a limit of 60000, a call with 45000 leaves it at 60000 and a
        // call with 70000 raises it to 70000.
        if(ms>allowSlideMaxPos){
            allowSlideMaxPos = ms;
        }
    }
    public void clearAllowSlideMaxPos(){
        allowSlideMaxPos = -1;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (fromUser) {
            // Resetting the shown-spot percent lets the same spot be previewed again during a new
            // drag.
            currentSpotPercent = -1;
            viewHolderSpot.showPreviewByPercent(progress, fromUser);
        }
    }

    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime);
        // Only an enabled limit (>= 0) follows playback, so a cleared limit stays off.
        if(allowSlideMaxPos>=0){
            setAllowSlideMaxPos(currentTime);
        }
        // Milliseconds become whole seconds because spots are matched by exact second.
        viewHolderSpot.showPreviewByTime(currentTime/1000);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        super.onStartTrackingTouch(seekBar);
        progressStartTracking = seekBar.getProgress();
        L.d(TAG,"----**** onStartTrackingTouch："+progressStartTracking);


    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        L.d(TAG,"----**** onStopTrackingTouch："+seekBar.getProgress());
        if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            // After completion a drag restarts playback at that percent of the duration, e.g. 40
            // of 300000 ms gives 120000 ms, without running the interceptors.
            setSeekOnStart(seekBar.getProgress() * getDuration() / 100);
            startPrepare();
        }else{
            int progress = seekBar.getProgress();
            // Each interceptor returns -1 to allow the drag or a non-negative value to block it;
            // any block skips super, so the player does not jump to the dragged position. Later
            // checks run on the original progress and overwrite the bar value. The homework check
            // does not move the bar, though it may seek the player itself.
            boolean change = false;
            //有学分时不允许快进
            int p = interputGetScore(progress);
            if(p>=0){
                seekBar.setProgress(p);
                change= true;
            }
            long p0 = interputHomework(progress);
            if(p0>=0){
                change= true;
            }
            //当有视频看点时不允许快进
            p = interputVideoSpot(progress,true);
            if(p>=0){
                seekBar.setProgress(p);
                change= true;
            }
            p = interputVideoTest(progress);
            if(p>=0){
                seekBar.setProgress(p);
                change= true;
            }
            if(!change) {
                super.onStopTrackingTouch(seekBar);
            }
        }
    }
    /**
     * Blocks forward drags on credit videos: with a start of 30, dropping at 50 returns 30, while
     * dropping at 20 returns -1.
     */
    private int interputGetScore(int progress) {
        if(progress==-1){
            return -1;
        }
        int p = -1;
        if (hasGetScore) {
            if(progress>progressStartTracking){
                ShowToast.showToast("学分视频不允许快进");
                p = progressStartTracking;
            }
        }
        L.d(TAG,"----**** 有学分："+progress+":"+p);
        return p;
    }
    /**
     * Blocks a drop whose percent equals a spot's truncated percent, snapping back to the drag
     * start and, if asked, showing that spot's preview.
     */
    private int interputVideoSpot(int progress,boolean showSpot) {
        if(progress==-1){
            return -1;
        }
        int p = -1;
        if (mVideoSpot) {
            VideoSpotBean spot = viewHolderSpot.findSpotPercent(progress, true);
            if(spot!=null){
                p = progressStartTracking; // 强行设置不让滚动
                if (showSpot)
                    viewHolderSpot.showPreview(spot);
            }
        }
        L.d(TAG,"----**** 看点："+progress+":"+p);
        return p;
    }
    /**
     * Returns one less than the percent of the first open test point at or before the drop. For
     * example, a test at 120 s in a 300 s video is 40%, so the result is 39. A test at 0 s yields
     * -1, which does not block. The player seeks to the test time unless credit locking is on and
     * the result lies ahead of the drag start.
     */
    private int interputVideoTest(int progress) {
        if(progress==-1){
            return -1;
        }
        int p = -1;
        if (hasVideoTest) {
            VideoTestBean testBean = getNextAllowSeek(progress);
            if (testBean != null) {
                // getDuration() / 1000 is integer division, so the duration is in whole seconds
                // before it becomes a float.
                float duration = getDuration() / 1000;
                if (duration > 0) {
                    int percent = (int) (((float) testBean.getTest_time()) / duration * 100);
                    if (percent >= 0) {// 有滑动
                        percent -= 1;
                        p = percent;
                    }
                    if (!hasGetScore || p <= progressStartTracking) { // 有视频测试时视频一定是卡在测试点
                        ShowToast.showToast(CommonUtil.stringForTime(testBean.getTest_time() * 1000) + "有测试");
                        seekTo(testBean.playerTestTime());
                    }
                }
            }
        }
        L.d(TAG,"----**** 测试点："+progress+":"+p);
        return p;
    }
    /**
     * Blocks drops beyond allowSlideMaxPos and returns the limit as a percent. For example, with a
     * duration of 200000 ms, a limit of 50000 ms and a drop at 60 (120000 ms), it returns 25. The
     * player is seeked back to the limit only when it is already more than 5 s past it.
     */
    private long interputHomework(int progress) {
        if(progress==-1){
            return -1;
        }
        int duration = getDuration();
        long p = -1;
        if(allowSlideMaxPos!=-1 && duration>0){
            long progMs = getDuration()*progress/100;
            if(progMs>allowSlideMaxPos) {
                p = allowSlideMaxPos*100/duration;
                L.d(TAG,"----**** CurrentPosition："+getCurrentPositionWhenPlaying()+":allowSlideMaxPos:"+allowSlideMaxPos+":");
                if(getCurrentPositionWhenPlaying()-allowSlideMaxPos>5*1000){
                    seekTo(allowSlideMaxPos);
                }
                ShowToast.showToast("正在做作业，最大只允许滑动到"+ CommonUtil.stringForTime((int) allowSlideMaxPos));
            }
        }
        L.d(TAG,"----**** 视频作业："+progress+":"+p+":");
        return p;
    }

    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float x) {
        // Clearing mChangePosition before super handles the move stops swipes from seeking while
        // the seek bar is disabled.
        if(!getProgressSeekBar().isEnabled()){
            mChangePosition = false;
        }
        super.touchSurfaceMove(deltaX, deltaY, x);
    }

    @Override
    protected void touchSurfaceUp() {
        L.d(TAG,"----**** touchSurfaceUp："+mSeekTimePosition+":getProgress:"+getProgressSeekBar().getProgress());
        if (mSeekTimePosition < 0) {
            mSeekTimePosition = 0;
        }

        if (mChangePosition) {
            if (hasGetScore) {
                // Under credit locking, a swipe may go back or stay at the current position but no
                // further forward.
                mChangePosition = mSeekTimePosition <= getCurrentPositionWhenPlaying(); //有学分时不允许快进，超过当前位置就不允许拖动了
                if (!mChangePosition) {
                    Toast.makeText(getContext(), "学分视频不允许快进", Toast.LENGTH_SHORT).show();
                }
            }
            // Converts the swipe target to a percent for the interceptors, e.g. 90000 of 300000 ms
            // gives 30.
            final int progress = mSeekTimePosition*100/getDuration();
            long p0 = interputHomework(progress);
            if(p0>=0){
                mChangePosition = false;
            }
            if(interputVideoSpot(progress,true)>=0){
                mChangePosition = false;
            }
            if(interputVideoTest(progress)>=0){
                mChangePosition = false;
            }
        }
        // super acts on the final mChangePosition; the preview bubble is then hidden at once,
        // replacing any pending delayed hide.
        super.touchSurfaceUp();
        mHandlerPreView.removeCallbacksAndMessages(null);
        mHandlerPreView.sendEmptyMessage(1);
    }


    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        // The error state swaps the start button for the tappable retry text.
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(txtPlayerErr, VISIBLE);
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        setViewShowState(txtPlayerErr, GONE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(txtPlayerErr, GONE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(txtPlayerErr, GONE);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        L.d(""+TAG,"startWindowFullscreen:actionBar:"+actionBar+":statusBar:"+statusBar);
        PreViewGSYVideoPlayer livePlayer = (PreViewGSYVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        livePlayer.mSourcePosition = mSourcePosition;
        livePlayer.mType = mType;
        livePlayer.mUrlList= mUrlList;
        livePlayer.mTypeText = mTypeText;
        livePlayer.mSwitchSize.setText(mTypeText);

        livePlayer.mVideoSpot = true;
        livePlayer.hasGetScore = hasGetScore;
        livePlayer.getProgressSeekBar().setEnabled(getProgressSeekBar().isEnabled());

        livePlayer.getProgressSeekBar().duration = getDuration();
        livePlayer.setSpotArr(getProgressSeekBar().spotArr);
        livePlayer.hasVideoTest = hasVideoTest;
        livePlayer.setVideoTestArr(videoTestArr);
        livePlayer.allowSlideMaxPos = allowSlideMaxPos;
        livePlayer.exchangeRotate = exchangeRotate;
        // The cover frame and title are set up again on the new view.
        livePlayer.loadCoverImage();
        livePlayer.getTitleTextView().setVisibility(View.VISIBLE);
        livePlayer.showSwitchSize(mSwitchSize.getVisibility()==View.VISIBLE);
        return livePlayer;
    }


    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        L.d(""+TAG,"showSmallVideo:actionBar:"+actionBar+":statusBar:"+statusBar);
        PreViewGSYVideoPlayer livePlayer = (PreViewGSYVideoPlayer) super.showSmallVideo(size, actionBar, statusBar);
        // Copies state to the returned player, then re-runs setUp with the URL for
        // mSourcePosition.
        livePlayer.mSourcePosition = mSourcePosition;
        livePlayer.mType = mType;
        livePlayer.mUrlList = mUrlList;
        livePlayer.mTypeText = mTypeText;
        livePlayer.mSwitchSize.setText(mTypeText);
        livePlayer.getProgressSeekBar().setEnabled(getProgressSeekBar().isEnabled());
        mVideoSpot = false;
        livePlayer.hasGetScore = hasGetScore;
        livePlayer.setSpotArr(getProgressSeekBar().spotArr);
        livePlayer.hasVideoTest = hasVideoTest;
        livePlayer.setVideoTestArr(videoTestArr);
        livePlayer.allowSlideMaxPos = allowSlideMaxPos;
        livePlayer.exchangeRotate = exchangeRotate;
        livePlayer.showSwitchSize(mSwitchSize.getVisibility()==View.VISIBLE);

        // Reinitialises this player with its current source and cover.
        setUp(mUrlList, mCache, mCachePath, mTitle);
        loadCoverImage();
        return livePlayer;
    }

    @Override
    public void onBufferingUpdate(int percent) {
        super.onBufferingUpdate(percent);
    }

    /**
     * 播放完成
     */
    @Override
    public void onAutoCompletion() {
        L.d(TAG,"---**** 播放完成 ***** onAutoCompletion()");
        super.onAutoCompletion();
        // Completion ends any quality switch still in progress and releases its prepared player.
        releaseTmpManager();
    }

    /**
     * 播放完成
     */
    @Override
    public void onCompletion() {
        super.onCompletion();
        L.d(TAG,"----**** 播放完成 ***** onCompletion()");
        releaseTmpManager();
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        L.d(TAG,"----**** onSeekComplete()");
    }

    @Override
    public void onError(int what, int extra) {
        int position = getCurrentPositionWhenPlaying();
        // Only positive positions are stored, so an error reported at 0 keeps the earlier resume
        // point.
        if(position>0){
            errPlayerCurrentPosition = position;
        }
        L.d(TAG,"----**** 播放错误 ***** what:"+what+":extra:"+extra+":mNetChanged:"+mNetChanged+":CurrentPositionWhenPlaying:"+errPlayerCurrentPosition);
        super.onError(what, extra);
        // The top bar stays visible after an error.
        setViewShowState(mTopContainer, VISIBLE);
    }

    /**
     * 显示切换清晰度dialog
     */
    private void showSwitchDialog() {
        if (!mHadPlay) {
            return;
        }
        DialogSwitchVideoType dialog = new DialogSwitchVideoType(getContext());
        dialog.initList(mUrlList, new DialogSwitchVideoType.OnListItemClickListener() {
            @Override
            public void onItemClick(int position) {
                resolveStartChange(position);
            }
        });
        dialog.show();
    }

    /**
     * Updates the cache settings and both URL fields only while a temp manager exists; at other
     * times the call changes nothing.
     */
    private void resolveChangeUrl(boolean cache, File cachePath, String url) {
        if (mTmpManager != null) {
            mCache = cache;
            mCachePath = cachePath;
            mOriginUrl = url;
            mUrl = url;
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        L.d(TAG,"**** 播放 setStateAndUi ***** mCurrentState:"+mCurrentState+":state:"+state);
        super.setStateAndUi(state);
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        L.d(TAG,"**** 播放 cloneParams ***** CurrentState:"+getCurrentState());
        super.cloneParams(from, to);
    }
    @Override
    public void hideSmallVideo() {
        L.d(TAG,"**** 播放 hideSmallVideo ***** CurrentState:"+getCurrentState());
        super.hideSmallVideo();
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        L.d(TAG,"**** 播放 resolveNormalVideoShow ***** CurrentState:"+getCurrentState());

        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        // Returning from full screen turns spot mode off for this player.
        mVideoSpot = false;
        // The quality picked in full screen is taken back with the video.
        if (gsyVideoPlayer instanceof PreViewGSYVideoPlayer) {
            PreViewGSYVideoPlayer fullPlayer = (PreViewGSYVideoPlayer) gsyVideoPlayer;
            mSourcePosition = fullPlayer.mSourcePosition;
            mType = fullPlayer.mType;
            mTypeText = fullPlayer.mTypeText;
            mSwitchSize.setText(mTypeText);
        }
    }

    @Override
    protected void checkoutState() {
        L.d(TAG,"**** 播放 checkoutState ***** CurrentState:"+getCurrentState());
        super.checkoutState();
    }

    @Override
    protected void clickStartIcon() {
        L.d(TAG,"**** 播放 clickStartIcon ***** CurrentState:"+getCurrentState());
        super.clickStartIcon();
    }

    @Override
    public void initUIState() {
        L.d(TAG,"**** 播放 initUIState ***** CurrentState:"+getCurrentState());
        super.initUIState();
    }

    @Override
    public void onVideoResume(boolean seek) {
        L.d(TAG,"**** 播放 onVideoResume ***** CurrentState:"+getCurrentState()+":seek:"+seek);
        super.onVideoResume(seek);
    }

    @Override
    public void onVideoResume() {
        L.d(TAG,"**** 播放 onVideoResume ***** CurrentState:"+getCurrentState());
        super.onVideoResume();
    }

    @Override
    public void onVideoPause() {
        L.d(TAG,"**** 播放 onVideoPause ***** CurrentState:"+getCurrentState());
        super.onVideoPause();
    }

    @Override
    public void onVideoReset() {
        L.d(TAG,"**** 播放 onVideoReset ***** CurrentState:"+getCurrentState());
        super.onVideoReset();
    }

    @Override
    protected boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
        boolean flag = super.setUp(url, cacheWithPlay, cachePath, title, changeState);
        L.d(TAG,"**** 播放 setUp ***** url:"+url);
        // After super.setUp, a non-empty URL triggers loadCoverImage, which reads mOriginUrl.
        if(!TextUtils.isEmpty(url)) {
            loadCoverImage();
        }
        return flag;
    }

    @Override
    public void startAfterPrepared() {
        L.d(TAG,"**** 播放 startAfterPrepared ***** CurrentState:"+getCurrentState());
        super.startAfterPrepared();
        // Once playback starts, the seek bar gets the duration and the spot array so markers can
        // be positioned.
        getProgressSeekBar().duration = getDuration();
        getProgressSeekBar().setSpotArr(videoSpotArr);
    }

    @Override
    protected void startPrepare() {
        L.d(TAG,"**** 播放 startPrepare ***** CurrentState:"+getCurrentState()+":errPlayerCurrentPosition:"+errPlayerCurrentPosition);
        // Retrying from the error state resumes at the position recorded by onError.
        if(getCurrentState()==CURRENT_STATE_ERROR) {
            setSeekOnStart(errPlayerCurrentPosition);
        }
        super.startPrepare();
    }

    /**
     * Picking a different source while playing or paused starts a switch, in any other state
     * nothing happens, and picking the current source only shows a message. mPreSourcePosition is
     * saved before mSourcePosition changes so onError can revert. The temp manager is created
     * before resolveChangeUrl, which writes only while it exists, and prepare then reads the mUrl
     * just set.
     */
    private void resolveStartChange(int position) {
        final String name = mUrlList.get(position).getName();
        L.d(TAG,"**** resolveStartChange ***** CurrentState:"+name+":position："+position);
        if (mSourcePosition != position) {
            if ((mCurrentState == CURRENT_STATE_PLAYING)
                    || mCurrentState == CURRENT_STATE_PAUSE) {
                showLoading();
                final String url = mUrlList.get(position).getUrl();
                cancelProgressTimer();
                hideAllWidget();
                if (mTitle != null && mTitleTextView != null) {
                    mTitleTextView.setText(mTitle);
                }
                mPreSourcePosition = mSourcePosition;
                isChanging = true;
                mTypeText = name;
                mSwitchSize.setText(name);
                mSourcePosition = position;
                mTmpManager = GSYVideoManager.tmpInstance(gsyMediaPlayerListener);
                mTmpManager.initContext(getContext().getApplicationContext());
                resolveChangeUrl(mCache, mCachePath, url);
                mTmpManager.prepare(mUrl, mMapHeadData, mLooping, mSpeed, mCache, mCachePath, null);
                changeUiToPlayingBufferingShow();
            }
        } else {
            ShowToast.showToast("已经是 " + name);
        }
    }

    /**
     * Ends a switch and shows the name of the source at mSourcePosition: the new one after
     * success, or the previous one after onError's revert.
     */
    private void resolveChangedResult() {
        isChanging = false;
        mTmpManager = null;
        String name = mUrlList.get(mSourcePosition).getName();
        String url = mUrlList.get(mSourcePosition).getUrl();
        mTypeText = name;
        mSwitchSize.setText(name);
        resolveChangeUrl(mCache, mCachePath, url);
        hideLoading();
    }

    /**
     * Does nothing when no switch is running.
     */
    private void releaseTmpManager() {
        if (mTmpManager != null) {
            mTmpManager.releaseMediaPlayer();
            mTmpManager = null;
            isChanging = false;
            hideLoading();
        }
    }

    private void showLoading() {
        // Any existing dialog is dismissed first, so at most one is held.
        hideLoading();
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    private void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public boolean onSurfaceDestroyed(Surface surface) {
        // Detaches the display from the player when the surface goes away.
        setDisplay(null);
        return true;
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // The cover is hidden once frames arrive; setViewShowState refuses every other request to
        // hide it.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == View.VISIBLE ) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // 封面只允许被设为可见，隐藏由 onSurfaceUpdated 处理
        if(view==mThumbImageViewLayout && visibility != VISIBLE){
            return;
        }
        super.setViewShowState(view, visibility);
    }
    /**
     * Return true from onInterceptStartButtonLogic to consume a start-button press.
     */
    public interface StartButtonLogicListener {
        boolean onInterceptStartButtonLogic();

    }

    public void setSpotArr(VideoSpotBean[] spotArr) {
        // Kept here for spot lookups and handed to the seek bar for drawing markers.
        videoSpotArr = spotArr;
        getProgressSeekBar().setSpotArr(spotArr);
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.live_but_fangda_default;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.live_but_suoxiao_default;
    }

    public void setShowCover(boolean showCover) {
        isShowCover = showCover;
    }

    /**
     * Loads the frame at 3000 ms (3 s) of mOriginUrl into the cover through Glide, unless
     * isShowCover is set.
     */
    public void loadCoverImage(){
        if(isShowCover)
            return;
        Glide.with(getContext().getApplicationContext())
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .frame(3000L)
                                .dontAnimate())
                .load(mOriginUrl)
                .into(mCoverImage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_preview;
    }

    public void setStartButtonLogicListener(StartButtonLogicListener startButtonLogicListener) {
        this.startButtonLogicListener = startButtonLogicListener;
    }

    /**
     * Truncated percent of the spot currently previewed, -1 for none; used to skip repeat
     * previews.
     */
    int currentSpotPercent = -1;
    public void setHasVideoTest(boolean hasVideoTest) {
        this.hasVideoTest = hasVideoTest;
    }

    public void setVideoTestArr(VideoTestBean[] videoTestArr) {
        this.videoTestArr = videoTestArr;
    }

    VideoTestBean[] videoTestArr;

    /**
     * Returns the first test in array order whose percent is at or below progress and that is not
     * disabled, so array order decides the match. For example, in a 300 s video with tests at 60 s
     * (20%) and 150 s (50%), a progress of 55 returns the 60 s test if it comes first. A
     * zero-second duration returns null.
     */
    VideoTestBean getNextAllowSeek(int progress) {
        if (videoTestArr == null) {
            return null;
        }
        VideoTestBean testBean = null;
        int duration = getDuration() / 1000;
        if (duration == 0) {
            return null;
        }
        // 找到第一个不大于当前进度且未禁用的测试点
        for (int i = 0; i < videoTestArr.length; i++) {
            int currentPercent = (int) (((float) videoTestArr[i].getTest_time()) / duration * 100);
            if (progress >= currentPercent && !videoTestArr[i].isDisable()) {
                testBean = videoTestArr[i];
                L.d(TAG, "----**** 测试点：testPercent：" + currentPercent + ":Test_time:" + CommonUtil.stringForTime(testBean.getTest_time() * 1000));
                break;
            }
        }
        return testBean;
    }
    /**
     * Takes a time in ms and returns the first unanswered test at or before that second, or null.
     */
    VideoTestBean getNextAllowSeekByTime(int progress) {
        if (videoTestArr == null) {
            return null;
        }
        VideoTestBean testBean = null;
        int duration = getDuration() / 1000;
        if (duration == 0) {
            return null;
        }
        for (int i = 0; i < videoTestArr.length; i++) {
            if (progress/1000 >= videoTestArr[i].getTest_time() && videoTestArr[i].getIs_ansert()==0) { // 找到不大于当前进度，且未回答的测试点
                testBean = videoTestArr[i];
                if (testBean.getIs_ansert()==0) {
                    break;
                }

            }
        }
        return testBean;
    }
    /**
     * Holds the spot preview bubble bound by Butter Knife; it finds spots by exact second or exact
     * percent and positions the bubble over the seek bar.
     */
    class ViewHolderSpot {
        LinearLayout previewLayout;
        TextView txtSpotTime;
        ImageView previewImage;
        TextView txtSpotComment;

        ViewHolderSpot(LinearLayout view) {
            ButterKnife.bind(this, view);
            previewLayout = view;
        }

        /**
         * Last second looked up, so repeated calls for the same second do no work.
         */
        int lastFindTime = -1;
        private VideoSpotBean findSpotPosition(int position) {
            // The second is recorded even when there is no spot array.
            lastFindTime = position;
            if (videoSpotArr == null) {
                return null;
            }
            VideoSpotBean spot = null;
            for (VideoSpotBean videoSpotBean : videoSpotArr) {
                if (position == videoSpotBean.getVideo_time()) {
                    spot = videoSpotBean;
                    break;
                }
            }
            return spot;
        }

        VideoSpotBean findSpotPercent(int percent,boolean changeProgress) {
            if (videoSpotArr == null) {
                return null;
            }
            VideoSpotBean findSpot = null;
            String debugArr = "";
            for (VideoSpotBean videoSpotBean : videoSpotArr) {
                // Percent is truncated, so a spot at 0.257 of the duration matches only a progress
                // of 25.
                int spotPercent = (int)(videoSpotBean.getSpotPercent(getDuration())*100); // 转百分比
                debugArr += spotPercent +",";
                if (percent==spotPercent) {
                    findSpot = videoSpotBean;
                    break;
                }
            }
            return findSpot;
        }

        void showPreviewByPercent(int percent,boolean isSlide) {
            // Skips lookups for the percent already on show.
            if (currentSpotPercent == percent) {
                return;
            }

            VideoSpotBean findSpot = findSpotPercent(percent,isSlide); // 当时时间的看点
            if (findSpot != null) {
                showPreview(findSpot);
            }
        }

        void showPreviewByTime(int seconds) {
            if (lastFindTime == seconds) {
                return;
            }
            showPreview(findSpotPosition(seconds));
        }

        void showPreview(VideoSpotBean spot){
            // Nothing is shown unless spot mode is on; a negative percent is recorded but not
            // displayed.
            if (mVideoSpot) { // 有看点
                if (spot == null) {
                    return;
                }
                int spotPercent = (int)(100*spot.getSpotPercent(getDuration()));
                if (currentSpotPercent == spotPercent) {
                    return;
                }
                currentSpotPercent = spotPercent;
                if (currentSpotPercent < 0) {
                    return;
                }
                txtSpotTime.setText(CommonUtil.stringForTime(spot.getVideo_time()*1000));
                txtSpotComment.setText(spot.getComment());
                // Left margin is (bar width minus half the thumb image size) times the spot
                // fraction, plus the bar's left padding. For example, a width of 1000 px, an image
                // size of 40 px, a fraction of 0.25 and a padding of 16 px give 261.
                int progress = (int) ((getProgressSeekBar().getWidth() - getResources().getDimension(R.dimen.seek_bar_image) / 2) * spot.getSpotPercent(getDuration())) + getProgressSeekBar().getPaddingLeft();
                if (TextUtils.isEmpty(spot.getPicture())) {
                    previewImage.setVisibility(View.GONE);
                } else {
                    previewImage.setVisibility(View.VISIBLE);
                    GlideUtils.loadUrlImage(mContext,spot.getPicture(),previewImage);
                }

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewLayout.getLayoutParams();
                layoutParams.leftMargin = progress;
                previewLayout.setLayoutParams(layoutParams);
                previewLayout.setVisibility(View.VISIBLE);
                // Tapping the bubble runs the credit, homework and test checks on the spot's
                // percent, and if none blocks it, seeks to the spot or to the first unanswered
                // test before it.
                previewLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击看点
                        if (currentSpotPercent==-1) {
                            currentSpotPercent = (int)(100*spot.getSpotPercent(getDuration()));
                            L.i(TAG,"看点弹框："+currentSpotPercent);
                        }
                        if (interputGetScore(currentSpotPercent)>=0) {
                            return;
                        }
                        if (interputHomework(currentSpotPercent)>=0) {
                            return;
                        }
                        if (interputVideoTest(currentSpotPercent)>=0) {
                            return;
                        }

                        VideoTestBean testBean = getNextAllowSeekByTime(spot.getVideo_time()*1000);
                        if(testBean==null){
                            seekTo(spot.getVideo_time()*1000);
                        }else{
                            ShowToast.showToast(CommonUtil.stringForTime((int) testBean.playerTestTime()) + "有测试");
                            seekTo(testBean.playerTestTime());
                        }
                    }
                });
                // The bubble hides itself 3 s after being shown.
                mHandlerPreView.sendEmptyMessageDelayed(1, 3000);
            }
        }
    }

}
