/* Stand-in for com.github.faucamp.simplertmp.RtmpPublisher, the publisher interface of the forked SimpleRtmp (yasea's
 * com.github.faucamp.simplertmp), not served by any registry: what com.evnotec.RtmpMuxer implements. */
package com.github.faucamp.simplertmp;

import java.util.concurrent.atomic.AtomicInteger;

public interface RtmpPublisher {

    boolean connect(String url);

    boolean publish(String type);

    void close();

    void publishVideoData(byte[] data, int offset, int length);

    void publishAudioData(byte[] data, int offset, int length);

    AtomicInteger getVideoFrameCacheNumber();

    String getServerIpAddr();

    int getServerPid();

    int getServerId();

    void setVideoResolution(int width, int height);
}
