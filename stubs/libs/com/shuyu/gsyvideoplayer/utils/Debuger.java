/* Stand-in for com.shuyu.gsyvideoplayer.utils.Debuger of GSYVideoPlayer (gsyVideoPlayer-java), not served by any registry: the player's switchable log. */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    private static boolean debug;

    public static void enable() {
        debug = true;
    }

    public static void disable() {
        debug = false;
    }

    public static void printfError(String log) {
        if (debug) {
            Log.e("GSYVideoPlayer", log);
        }
    }
}
