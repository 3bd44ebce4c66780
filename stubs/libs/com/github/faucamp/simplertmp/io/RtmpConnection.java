/* Stand-in for com.github.faucamp.simplertmp.io.RtmpConnection of yasea's SimpleRtmp (com.github.faucamp.simplertmp), not served by any registry. The RTMP client is not here (the
 * server is a host outside the app): connect checks the url, reports that it is connecting and then that the
 * connection failed, and returns false; nothing is published. */
package com.github.faucamp.simplertmp.io;

import android.net.Uri;

import com.github.faucamp.simplertmp.RtmpHandler;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class RtmpConnection {

    private final RtmpHandler handler;
    private final AtomicInteger videoFrameCacheNumber = new AtomicInteger(0);
    private String serverIpAddr;
    private int videoWidth;
    private int videoHeight;

    public RtmpConnection(RtmpHandler handler) {
        this.handler = handler;
    }

    public boolean connect(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || !"rtmp".equals(uri.getScheme()) || uri.getHost() == null) {
            handler.notifyRtmpIllegalArgumentException(new IllegalArgumentException("Invalid RTMP URL: " + url));
            return false;
        }
        serverIpAddr = uri.getHost();
        handler.notifyRtmpConnecting("Connecting");
        handler.notifyRtmpIOException(new IOException("No RTMP client in this build: cannot connect to " + serverIpAddr));
        return false;
    }

    public boolean publish(String type) {
        return false;
    }

    public void close() {
        handler.notifyRtmpStopped();
    }

    public void publishVideoData(byte[] data, int offset, int length) {
    }

    public void publishAudioData(byte[] data, int offset, int length) {
    }

    public AtomicInteger getVideoFrameCacheNumber() {
        return videoFrameCacheNumber;
    }

    public String getServerIpAddr() {
        return serverIpAddr;
    }

    public int getServerPid() {
        return 0;
    }

    public int getServerId() {
        return 0;
    }

    public void setVideoResolution(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }
}
