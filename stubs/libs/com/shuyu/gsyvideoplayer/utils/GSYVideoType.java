/* Stand-in for com.shuyu.gsyvideoplayer.utils.GSYVideoType of GSYVideoPlayer (gsyVideoPlayer-java), not served by any registry: render settings (kept; nothing decodes here). */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    private static boolean mediaCodecTexture;

    public static void enableMediaCodecTexture() {
        mediaCodecTexture = true;
    }

    public static boolean isMediaCodecTexture() {
        return mediaCodecTexture;
    }
}
