/* Stand-in for tv.danmaku.ijk.media.player.IMediaPlayer of ijkplayer, not served by any registry: the player
 * interface the video managers drive, with its callbacks. */
package tv.danmaku.ijk.media.player;

import android.view.Surface;

import java.util.Map;

/**
 * Declares only part of ijkplayer's interface: its info, buffering and video-size callbacks, among
 * others, are not here.
 */
public interface IMediaPlayer {

    int MEDIA_ERROR_UNSUPPORTED = -1010;

    void setDataSource(String path, Map<String, String> headers);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(long msec);

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    void setSurface(Surface surface);

    void setLooping(boolean looping);

    void setOnPreparedListener(OnPreparedListener l);

    void setOnCompletionListener(OnCompletionListener l);

    void setOnSeekCompleteListener(OnSeekCompleteListener l);

    void setOnErrorListener(OnErrorListener l);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
