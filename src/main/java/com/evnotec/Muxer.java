/*
 * Runs RTMP publishing on a dedicated "Muxer" HandlerThread. open, sendVideo, sendAudio and close
 * only post messages, and the looper runs them against one RtmpMuxer in posting order, so network
 * calls do not block the caller. The listener setters and the connection and frame-count queries
 * go straight to the RtmpMuxer.
 */
package com.evnotec;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

class Muxer {

    private static final int MSG_OPEN = 0;
    private static final int MSG_CLOSE = 1;
    private static final int MSG_SEND_VIDEO = 2;
    private static final int MSG_SEND_AUDIO = 3;
    private RtmpMuxer rtmpMuxer;
    private Handler handler;
    Muxer() {
        rtmpMuxer = new RtmpMuxer();

        //将muxer writer放到工作线程去。
        HandlerThread thread = new HandlerThread("Muxer");
        thread.start();
        handler = new Handler(thread.getLooper(),new Handler.Callback(){
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_OPEN:
                        rtmpMuxer.open((String)msg.obj);
                        break;
                    case MSG_CLOSE:
                        rtmpMuxer.close();
                        // Quitting the looper ends the worker thread; messages posted after this
                        // are not handled, so a closed Muxer cannot be reopened.
                        handler.getLooper().quit();
                        break;
                    case MSG_SEND_VIDEO:
                        // Frames posted before the connection is up, or after it drops, are
                        // discarded rather than held.
                        if(isConnected()) {
                            rtmpMuxer.publishVideoData((byte[])msg.obj,msg.arg1,msg.arg2);
                        }
                        break;
                    case MSG_SEND_AUDIO:
                        if(isConnected()) {
                            rtmpMuxer.publishAudioData((byte[])msg.obj,msg.arg1,msg.arg2);
                        }
                        break;

                }
                return false;
            }
        });

    }

        void setOnMuxerStateListener(SimplePublisherListener listener) {
            rtmpMuxer.setOnMuxerStateListener(listener);
        }

        public void setOnRtmpConnectListener(RtmpMuxer.OnRtmpConnectListener onRtmpConnectListener) {
            rtmpMuxer.setOnRtmpConnectListener(onRtmpConnectListener);
        }

        void open(String url) {
            // The connect runs later on the worker, so its outcome arrives only through the
            // OnRtmpConnectListener.
            Message msg = handler.obtainMessage(MSG_OPEN,url);
            handler.sendMessage(msg);
        }

        void addVideoFlv() {
            // Increments the counter owned by the RtmpConnection, the same object that
            // getVideoFrameCacheNumber returns.
            rtmpMuxer.getVideoFrameCacheNumber().incrementAndGet();
        }

        AtomicInteger getVideoFrameCacheNumber() {
            return rtmpMuxer.getVideoFrameCacheNumber();
        }

        void sendVideo(byte[] data, int offset, int length) {
            // The array is queued by reference, not copied, with offset and length in arg1 and
            // arg2, so the bytes sent are whatever it holds when the worker reaches the message.
            Message msg = handler.obtainMessage(MSG_SEND_VIDEO,data);
            msg.arg1 = offset;
            msg.arg2 = length;
            handler.sendMessage(msg);
        }

        void sendAudio(byte[] data, int offset, int length) {
            Message msg = handler.obtainMessage(MSG_SEND_AUDIO,data);
            msg.arg1 = offset;
            msg.arg2 = length;
            handler.sendMessage(msg);
        }

        void close() {
            handler.sendEmptyMessage(MSG_CLOSE);
        }

        boolean isConnected() {
            return rtmpMuxer.isConnected();
        }
}
