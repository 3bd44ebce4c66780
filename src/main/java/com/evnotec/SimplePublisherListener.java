/*
 * Receives callbacks from the yasea publisher's record, RTMP and encoder handlers and writes RTMP
 * connection events, errors and network-quality changes to the Android log under one tag.
 * Recording and bitrate callbacks do nothing. The only state used is the last logged video frame
 * rate.
 */
package com.evnotec;

import com.github.faucamp.simplertmp.RtmpHandler;

import java.io.IOException;
import java.net.SocketException;

import net.ossrs.yasea.SrsEncodeHandler;
import net.ossrs.yasea.SrsRecordHandler;

public class SimplePublisherListener implements SrsRecordHandler.SrsRecordListener,RtmpHandler.RtmpListener,SrsEncodeHandler.SrsEncodeListener

{
    /**
     * Every log call in this listener uses this tag, at info level, errors included.
     */
    private String TAG="直播监听";
    /**
     * Starts at 0 and holds the last logged whole-number frame rate.
     */
    private int fpsVideo;

    /**
     * The record callbacks have empty bodies, so recording events are ignored.
     */
    @Override
    public void onRecordPause() {

    }

    @Override
    public void onRecordResume() {

    }

    @Override
    public void onRecordStarted(String msg) {

    }

    @Override
    public void onRecordFinished(String msg) {

    }

    @Override
    public void onRecordIOException(IOException e) {

    }

    @Override
    public void onRecordIllegalArgumentException(IllegalArgumentException e) {

    }

    @Override
    public void onRtmpConnecting(String msg) {
        android.util.Log.i(TAG, "RTMP流连接中："+msg);
    }

    @Override
    public void onRtmpConnected(String msg) {
        android.util.Log.i(TAG, "RTMP流连接成功："+msg);
    }

    @Override
    public void onRtmpVideoStreaming() {

    }

    @Override
    public void onRtmpAudioStreaming() {

    }

    @Override
    public void onRtmpStopped() {
        android.util.Log.i(TAG, "停止rtmp连接：");
    }

    @Override
    public void onRtmpDisconnected() {
        android.util.Log.i(TAG, "rtmp流断开：");
    }

    @Override
    public void onRtmpVideoFpsChanged(double v) {
        // The cast truncates toward zero. For example, 29.97 becomes 29, so reports of 29.97 then
        // 29.5 log only once. Any value below 1 maps to the initial 0 and is never logged.
        int fps = (int) v;
        if (fpsVideo != fps) {
            fpsVideo=fps;
            android.util.Log.i(TAG, "rtmp视频FPS改变："+fpsVideo);
        }
    }

    @Override
    public void onRtmpVideoBitrateChanged(double v) {

    }

    private int bitrateVideo,bitrateAudio;

    @Override
    public void onRtmpAudioBitrateChanged(double v) {

    }

    @Override
    public void onRtmpSocketException(SocketException e) {
        // A null exception message is logged as the text "null" through string concatenation, here
        // and in the other error callbacks.
        android.util.Log.i(TAG, "rtmp直播Socket出错："+e.getLocalizedMessage());
    }

    @Override
    public void onRtmpIOException(IOException e) {
        android.util.Log.i(TAG, "rtmp直播IO出错："+e.getLocalizedMessage());

    }

    @Override
    public void onRtmpIllegalArgumentException(IllegalArgumentException e) {
        android.util.Log.i(TAG, "rtmp直播非法参数："+e.getLocalizedMessage());
    }

    @Override
    public void onRtmpIllegalStateException(IllegalStateException e) {
        android.util.Log.i(TAG, "rtmp非法状态："+e.getLocalizedMessage());
    }

    /**
     * Called by the RTMP handler when network quality drops. onNetworkResume is called when it
     * recovers.
     */
    @Override
    public void onNetworkWeak() {
        android.util.Log.i(TAG, "onNetworkWeak:当前网络信号较差，画面可能出现卡顿");
    }

    @Override
    public void onNetworkResume() {
        android.util.Log.i(TAG, "onNetworkResume：网络信号恢复");
    }

    @Override
    public void onEncodeIllegalArgumentException(IllegalArgumentException e) {
        android.util.Log.i(TAG, "视频解码出现问题："+e.getLocalizedMessage());
    }
}
