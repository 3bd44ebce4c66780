/*
 * Opens an OkHttp WebSocket to the configured server host on port 7373 over plain ws. Each call
 * builds a new OkHttpClient with 3-second connect, read and write timeouts and logs the URL at
 * error level. newWebSocket returns immediately, and the connection outcome arrives through the
 * given listener's callbacks.
 */
package com.quamevio.smartcampus.websocket;

import android.util.Log;

import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.listener.WebSocketListenHelper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

public class WebSocketHelper {
    public static WebSocket getSocketConnect(WebSocketListenHelper webSocketListener) {
        String socketUrl="ws://" + MyApplication.getHttpIp() + ":7373";
        OkHttpClient client =new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .connectTimeout(3, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(socketUrl).build();
        Log.e("直播 聊天: "  , "ws://" + MyApplication.getHttpIp() + ":7373" );
        return client.newWebSocket(request, webSocketListener);
    }
}
