/* Stand-in for com.shuyu.gsyvideoplayer.GSYVideoBaseManager of GSYVideoPlayer (gsyVideoPlayer-java), not served by any registry. It records what it is asked (url, options,
 * tag, position), has the factory's player manager make a media player and passes that player's events to its
 * listener. The players here decode nothing, so a prepare ends in onError (no decoder). */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.io.File;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class GSYVideoBaseManager implements GSYVideoViewBridge, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener {

    protected static final String TAG = "GSYVideoBaseManager";

    protected Context context;
    protected IPlayerManager playerManager;
    protected GSYMediaPlayerListener listener;
    protected GSYMediaPlayerListener lastListener;
    protected List<VideoOptionModel> optionModelList;
    protected String playTag = "";
    protected int playPosition = -22;
    protected String url;
    private Surface surface;

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Takes the player manager that PlayerFactory names. */
    protected void init() {
        playerManager = PlayerFactory.getPlayManager();
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Runs entirely on the caller's thread, where the library hands preparing to its own worker
     * handler. It ignores speed, cache, cachePath and overrideExtension, which the library passes
     * on. Only the prepared, completion, seek-complete and error callbacks are hooked, so
     * onBufferingUpdate, onInfo and onVideoSizeChanged never reach the listener here.
     */
    @Override
    public void prepare(String url, Map<String, String> mapHeadData, boolean loop, float speed, boolean cache, File cachePath, String overrideExtension) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.url = url;
        if (playerManager == null) {
            init();
        }
        playerManager.release();
        playerManager.initVideoPlayer(url, mapHeadData, loop, optionModelList);
        IMediaPlayer mp = playerManager.getMediaPlayer();
        mp.setOnPreparedListener(this);
        mp.setOnCompletionListener(this);
        mp.setOnSeekCompleteListener(this);
        mp.setOnErrorListener(this);
        if (surface != null) {
            mp.setSurface(surface);
        }
        mp.prepareAsync();
    }

    private IMediaPlayer mediaPlayer() {
        return playerManager == null ? null : playerManager.getMediaPlayer();
    }

    @Override
    public IPlayerManager getPlayer() {
        return playerManager;
    }

    @Override
    public void start() {
        if (mediaPlayer() != null) {
            mediaPlayer().start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer() != null) {
            mediaPlayer().pause();
        }
    }

    public void stop() {
        if (mediaPlayer() != null) {
            mediaPlayer().stop();
        }
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer() != null) {
            mediaPlayer().seekTo(time);
        }
    }

    @Override
    public long getDuration() {
        return mediaPlayer() == null ? 0 : mediaPlayer().getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer() == null ? 0 : mediaPlayer().getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer() != null && mediaPlayer().isPlaying();
    }

    @Override
    public void setDisplay(Surface surface) {
        this.surface = surface;
        if (mediaPlayer() != null) {
            mediaPlayer().setSurface(surface);
        }
    }

    @Override
    public void releaseMediaPlayer() {
        if (playerManager != null) {
            playerManager.release();
        }
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public GSYMediaPlayerListener lastListener() {
        return lastListener;
    }

    @Override
    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener;
    }

    @Override
    public String getPlayTag() {
        return playTag;
    }

    @Override
    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    @Override
    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /**
     * Calls the listener directly on whatever thread the player reports from, while the library
     * posts these events to the main thread.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (listener != null) {
            listener.onAutoCompletion();
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        if (listener != null) {
            listener.onSeekComplete();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError(what, extra);
        }
        return true;
    }
}
