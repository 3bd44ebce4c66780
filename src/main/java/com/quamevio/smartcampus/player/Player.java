/*
 * Plays one audio or video source at a time on top of GSYVideoBaseManager, keeps its own state
 * code in mCurrentState, and reports events to an OnPlayerListener. play(String) decides whether
 * to ignore the request, resume, or release and prepare a new source. onPrepared starts playback
 * and starts a Handler loop that reports the position every 500 ms until completion or release.
 * isPlaying and isPause read only mCurrentState, not the underlying media player.
 */
package com.quamevio.smartcampus.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.comment.ShowToast;
import com.net.okhttp.utils.L;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 点播播放器
 */
public class Player extends GSYVideoBaseManager {

    public static final int CHANGE_DELAY_TIME = 2000;

    /**
     * The initial value of mCurrentState, -1, matches none of these codes, so both isPlaying and
     * isPause are false before the first play.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /**
     * 当前状态
     */
    protected int mCurrentState = -1;

    /**
     * 切换到其他界面时保存的时间
     */
    protected long mSaveChangeViewTIme = 0;

    Context mContext;

    /**
     * The current source path, set by play(String) and cleared by releaseMediaPlayer. Its file
     * extension chooses the error message in onError.
     */
    private String song;

    OnPlayerListener onPlayerListener;

    public Player(Context context,OnPlayerListener onPlayerListener) {
        mContext = context;
        this.onPlayerListener = onPlayerListener;
        initContext(mContext);
        init();
    }

    public String getSong() {
        return song;
    }

    /**
     * 播放
     */
    @Override
    public void start() {
        super.start();
        mCurrentState = CURRENT_STATE_PLAYING;
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        super.pause();
        mCurrentState = CURRENT_STATE_PAUSE;
    }

    /**
     * 停止
     */
    @Override
    public void stop() {
        super.stop();
        // stop records the same state as natural completion, so a later play() prepares the source
        // again instead of resuming.
        mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
        if (onPlayerListener != null)
            onPlayerListener.onPlayStatusChanged(false);
    }

    /**
     * 准备完毕
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        super.onPrepared(mp);
        L.i(TAG, "onPrepared");
        // start sets the state to PLAYING before the listener gets the duration and the play
        // status.
        start();
        if (onPlayerListener != null)
            onPlayerListener.onStart(getDuration());
        if(onPlayerListener!=null)onPlayerListener.onPlayStatusChanged(true);
        // Message 1 starts the self-reposting progress loop in mHandler.
        mHandler.sendEmptyMessage(1);
    }

    /**
     * 播发出错
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        L.i(TAG, "onError:" + what + ":" + extra + ":" + song);
        // The extension check ignores case: "a.MP3" gets err_audio_player, "a.mp4" gets
        // err_audio_player_format, and a null song gets the generic message.
        if (song != null) {
            if (song.toLowerCase().endsWith(".mp3") ||
                    song.toLowerCase().endsWith(".wav") ||
                    song.toLowerCase().endsWith(".ogg")) {
                ShowToast.showToast(R.string.err_audio_player);
            } else {
                ShowToast.showToast(R.string.err_audio_player_format);
            }
        } else {
            ShowToast.showToast(R.string.err_audio_player);
        }
        // In the error state the next play() does not resume; it prepares the source again.
        mCurrentState = CURRENT_STATE_ERROR;
        if (onPlayerListener != null)
            onPlayerListener.onPlayStatusChanged(false);
        return super.onError(mp, what, extra);
    }

    /**
     * 拖动完毕
     */
    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        super.onSeekComplete(mp);
        if (onPlayerListener != null)
            onPlayerListener.onPlayStatusChanged(isPlaying());
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        super.onCompletion(mp);
        mSaveChangeViewTIme = 0;
        L.i(TAG, "onAutoCompletion");
        mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
        // Ends the progress loop so onProgressChanged stops firing after completion.
        mHandler.removeMessages(1);
        if (onPlayerListener != null)
            onPlayerListener.onPlayStatusChanged(false);
        if (onPlayerListener != null)
            onPlayerListener.onComplete();
    }

    @Override
    public void releaseMediaPlayer() {
        super.releaseMediaPlayer();
        // Through stop(), this also reports a paused status to the listener. Clearing song makes
        // play() return false until a new source is given.
        stop();
        mSaveChangeViewTIme = 0;
        song = null;
        mHandler.removeMessages(1);

    }

    @Override
    public boolean isPlaying() {
        // Preparing, paused, error and completed all count as not playing.
        return mCurrentState == CURRENT_STATE_PLAYING;
    }
    public boolean isPause() {
        return mCurrentState == CURRENT_STATE_PAUSE;
    }

    /**
     * Already preparing or playing returns true and does nothing. A paused source resumes with
     * start. Any other state prepares song and moves to PREPAREING; playback then begins in
     * onPrepared. An empty or null song returns false.
     */
    private boolean play() {
        if (mCurrentState == CURRENT_STATE_PREPAREING
                || mCurrentState == CURRENT_STATE_PLAYING) {
            return true;
        }
        if (!TextUtils.isEmpty(song)) {
            if (!isPause()) {
                mCurrentState = CURRENT_STATE_PREPAREING;
                prepare(song, null, false, 1f, false, null, null);
                return true;
            }
            // 暂停状态下直接继续播放
            start();
            return true;
        }
        return false;
    }

    /**
     * The same song while preparing or playing returns true with no restart. The same song while
     * paused falls through and resumes. A different song stops and releases the active one first.
     */
    public boolean play(String song) {
        if (song == null) {
            return false;
        }
        if (this.song != null) {
            if (this.song.equals(song)) {
                if (mCurrentState == CURRENT_STATE_PREPAREING || isPlaying()) {
                    return true;
                }
            } else if (mCurrentState == CURRENT_STATE_PREPAREING
                    || isPlaying() || isPause()) {
                stop();
                releaseMediaPlayer();
                mHandler.removeMessages(1);
            }
        }

        // Set after the release above, because releaseMediaPlayer clears song.
        this.song = song;

        return play();
    }

    /**
     * Handler() with no looper uses the constructing thread's looper, so progress callbacks run on
     * that thread. The loop stops only when message 1 is removed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    if (onPlayerListener != null)
                        onPlayerListener.onProgressChanged(getCurrentPosition());
                    mHandler.sendEmptyMessageDelayed(1, 500);
                    break;
            }
        }
    };

}
