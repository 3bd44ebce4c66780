/* Stand-in for com.github.faucamp.simplertmp.RtmpHandler of yasea's SimpleRtmp (com.github.faucamp.simplertmp), not served by any registry: hands RTMP events to the
 * listener on the main thread. */
package com.github.faucamp.simplertmp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.SocketException;

public class RtmpHandler extends Handler {

    public interface RtmpListener {
        void onRtmpConnecting(String msg);

        void onRtmpConnected(String msg);

        void onRtmpVideoStreaming();

        void onRtmpAudioStreaming();

        void onRtmpStopped();

        void onRtmpDisconnected();

        void onRtmpVideoFpsChanged(double fps);

        void onRtmpVideoBitrateChanged(double bitrate);

        void onRtmpAudioBitrateChanged(double bitrate);

        void onRtmpSocketException(SocketException e);

        void onRtmpIOException(IOException e);

        void onRtmpIllegalArgumentException(IllegalArgumentException e);

        void onRtmpIllegalStateException(IllegalStateException e);
    }

    private final RtmpListener listener;

    /**
     * The stub keeps a strong reference to the listener and posts every event as a Runnable to the
     * main looper, while yasea's handler holds the listener weakly and dispatches messages through
     * handleMessage.
     */
    public RtmpHandler(RtmpListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    public void notifyRtmpConnecting(final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRtmpConnecting(msg);
            }
        });
    }

    public void notifyRtmpStopped() {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRtmpStopped();
            }
        });
    }

    public void notifyRtmpIOException(final IOException e) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRtmpIOException(e);
            }
        });
    }

    public void notifyRtmpIllegalArgumentException(final IllegalArgumentException e) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRtmpIllegalArgumentException(e);
            }
        });
    }
}
