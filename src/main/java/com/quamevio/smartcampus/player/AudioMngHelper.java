/*
 * Reads and sets the media stream volume on a 0-100 scale, converting to and from the device's
 * step range.
 */
package com.quamevio.smartcampus.player;

import android.content.Context;
import android.media.AudioManager;

/**
 * 媒体音量，按 0-100 读写
 */
public class AudioMngHelper {
    private final AudioManager audioManager;

    public AudioMngHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int get100CurrentVolume() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer division truncates: with max 15 and step 7, 7*100/15 gives 46. A max of 0
        // returns 0 instead of dividing.
        return max == 0 ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    public void setVoice100(int volume100) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The input is clamped to 0-100 and then rounded. With max 15, an input of 50 gives
        // 750/100f = 7.5, which becomes step 8.
        int volume = Math.round(Math.max(0, Math.min(100, volume100)) * max / 100f);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
