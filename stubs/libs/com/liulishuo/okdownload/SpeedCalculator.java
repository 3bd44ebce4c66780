/* Stand-in for the okdownload fork (com.liulishuo.okdownload) the project was built against; the served 1.0.7 lacks
   its members, so this whole package takes its place: bytes per second over the last moments of a download. */
package com.liulishuo.okdownload;

import android.os.SystemClock;

import java.util.Locale;

public class SpeedCalculator {

    private long windowStart = SystemClock.uptimeMillis();
    private long windowBytes;
    private long bytesPerSecond;

    synchronized void downloading(long bytes) {
        windowBytes += bytes;
        long now = SystemClock.uptimeMillis();
        if (now - windowStart >= 1000) {
            bytesPerSecond = windowBytes * 1000 / (now - windowStart);
            windowStart = now;
            windowBytes = 0;
        }
    }

    /** The speed as text, e.g. "1.2MB/s". */
    public synchronized String speed() {
        if (bytesPerSecond >= 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fMB/s", bytesPerSecond / 1048576f);
        }
        return String.format(Locale.CHINA, "%.1fKB/s", bytesPerSecond / 1024f);
    }
}
