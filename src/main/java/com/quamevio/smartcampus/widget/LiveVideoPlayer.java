/*
 * Extends the GSY standard player into a live-stream view with a chat list over full-screen video,
 * a checkbox that toggles it, a viewer count, a live-status text, a pause icon and Umeng sharing.
 * init posts initView to the UI thread, and talks that arrive before it runs are buffered in
 * tempTalkData. startWindowFullscreen copies toggle state, status, pause icon, thumb visibility
 * and cover to the new full-screen instance and gives its list this player's adapter, so both show
 * one message list. resolveNormalVideoShow copies state back on return. Status and pause changes
 * go through getCurrentPlayer to reach the instance on screen.
 */
package com.quamevio.smartcampus.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.live.LiveActivity;
import com.quamevio.smartcampus.adapter.LiveTalkAdapter;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.bean.data.LiveTalkData;
import com.quamevio.smartcampus.comment.ShowToast;
import com.bumptech.glide.Glide;
import com.net.okhttp.utils.L;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoPlayer extends StandardGSYVideoPlayer {
    private static final String TAG = "LiveVideoPlayer";

    public LiveVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVideoPlayer(Context context) {
        super(context);
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        // Clearing the flag after the base logic runs keeps a full-screen horizontal swipe from
        // being handled as a seek gesture.
        mChangePosition = false;
    }
    private RecyclerView danmakuList;
    private CheckBox switchDanmaku;
    private LiveTalkAdapter liveTalkAdapter;
    /**
     * Starts true and is copied between the normal and full-screen instances, so the chat toggle
     * survives entering and leaving full screen.
     */
    private boolean isShowDanmaku = true;
    private ImageView share;
    private TextView watcher,txtLiveStatus;
    private ImageView mCoverImage,icPause;
    /**
     * Holds talks received before initView creates the adapter; the same list is then passed to
     * the adapter as its data list.
     */
    private List<LiveTalkData> tempTalkData;
    /**
     * Set only by loadCoverImage(String), so startWindowFullscreen can load the same cover into
     * the full-screen copy.
     */
    String coverPath;

    /**
     * initView runs through runOnUiThread rather than inline, so liveTalkAdapter stays null until
     * it runs; the context must be an Activity or the cast throws.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        tempTalkData = new ArrayList<>();
        txtLiveStatus = (TextView) findViewById(R.id.txt_live_status);
        mCoverImage = (ImageView) findViewById(R.id.thumbImage);
        icPause = (ImageView) findViewById(R.id.icPause);
        ((Activity)context).runOnUiThread(() -> initView(context));
    }

    public TextView getTxtLiveStatus() {
        return txtLiveStatus;
    }

    public void showTxtLiveStatus(boolean isShow){
        // getCurrentPlayer picks the instance to change, so the status text is toggled on the copy
        // that is actually shown.
        LiveVideoPlayer player=(LiveVideoPlayer)getCurrentPlayer();
        if(player!=null) {
            // Showing the status hides the pause icon, while hiding the status leaves the icon as
            // it was.
            if (isShow) {
                player.icPause.setVisibility(GONE);
            }
            player.txtLiveStatus.setVisibility(isShow?VISIBLE:GONE);
        }
    }

    /**
     * Filled by setShareInfo and read by shareLive; img is a path that shareLive appends to
     * MyApplication.getHttp().
     */
    private String title, img, des, url;

    public void setShareInfo(String title, String url, String img, String des) {
        this.title = title;
        this.url = url;
        this.img = img;
        this.des = des;
    }

    private void initView(Context context) {
        L.i(TAG,"initView：" + getCurrentState());
        liveTalkAdapter = new LiveTalkAdapter(context);
        share = (ImageView) findViewById(R.id.livenormal_share);
        watcher = (TextView) findViewById(R.id.livenormal_watcher);
        // The thumbnail is forced visible only before playback has started or after an error, that
        // is state -1, normal or error.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        switchDanmaku = (CheckBox) findViewById(R.id.livefullscreen_switchdamaku);
        danmakuList = (RecyclerView) findViewById(R.id.livefullscreen_danmaku);
        share.setVisibility(View.GONE);
        Drawable drawable_man = ContextCompat.getDrawable(context, R.drawable.live_icon_chakan_default);
        // setCompoundDrawables uses the drawable's own bounds, so they are set here to 40 by 40
        // pixels, or the icon would not appear at a usable size.
        drawable_man.setBounds(0,0,40,40);
        watcher.setCompoundDrawables(drawable_man,null,null,null);
        watcher.setCompoundDrawablePadding(10);
        share.setOnClickListener(view -> shareLive(mIfCurrentIsFullscreen));
        // Checked before the listener is attached, so this first sync sets visibility by hand; the
        // repeat setChecked after the listener has the same value and fires no change.
        switchDanmaku.setChecked(isShowDanmaku);
        if (switchDanmaku.isChecked()) {
            danmakuList.setVisibility(VISIBLE);
        } else {
            danmakuList.setVisibility(GONE);
        }
        danmakuList.setLayoutManager(new LinearLayoutManager(context));
        liveTalkAdapter.setFullScreen(true);
        liveTalkAdapter.setDataList(tempTalkData);
        danmakuList.setAdapter(liveTalkAdapter);
        // Unchecking sets INVISIBLE, which keeps the list's space, whereas initial setup and
        // full-screen entry use GONE.
        switchDanmaku.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (checked) {
                isShowDanmaku = true;
                danmakuList.setVisibility(VISIBLE);
            } else {
                isShowDanmaku = false;
                danmakuList.setVisibility(INVISIBLE);
            }
        });
        ((LiveActivity)mContext).runOnUiThread(() -> {
            // Casts mContext to LiveActivity, so this player only works inside that activity.
            danmakuList.setOverScrollMode(OVER_SCROLL_NEVER);
            danmakuList.setNestedScrollingEnabled(false);
        });
        switchDanmaku.setChecked(isShowDanmaku);
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        super.setViewShowState(view, visibility);
        LiveVideoPlayer player = (LiveVideoPlayer)getCurrentPlayer();
        // Whenever the status text is made visible through this path, the pause icon is hidden so
        // the two never show together.
        if (view != null && player != null && view.getId() == player.getTxtLiveStatus().getId() && visibility == VISIBLE) {
            player.icPause.setVisibility(GONE);
        }
    }

    public void showPauseUi(){
        LiveVideoPlayer player = (LiveVideoPlayer)getCurrentPlayer();
        if (player != null) {
            // Routes through setViewShowState so the base class's handling of the view applies to
            // the current instance's icon.
            setViewShowState(player.icPause, VISIBLE);
        }
    }
    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        // Preparing and playing both clear the pause icon and the live-status text.
        setViewShowState(icPause,GONE);
        showTxtLiveStatus(false);
    }
    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(icPause,GONE);
        showTxtLiveStatus(false);
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    private void shareLive(boolean isFullscreen) {
        share(title, url, new UMImage(mContext, MyApplication.getHttp() + img), des);
    }

    /**
     * Before initView has run, the talk is only buffered; afterwards it is appended through the
     * adapter, which the full-screen list shares.
     */
    public void addTalk(LiveTalkData talkData) {
        if (this.liveTalkAdapter == null) {
            tempTalkData.add(talkData);
        } else {
            this.liveTalkAdapter.addBottom(talkData);
        }
        // Scrolls the full-screen list to the last message, index size minus one, so new talks
        // stay in view.
        if (getFullWindowPlayer() != null) {
            if (((LiveVideoPlayer) getFullWindowPlayer()).danmakuList != null) {
                ((LiveVideoPlayer) getFullWindowPlayer()).danmakuList.scrollToPosition(liveTalkAdapter.getDataList().size() - 1);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.livenormallayout;
    }

    public void setWatcherCount(int count) {
        if (watcher != null) {
            watcher.setText("  " + count);
        }
    }

    /**
     * Left empty so a double tap does not toggle pause as in the base player.
     */
    @Override
    protected void touchDoubleUp() {
        // double tap is ignored
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The base class builds a new player of this same class for full screen, so the cast
        // holds.
        LiveVideoPlayer player = (LiveVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        if(player!=null){
            L.i(TAG,"startWindowFullscreen："+":CurrentState："+getCurrentState()+":"+player.getCurrentState());
            // Full screen shows the chat toggle and hides the viewer count; resolveNormalVideoShow
            // reverses this.
            player.watcher.setVisibility(View.GONE);
            player.switchDanmaku.setVisibility(View.VISIBLE);
            player.isShowDanmaku = this.isShowDanmaku;
            player.switchDanmaku.setChecked(this.isShowDanmaku);
            if (player.switchDanmaku.isChecked()) {
                player.danmakuList.setVisibility(VISIBLE);
            } else {
                player.danmakuList.setVisibility(GONE);
            }
            // Each RecyclerView needs its own LayoutManager, so a fresh one is built rather than
            // reused.
            player.danmakuList.setLayoutManager(new LinearLayoutManager(context));
            this.liveTalkAdapter.setFullScreen(true);
            player.liveTalkAdapter.setFullScreen(true);
            // Gives the full-screen list this player's adapter instead of its own, so talks added
            // through this instance appear there.
            player.danmakuList.setAdapter(liveTalkAdapter);
            player.danmakuList.scrollToPosition(liveTalkAdapter.getDataList().size() - 1);
            player.txtLiveStatus.setText(txtLiveStatus.getText());
            player.txtLiveStatus.setVisibility(txtLiveStatus.getVisibility());
            player.getThumbImageViewLayout().setVisibility(getThumbImageViewLayout().getVisibility());
            // Reloads the remembered cover into the new instance's image; a null coverPath loads
            // nothing.
            loadCoverImage(player.mCoverImage,coverPath);
            player.icPause.setVisibility(icPause.getVisibility());
        }
        return player;
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        L.i(TAG,"resolveNormalVideoShow："+"CurrentState："+gsyVideoPlayer.getCurrentState());
        if (gsyVideoPlayer != null) {
            LiveVideoPlayer livePlayer = (LiveVideoPlayer) gsyVideoPlayer;
            // Copies the toggle state back so a choice made in full screen is kept for the next
            // entry.
            this.isShowDanmaku = livePlayer.isShowDanmaku;
            this.watcher.setVisibility(View.VISIBLE);
            // In normal view the chat list and its toggle are always hidden; the list is only
            // shown in full screen.
            this.switchDanmaku.setVisibility(View.GONE);
            danmakuList.setVisibility(View.GONE);
            txtLiveStatus.setVisibility(livePlayer.txtLiveStatus.getVisibility());
            icPause.setVisibility(livePlayer.icPause.getVisibility());
        }

    }

    @Override
    protected void backToNormal() {
        super.backToNormal();
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.live_but_suoxiao_default;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.live_but_fangda_default;
    }

    public void share(String title, String url, UMImage img, String des) {
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(img);
        umWeb.setDescription(des);
        // The share panel lists four targets; only onError does any work.
        new ShareAction((Activity) mContext).withMedia(umWeb).withText(title).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                String err = throwable.getMessage();
                L.e("点击" + share_media.getName() + ":" + err + "------" + throwable.getLocalizedMessage());
                // Only the two WEIXIN targets show a toast; a message containing that error-code
                // text also gets an extra toast saying no app is installed.
                if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    ShowToast.showToast(err);
                    if (err.contains("错误码：2008")) {
                        ShowToast.showToast("没有安装应用");
                    }
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        }).open();
    }


    /**
     * A null url returns early and keeps the previous coverPath and image.
     */
    public void loadCoverImage(String url) {
        if(url == null){
            return;
        }
        this.coverPath = url;
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .into(mCoverImage);
    }
    /**
     * Loads into the given view without changing coverPath; used for the full-screen copy.
     */
    public void loadCoverImage(ImageView iv, String url) {
        if(iv==null || url == null){
            return;
        }
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .into(iv);
    }
}
