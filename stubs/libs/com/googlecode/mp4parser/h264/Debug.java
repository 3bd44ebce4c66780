/*
 * Stand-in for com.googlecode.mp4parser.h264.Debug as the app used it: the served isoparser 1.1.22 has a final
 * `debug` flag and no println(tag, msg), both of which MyApplication and com.evnotec call. Nothing else of
 * isoparser is used, so this class takes its place: a switchable debug log.
 */
package com.googlecode.mp4parser.h264;

import android.util.Log;

public class Debug {
    public static boolean debug;

    public static void println(String msg) {
        if (debug) Log.d("Debug", msg);
    }

    public static void println(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }
}
