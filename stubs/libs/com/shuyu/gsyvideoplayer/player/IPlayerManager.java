/* Stand-in for com.shuyu.gsyvideoplayer.player.IPlayerManager of GSYVideoPlayer (gsyVideoPlayer-java), not served by any registry: makes and holds the media player. */
package com.shuyu.gsyvideoplayer.player;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPlayerManager {

    IMediaPlayer getMediaPlayer();

    void initVideoPlayer(String url, Map<String, String> header, boolean looping, List<VideoOptionModel> options);

    void release();
}
