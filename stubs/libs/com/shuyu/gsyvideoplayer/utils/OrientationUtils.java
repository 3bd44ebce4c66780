/* Stand-in for com.shuyu.gsyvideoplayer.utils.OrientationUtils of GSYVideoPlayer (gsyVideoPlayer-java), not served by any registry: turns the activity to landscape and back
 * for a player's full screen. Following the device's rotation sensor is left out (a device); setEnable keeps the flag. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private Activity activity;
    private boolean enable = true;
    private int isLand;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    /** 1 while the player turned the screen to landscape, else 0. */
    public int getIsLand() {
        return isLand;
    }

    public int getScreenType() {
        return screenType;
    }

    /** Toggles between landscape and portrait, as the full-screen button does. */
    public void resolveByClick() {
        if (isLand == 0) {
            isLand = 1;
            screenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            isLand = 0;
            screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        activity.setRequestedOrientation(screenType);
    }

    /** Back to portrait; returns how long (ms) to wait before leaving the full screen. */
    public int backToProtVideo() {
        if (isLand > 0) {
            resolveByClick();
            return 500;
        }
        return 0;
    }

    public void releaseListener() {
        activity = null;
    }
}
