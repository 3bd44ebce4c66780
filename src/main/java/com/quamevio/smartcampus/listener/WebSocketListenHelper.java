/*
 * OkHttp WebSocketListener that logs the connection's lifecycle under one tag. Each override calls
 * the superclass method first. Text messages are passed to the superclass without logging, while
 * byte messages, closing, closed and failure events are each logged. On failure it also closes the
 * socket with status 1000 and no reason, then logs the throwable's localized message.
 */
package com.quamevio.smartcampus.listener;

import android.util.Log;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * WebSocket连接监听
 */
public class WebSocketListenHelper extends WebSocketListener {

    private static final String TAG = "WebSocket连接";

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        Log.d(TAG, "Socket连接成功建立");
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
        Log.d(TAG, "Socket收到比特回复：" + bytes);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        Log.d(TAG, "连接正在关闭...");
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        Log.d(TAG, "连接已关闭");
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        // 1000 is the normal-closure status code defined by the WebSocket protocol; a null reason
        // sends no reason text.
        webSocket.close(1000, null);
        Log.e(TAG, "连接服务器出错：" + t.getLocalizedMessage());
    }

}
