package com.quamevio.smartcampus.player;

/**
 * 播放器接口
 */
public interface OnPlayerListener {
    /**
     * 播放进度更新
     *
     * @param progress 当前播放位置
     */
    public void onProgressChanged(long progress);

    /**
     * 正常播放器开始播放
     *
     * @param totalTime 总时间
     */
    public void onStart(long totalTime);

    /**
     * 播放完成
     */
    public void onComplete();

    /**
     * 播放状态回调
     *
     * @param isPlaying true播放状态，false非播放状态
     */
    public void onPlayStatusChanged(boolean isPlaying);

}
