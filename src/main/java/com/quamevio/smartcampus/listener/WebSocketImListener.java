/*
 * Callbacks for a socket link: open result, JSON messages, failures with a code, and closing.
 */
package com.quamevio.smartcampus.listener;

import com.alibaba.fastjson.JSONObject;

/**
 * 链接状态的监听器
 */
public interface WebSocketImListener {

    void onOpen(boolean success);

    void onMessage(JSONObject jsonObject);

    void onFailMessage(int code,JSONObject jsonObject);

    void onClosed(int code, String reason);
}
