/*
 * Central singleton for the chat socket, tied to the ChattingService. send, quit and login go to
 * that service once it is set; without one, send logs the message and drops it. The manager also
 * implements WebSocketImListener and relays each event, including failed sends, to its registered
 * listeners in the order they were added. destroy quits the service and empties the listener list,
 * but keeps the service reference.
 */
package com.quamevio.smartcampus.websocket;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.listener.WebSocketImListener;
import com.quamevio.smartcampus.service.ChattingService;
import com.net.okhttp.utils.L;

import java.util.ArrayList;

public class WebSocketManager implements WebSocketImListener {
    private String TAG = "WebSocketManager";

    //single instance Safe mode
    private static volatile WebSocketManager instance;
    private ChattingService chattingService;
    private ArrayList<WebSocketImListener> webSocketImListenerList = new ArrayList<>();

    /**
     * Double-checked locking. The volatile field means a non-null instance is seen fully
     * constructed.
     */
    public static WebSocketManager getInstance() {
        if (instance == null) {
            synchronized (WebSocketManager.class) {
                if (instance == null) {
                    instance = new WebSocketManager();
                }
            }
        }

        return instance;
    }

    public synchronized void setChattingService(ChattingService chattingService) {
        this.chattingService = chattingService;
    }

    public synchronized void addWebSocketImListener(WebSocketImListener webSocketImListener) {
        webSocketImListenerList.add(webSocketImListener);
    }

    public synchronized void removeWebSocketImListener(WebSocketImListener webSocketImListener) {
        webSocketImListenerList.remove(webSocketImListener);
    }

    public void send(JSONObject jsonObject) {
        // Local copy so a concurrent setChattingService cannot change the reference between the
        // check and the call. The message is only logged and is not kept for a retry.
        ChattingService chattingService = this.chattingService;
        if (chattingService != null)
            chattingService.send(jsonObject);
        else
            L.d("发送失败：","chattingService==null:"+jsonObject.toString());
    }

    public void quit() {
        ChattingService chattingService = this.chattingService;
        if (chattingService != null)
            chattingService.quit();
    }

    /**
     * Listeners must register again after this. Because the service reference is not cleared,
     * later send and login calls still reach the service.
     */
    public synchronized void destroy() {
        quit();
        webSocketImListenerList.clear();
    }

    public void login() {
        ChattingService chattingService = this.chattingService;
        if (chattingService != null)
            chattingService.login();
    }

    @Override
    public void onOpen(boolean isReconnect) {
        // Each listener is called in turn on the caller's thread, and an exception thrown by one
        // stops delivery to the rest.
        for (WebSocketImListener im : webSocketImListenerList) {
            im.onOpen(isReconnect);
        }
    }

    @Override
    public void onMessage(JSONObject msg) {
        for (WebSocketImListener im : webSocketImListenerList) {
            im.onMessage(msg);
        }
    }

    @Override
    public void onFailMessage(int code, JSONObject msg) {
        for (WebSocketImListener im : webSocketImListenerList) {
            im.onFailMessage(code, msg);
        }
    }

    @Override
    public void onClosed(int code, String reason) {
        for (WebSocketImListener im : webSocketImListenerList) {
            im.onClosed(code, reason);
        }
    }
}
