/* Stand-in for com.shuyu.gsyvideoplayer.player.IjkPlayerManager of GSYVideoPlayer (gsyVideoPlayer-java), not served by any registry: the player manager for the ijk player
 * stand-in (which decodes nothing). It keeps the options it was given and the log level. */
package com.shuyu.gsyvideoplayer.player;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerManager implements IPlayerManager {

    private static int logLevel;
    private IjkMediaPlayer mediaPlayer;
    private List<VideoOptionModel> options;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    protected IjkMediaPlayer createPlayer() {
        return new IjkMediaPlayer();
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public List<VideoOptionModel> getOptions() {
        return options;
    }

    @Override
    public void initVideoPlayer(String url, Map<String, String> header, boolean looping, List<VideoOptionModel> options) {
        this.options = options;
        mediaPlayer = createPlayer();
        mediaPlayer.setLooping(looping);
        mediaPlayer.setDataSource(url, header);
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
