/*
 * Adapts a simplertmp RtmpConnection to the RtmpPublisher interface and acts as the RtmpListener
 * for its RtmpHandler, so connection events come back here. open connects, publishes the stream
 * "live" and reports the outcome to an OnRtmpConnectListener; the publish calls pass straight
 * through to the connection. The connected flag is set from the publish result and by
 * onRtmpConnected, and cleared by close, onRtmpStopped and onRtmpDisconnected. Each event is
 * forwarded to the SimplePublisherListener when one is set.
 */
package com.evnotec;

import com.github.faucamp.simplertmp.RtmpHandler;
import com.github.faucamp.simplertmp.io.RtmpConnection;
import com.googlecode.mp4parser.h264.Debug;

import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.atomic.AtomicInteger;

public class RtmpMuxer implements com.github.faucamp.simplertmp.RtmpPublisher, RtmpHandler.RtmpListener {

    String TAG = "RtmpMuxer";

    private RtmpConnection rtmpConnection;

    private SimplePublisherListener listener;
    private OnRtmpConnectListener onRtmpConnectListener;
    private boolean connected;

    public RtmpMuxer() {
        // The handler is built with this object as its listener, so RtmpHandler events arrive at
        // the onRtmp methods below.
        rtmpConnection = new RtmpConnection(new RtmpHandler(this));
    }

    void setOnMuxerStateListener(SimplePublisherListener listener) {
        this.listener = listener;
    }

    public void setOnRtmpConnectListener(OnRtmpConnectListener onRtmpConnectListener) {
        this.onRtmpConnectListener = onRtmpConnectListener;
    }

    @Override
    public boolean connect(String url) {
        // This local shadows the field, so connect alone never changes isConnected(); only
        // publish, close and the callbacks do.
        boolean connected = rtmpConnection.connect(url);
        Debug.println(TAG,"connect:" + connected);
        return connected;
    }

    @Override
    public boolean publish(String id) {
        connected = rtmpConnection.publish(id);
        Debug.println(TAG,"publish:" + connected);
        return connected;
    }

    public boolean open(String url) {
        if(connect(url)) {
            // publish is attempted only after a successful connect, and it stores its result in
            // connected, which the lines below report.
            publish("live");
        }

        // Exactly one of the two callbacks fires per open, provided a listener is set.
        if(connected) {
            if(onRtmpConnectListener != null) {
                onRtmpConnectListener.onSuccessToConnect();
            }
        } else {
            if(onRtmpConnectListener != null) {
                onRtmpConnectListener.onFailedToConnect();
            }
        }

        Debug.println(TAG,"open:" + connected + ":" + url);
        return connected;
    }

    @Override
    public void close() {
        rtmpConnection.close();
        // Cleared here as well as in the stop and disconnect callbacks, so isConnected() turns
        // false at once after close.
        connected = false;
        Debug.println(TAG,"close:");
    }

    @Override
    public void publishVideoData(byte[] data, int offset, int length) {
        rtmpConnection.publishVideoData(data, offset, length);
    }

    @Override
    public void publishAudioData(byte[] data, int offset, int length) {
        rtmpConnection.publishAudioData(data, offset, length);
    }

    @Override
    public AtomicInteger getVideoFrameCacheNumber() {
        // The same counter object that Muxer.addVideoFlv increments; it is owned by the
        // connection.
        return rtmpConnection.getVideoFrameCacheNumber();
    }

    @Override
    public final String getServerIpAddr() {
        return rtmpConnection.getServerIpAddr();
    }

    @Override
    public final int getServerPid() {
        return rtmpConnection.getServerPid();
    }

    @Override
    public final int getServerId() {
        return rtmpConnection.getServerId();
    }

    @Override
    public void setVideoResolution(int width, int height) {
        rtmpConnection.setVideoResolution(width, height);
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public void onRtmpConnecting(String msg) {
        Debug.println(TAG,"onRtmpConnecting:" + msg);
        // Each event forwarder returns early when no SimplePublisherListener is set; any logging
        // happens before that check, so those events are logged even without a listener.
        if (listener == null) {
            return;
        }
        listener.onRtmpConnecting(msg);
    }

    @Override
    public void onRtmpConnected(String msg) {
        // Sets the flag independently of open's publish result, so Muxer's send checks pass after
        // this callback.
        connected = true;
        Debug.println(TAG,"onRtmpConnected:" + msg);
        if (listener == null) {
            return;
        }
        listener.onRtmpConnected(msg);
    }

    @Override
    public void onRtmpVideoStreaming() {
        if (listener == null) {
            return;
        }
        listener.onRtmpVideoStreaming();
    }

    @Override
    public void onRtmpAudioStreaming() {
        if (listener == null) {
            return;
        }
        listener.onRtmpAudioStreaming();
    }

    @Override
    public void onRtmpStopped() {
        connected = false;
        Debug.println(TAG,"onRtmpStopped:");
        if (listener == null) {
            return;
        }
        listener.onRtmpStopped();
    }

    @Override
    public void onRtmpDisconnected() {
        connected = false;
        Debug.println(TAG,"onRtmpDisconnected:");
        if (listener == null) {
            return;
        }
        listener.onRtmpDisconnected();
    }

    @Override
    public void onRtmpVideoFpsChanged(double fps) {
        if (listener == null) {
            return;
        }
        listener.onRtmpVideoFpsChanged(fps);
    }

    @Override
    public void onRtmpVideoBitrateChanged(double bitrate) {
        if (listener == null) {
            return;
        }
        listener.onRtmpVideoBitrateChanged(bitrate);
    }

    @Override
    public void onRtmpAudioBitrateChanged(double bitrate) {
        if (listener == null) {
            return;
        }
        listener.onRtmpAudioBitrateChanged(bitrate);
    }

    @Override
    public void onRtmpSocketException(SocketException e) {
        // Exceptions are only logged and forwarded; none of them changes connected here.
        Debug.println(TAG,"onRtmpSocketException:" + e.getMessage());
        if (listener == null) {
            return;
        }
        listener.onRtmpSocketException(e);
    }

    @Override
    public void onRtmpIOException(IOException e) {
        Debug.println(TAG,"onRtmpIOException:" + e.getMessage());
        if (listener == null) {
            return;
        }
        listener.onRtmpIOException(e);
    }

    @Override
    public void onRtmpIllegalArgumentException(IllegalArgumentException e) {
        Debug.println(TAG,"onRtmpIllegalArgumentException:" + e.getMessage());
        if (listener == null) {
            return;
        }
        listener.onRtmpIllegalArgumentException(e);
    }

    @Override
    public void onRtmpIllegalStateException(IllegalStateException e) {
        Debug.println(TAG,"onRtmpIllegalStateException:" + e.getMessage());
        if (listener == null) {
            return;
        }
        listener.onRtmpIllegalStateException(e);
    }


     /**
      * Reports the outcome of open: onSuccessToConnect when connected ends true, onFailedToConnect
      * otherwise.
      */
     public interface OnRtmpConnectListener {
        /**
         * after connected to server
         */
        void onSuccessToConnect();

        void onFailedToConnect();
    }
}
