/*
 * Callbacks from a live session: incoming talk data, the live ending, the online count and a
 * reconnect request.
 */
package com.quamevio.smartcampus.listener;

import com.quamevio.smartcampus.bean.data.LiveTalkData;

public interface OnFragmentLiveListener {
    /**
     * 接收消息
     * @param mLiveTalkData
     */
    void receiveMessage(LiveTalkData mLiveTalkData);

    /**
     * 结束直播
     */
    void onCloseLive();

    /**
     * 在线人数
     * @param currentCount
     */
    void onAllCount(int currentCount);

    /**
     * 重连直播
     */
    void reconnectLive();
}
