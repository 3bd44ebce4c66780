/* Stand-in for com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge of GSYVideoPlayer (gsyVideoPlayer-java), not served by any registry: what a player view asks of its manager. */
package com.shuyu.gsyvideoplayer.video.base;

import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

import java.io.File;
import java.util.Map;

public interface GSYVideoViewBridge {

    IPlayerManager getPlayer();

    GSYMediaPlayerListener listener();

    void setListener(GSYMediaPlayerListener listener);

    GSYMediaPlayerListener lastListener();

    void setLastListener(GSYMediaPlayerListener lastListener);

    void prepare(String url, Map<String, String> mapHeadData, boolean loop, float speed, boolean cache, File cachePath, String overrideExtension);

    void start();

    void pause();

    void stop();

    void seekTo(long time);

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    void setDisplay(Surface surface);

    void releaseMediaPlayer();

    String getPlayTag();

    void setPlayTag(String playTag);

    int getPlayPosition();

    void setPlayPosition(int playPosition);
}
