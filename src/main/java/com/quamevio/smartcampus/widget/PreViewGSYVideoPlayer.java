/*
 * A video player view built on NormalGSYVideoPlayer that adds a list of selectable sources with a
 * quality button, an error label, a share icon and a cover image. Picking another source prepares
 * its url on a temporary manager from GSYVideoManager.tmpInstance. When that manager is prepared
 * it starts and seeks to the current position. When the seek completes it becomes the global
 * manager, takes over the listeners and surface, and the old player is released. An error on the
 * temporary player, or completion of the main one, rolls the switch back to the previous entry.
 * Source index, list and label are copied into fullscreen and small-window instances and copied
 * back on return, and a playback error stores the position so the next prepare resumes there.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.VideoSwitchBean;
import com.quamevio.smartcampus.pop.DialogSwitchVideoType;
import com.quamevio.smartcampus.pop.LoadingDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.net.okhttp.utils.L;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreViewGSYVideoPlayer extends NormalGSYVideoPlayer {
    private String TAG = "播放器";
    /**
     * Entries the user can switch between; setUp indexes it with mSourcePosition, so it must
     * contain that index. The list reference is stored and shared, not copied.
     */
    private List<VideoSwitchBean> mUrlList = new ArrayList<>();
    private int mType = 0;
    /**
     * Index of the entry being played; it changes when a switch starts, stays after success and is
     * restored from mPreSourcePosition on rollback.
     */
    private int mSourcePosition = 0;
    /**
     * Index in use before the latest switch began; releaseTmpManager returns to it.
     */
    private int mPreSourcePosition = 0;
    private TextView mSwitchSize;
    /**
     * Label shown on the quality button, kept in step with the entry at mSourcePosition.
     */
    private String mTypeText = "标准";
    //切换清晰度
    private boolean isChanging;
    private TextView txtPlayerErr;
    /**
     * Non-null only while a switch is in progress; releaseTmpManager, resolveChangeUrl and the
     * listener callbacks all test this to know whether a switch is pending.
     */
    private GSYVideoManager mTmpManager;
    protected boolean mExoCache = false;

    /**
     * Position in milliseconds captured in onError; startPrepare uses it once when restarting from
     * the error state and then resets it to 0.
     */
    private int errPlayerCurrentPosition;
    /**
     * At most one loading dialog is held here; showLoading dismisses any earlier one first.
     */
    private LoadingDialog mLoadingDialog;

    private ImageView icShare;

    public PreViewGSYVideoPlayer(Context context) {
        super(context);
    }

    public PreViewGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreViewGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void init(Context context) {
        // super.init runs first so the views from getLayoutId exist before initView looks them up.
        super.init(context);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_preview;
    }

    ImageView mCoverImage;

    private void initView() {
        mCoverImage = findViewById(R.id.thumbImage);
        icShare = findViewById(R.id.ic_share);
        txtPlayerErr = findViewById(R.id.txt_player_err);
        // The thumbnail layout is shown only while the player is idle, that is in state -1, normal
        // or error, so the cover shows before playback starts.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }

        mSwitchSize = (TextView) findViewById(R.id.switchSize);
        mSwitchSize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching is offered only after playback has started once and while no switch is
                // pending.
                if (!mHadPlay || isChanging) {
                    return;
                }
                showSwitchDialog();
            }
        });

    }

    public ImageView getViewShare() {
        return icShare;
    }

    public ImageView getmCoverImage() {
        return mCoverImage;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.live_but_suoxiao_default;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.live_but_fangda_default;
    }

    public void showSwitchSize(boolean b) {
        // The fullscreen and small-window copies read this visibility to show the same button.
        mSwitchSize.setVisibility(b ? VISIBLE : GONE);
    }

    public boolean setUp(List<VideoSwitchBean> urlList, boolean cacheWithPlay, String title) {
        // The entry at mSourcePosition is played, index 0 on a fresh view; an empty list makes get
        // throw IndexOutOfBoundsException.
        mUrlList = urlList;
        return setUp(urlList.get(mSourcePosition).getUrl(), cacheWithPlay, title);
    }

    public boolean setUp(List<VideoSwitchBean> urlList, boolean cacheWithPlay, File cachePath, String title) {
        mUrlList = urlList;
        return setUp(urlList.get(mSourcePosition).getUrl(), cacheWithPlay, cachePath, title);
    }

    @Override
    public void onPrepared() {
        L.d(TAG, "----**** onPrepared:mCurrentState：" + mCurrentState
                + ":mStartAfterPrepared:" + mStartAfterPrepared);
        super.onPrepared();
    }

    /**
     * 重写 拖动进度条 处理播放位置回调
     *
     * @param seekBar
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        L.d(TAG, "----**** onStopTrackingTouch:mCurrentState：" + mCurrentState
                + ":mSeekProgress:" + seekBar.getProgress()
                + ":mStartAfterPrepared:" + mStartAfterPrepared);
        if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            // 播放完成后拖动，从拖动的位置重新开始播放
            setSeekOnStart(seekBar.getProgress() * getDuration() / 100);
            startPrepare();
        } else {
            super.onStopTrackingTouch(seekBar);
        }
    }

    /**
     * 手势拖动结束时，保证 seek 位置不小于 0
     */
    @Override
    protected void touchSurfaceUp() {
        // A drag past the start can give a negative target, so it is clamped to 0 before the base
        // class seeks.
        if (mSeekTimePosition < 0) {
            mSeekTimePosition = 0;
        }
        super.touchSurfaceUp();
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        // On error the start button is hidden and the error text shown; the other UI states below
        // hide the text again.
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
        L.d(TAG + "", "startWindowFullscreen:actionBar:" + actionBar + ":statusBar:" + statusBar);
        // The returned player is cast to this class and the switch state is copied in, so its
        // quality label, button visibility and cover match this player.
        PreViewGSYVideoPlayer gsyVideoPlayer = (PreViewGSYVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        gsyVideoPlayer.mSourcePosition = mSourcePosition;
        gsyVideoPlayer.mType = mType;
        gsyVideoPlayer.mUrlList = mUrlList;
        gsyVideoPlayer.mTypeText = mTypeText;
        gsyVideoPlayer.mSwitchSize.setText(mTypeText  );
        // The cover is loaded from mOriginUrl of the new instance, which the base class fills
        // while setting it up.
        gsyVideoPlayer.loadCoverImage();
        gsyVideoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        gsyVideoPlayer.showSwitchSize(mSwitchSize.getVisibility() == VISIBLE);
        return gsyVideoPlayer;
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        L.d(TAG, "showSmallVideo:actionBar:" + actionBar + ":statusBar:" + statusBar);
        PreViewGSYVideoPlayer gsyVideoPlayer = (PreViewGSYVideoPlayer) super.showSmallVideo(size, actionBar, statusBar);
        // When going to the small window, state is copied into the returned instance, and
        // setUp runs again with the entry at mSourcePosition.
        gsyVideoPlayer.mSourcePosition = mSourcePosition;
        gsyVideoPlayer.mType = mType;
        gsyVideoPlayer.mUrlList = mUrlList;
        gsyVideoPlayer.mTypeText = mTypeText;
        gsyVideoPlayer.mSwitchSize.setText(mTypeText);
        gsyVideoPlayer.showSwitchSize(mSwitchSize.getVisibility() == VISIBLE);
        setUp(mUrlList, mCache, mCachePath, mTitle);
        // The cover of this instance is reloaded from its own mOriginUrl after the new setUp.
        loadCoverImage();
        return gsyVideoPlayer;
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        L.d(TAG, "---**** 播放完成 ***** onAutoCompletion()");
        // A pending switch cannot finish once the main player is done, so it is rolled back.
        releaseTmpManager();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        L.d(TAG, "----**** 播放完成 ***** onCompletion()");
        releaseTmpManager();
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        L.d(TAG, "----**** 播放完成 ***** onSeekComplete()");
    }

    @Override
    public void onError(int what, int extra) {
        //记录出错时的播放位置，重新准备时从这里继续播放
        errPlayerCurrentPosition = getCurrentPositionWhenPlaying();
        L.d(TAG, "----**** 播放错误 ***** what:" + what + ":extra:" + extra + ":mNetChanged:" + mNetChanged
                + ":CurrentPositionWhenPlaying:" + errPlayerCurrentPosition);
        super.onError(what, extra);
        // The base error UI runs first; the top container is then forced visible on top of it.
        setViewShowState(mTopContainer, VISIBLE);
    }

    private void showSwitchDialog() {
        if (!mHadPlay) {
            return;
        }
        DialogSwitchVideoType dialog = new DialogSwitchVideoType(getContext());
        dialog.initList(mUrlList, new DialogSwitchVideoType.OnListItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is an index into mUrlList, matching the list order given to the
                // dialog.
                resolveStartChange(position);
            }
        });
        dialog.show();

    }

    private void resolveChangeUrl(boolean cacheWithPlay, File cachePath, String url) {
        // The fields change only while mTmpManager is non-null; in every other case the call
        // leaves cache settings and urls as they are.
        if (mTmpManager != null) {
            mCache = cacheWithPlay;
            mCachePath = cachePath;
            mOriginUrl = url;
            mUrl = url;
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        L.d(TAG, "**** 播放 setStateAndUi ***** CurrentState:" + getCurrentState()
                + ":state:" + state);
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        L.d(TAG, "**** 播放 cloneParams ***** CurrentState:" + getCurrentState());
        super.cloneParams(from, to);
    }

    @Override
    public void hideSmallVideo() {
        L.d(TAG, "**** 播放 hideSmallVideo ***** CurrentState:" + getCurrentState());
        super.hideSmallVideo();
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        L.d(TAG, "**** 播放 resolveNormalVideoShow ***** CurrentState:" + getCurrentState());
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        // Returning from fullscreen or the small window: the other instance may have switched
        // source, so its index, type and label are copied back here.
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
        L.d(TAG, "**** 播放 checkoutState ***** CurrentState:" + getCurrentState());
        super.checkoutState();
    }


    @Override
    protected void clickStartIcon() {
        L.d(TAG, "**** 播放 clickStartIcon ***** CurrentState:" + getCurrentState());
        super.clickStartIcon();

    }

    @Override
    public void initUIState() {
        L.d(TAG, "**** 播放 initUIState ***** CurrentState:" + getCurrentState());
        super.initUIState();
    }

    @Override
    public void onVideoResume(boolean seek) {
        L.d(TAG, "**** 播放 onVideoResume ***** CurrentState:" + getCurrentState() + ":seek:" + seek);
        super.onVideoResume(seek);
    }

    @Override
    public void onVideoResume() {
        L.d(TAG, "**** 播放 onVideoResume ***** CurrentState:" + getCurrentState());
        super.onVideoResume();
    }

    @Override
    public void onVideoPause() {
        L.d(TAG, "**** 播放 onVideoPause ***** CurrentState:" + getCurrentState());
        super.onVideoPause();
    }

    @Override
    public void onVideoReset() {
        L.d(TAG, "**** 播放 onVideoReset ***** CurrentState:" + getCurrentState());
        super.onVideoReset();
    }

    @Override
    public void onVideoSizeChanged() {
        L.d(TAG, "**** 播放 onVideoSizeChanged ***** CurrentState:" + getCurrentState());
        super.onVideoSizeChanged();
    }


    @Override
    protected boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
        L.d(TAG, "**** 播放 setUp ***** CurrentState:" + getCurrentState());
        return super.setUp(url, cacheWithPlay, cachePath, title, changeState);
    }

    @Override
    public void startAfterPrepared() {
        L.d(TAG, "**** 播放 startAfterPrepared ***** CurrentState:" + getCurrentState());
        super.startAfterPrepared();
    }

    @Override
    protected void startPrepare() {
        L.d(TAG, "**** 播放 startPrepare ***** CurrentState:" + getCurrentState()
                + ":errPlayerCurrentPosition:" + errPlayerCurrentPosition);

        // Only a restart from the error state resumes at the stored position; the value is cleared
        // so a later normal prepare starts from the beginning.
        if (getCurrentState() == CURRENT_STATE_ERROR) {
            setSeekOnStart(errPlayerCurrentPosition);
            errPlayerCurrentPosition = 0;
        }
        super.startPrepare();

    }

    /**
     * 清晰度切换
     *
     * @param position
     */
    private void resolveStartChange(final int position) {
        String name = mUrlList.get(position).getName();
        L.d(TAG, "**** resolveStartChange ***** CurrentState:" + name + ":position：" + position);
        // Choosing the entry already playing only shows a toast; a different entry is handled only
        // while playing or paused, and in other states nothing happens.
        if (mSourcePosition != position) {
            if ((mCurrentState == CURRENT_STATE_PLAYING
                    || mCurrentState == CURRENT_STATE_PAUSE)) {
                showLoading();

                String url = mUrlList.get(position).getUrl();
                // The progress timer is stopped and the controls hidden so the old player's
                // progress does not update the UI during the switch.
                cancelProgressTimer();
                hideAllWidget();
                if (mTitle != null && mTitleTextView != null) {
                    mTitleTextView.setText(mTitle);
                }
                // The current index is saved before being overwritten so releaseTmpManager can
                // roll back to it.
                mPreSourcePosition = mSourcePosition;
                isChanging = true;
                mTypeText = name ;
                mSwitchSize.setText(mTypeText);
                mSourcePosition = position;
                // The temporary manager reports to gsyMediaPlayerListener below, not to this
                // view's normal callbacks.
                mTmpManager = GSYVideoManager.tmpInstance(gsyMediaPlayerListener);
                mTmpManager.initContext(getContext().getApplicationContext());
                // This runs after mTmpManager is set, so the check inside passes and mUrl becomes
                // the new url before prepare reads it on the next line.
                resolveChangeUrl(mCache, mCachePath, url);
                // The new source is prepared with the same headers, looping, speed and cache
                // settings as the current one.
                mTmpManager.prepare(mUrl, mMapHeadData, mLooping, mSpeed, mCache, mCachePath, null);
                changeUiToPlayingBufferingShow();
            }
        } else {
            Toast.makeText(getContext(), "已经是 " + name, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from the listener's onSeekComplete once the temporary manager has become the global
     * one; it clears the switch state and syncs the label with the new entry.
     */
    private void resolveChangedResult() {
        isChanging = false;
        mTmpManager = null;
        String name = mUrlList.get(mSourcePosition).getName();
        String url = mUrlList.get(mSourcePosition).getUrl();
        mTypeText = name;
        mSwitchSize.setText(mTypeText  );
        resolveChangeUrl(mCache, mCachePath, url);
        hideLoading();
    }

    /**
     * 释放
     */
    private void releaseTmpManager() {
        if (mTmpManager != null) {
            // An unfinished switch is undone: the previous entry and its url are selected again.
            resolveChangeUrl(mCache, mCachePath, mUrlList.get(mPreSourcePosition).getUrl());
            // The half-prepared temporary player is released; the main manager keeps playing the
            // old source.
            mTmpManager.releaseMediaPlayer();
            mTmpManager = null;
            isChanging = false;
            mSourcePosition = mPreSourcePosition;
            mTypeText = mUrlList.get(mSourcePosition).getName();
            mSwitchSize.setText(mTypeText);
            hideLoading();
        }
    }

    private void showLoading() {
        // Any earlier dialog is dismissed first so only one is ever shown and none is left open.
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
        // When the surface goes away, the display is detached from the player instead of using the
        // base handling.
        setDisplay(null);
        return true;
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // The cover is hidden once a frame arrives, which is the only place this class hides it.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // Requests to hide the thumbnail layout through this method are ignored, so state changes
        // in the base class cannot remove the cover before a frame has been drawn.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    public void loadCoverImage() {
        // Glide's frame option takes microseconds, so the cover is the frame at 1000 µs of
        // mOriginUrl, center-cropped without animation.
        Glide.with(getContext().getApplicationContext())
                .setDefaultRequestOptions(new RequestOptions().frame(1000L).dontAnimate().centerCrop())
                .load(mOriginUrl)
                .into(mCoverImage);
    }

    private GSYMediaPlayerListener gsyMediaPlayerListener = new GSYMediaPlayerListener() {
        @Override
        public void onPrepared() {
            L.d(TAG, "**** 播放 onPrepared ***** " + mTmpManager);
            // A rollback may already have cleared the temporary manager, so callbacks arriving
            // later do nothing.
            if (mTmpManager != null) {
                mTmpManager.start();
                // The new source starts at the main player's current position, so playback
                // continues from the same point after the swap.
                mTmpManager.seekTo(getCurrentPositionWhenPlaying());
            }
        }

        @Override
        public void onAutoCompletion() {
            L.d(TAG, "**** 播放完成 ***** onAutoCompletion()");
        }

        @Override
        public void onCompletion() {
            L.d(TAG, "**** 播放完成 ***** onCompletion()");
        }

        @Override
        public void onBufferingUpdate(int percent) {
            L.d(TAG, "**** 播放 onBufferingUpdate ***** percent:" + percent);
        }

        @Override
        public void onSeekComplete() {
            L.d(TAG, "**** 播放 onSeekComplete ***** ");
            // Order matters: the temporary manager becomes global, takes the old listeners, the
            // surface moves from the old player to the new one, the switch state is cleared, and
            // only then is the old player released.
            if (mTmpManager != null) {
                GSYVideoBaseManager manager = GSYVideoManager.instance();
                GSYVideoManager.changeManager(mTmpManager);
                mTmpManager.setLastListener(manager.lastListener());
                mTmpManager.setListener(manager.listener());
                manager.setDisplay(null);
                Debuger.printfError("**** showDisplay onSeekComplete ***** " + mSurface);
                Debuger.printfError("**** showDisplay onSeekComplete isValid***** " + mSurface.isValid());
                mTmpManager.setDisplay(mSurface);
                changeUiToPlayingClear();
                resolveChangedResult();
                manager.releaseMediaPlayer();
            }
        }

        @Override
        public void onError(int what, int extra) {
            L.d(TAG, "**** 播放错误 ***** what:" + what + ":extra:" + extra
                    + ":isInPlayingState:" + isInPlayingState()
            );
            // A failure of the new source undoes the switch and leaves the old player playing.
            releaseTmpManager();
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
            L.d(TAG, "**** 播放 onVideoPause ***** ");
        }

        @Override
        public void onVideoResume() {
            L.d(TAG, "**** 播放 onVideoResume ***** ");

        }

        @Override
        public void onVideoResume(boolean seek) {
            L.d(TAG, "**** 播放 onVideoResume ***** seek:" + seek);
        }
    };

}
