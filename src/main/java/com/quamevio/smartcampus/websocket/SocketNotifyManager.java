/*
 * Singleton hub tied to the NotifyService. It forwards quit and login to that service once one is
 * set, and relays each socket event it receives to every registered listener. It implements
 * WebSocketImListener itself, so it can be passed anywhere such a listener is expected while
 * keeping its own listener list. Events reach listeners in the order they were added. A listener
 * added twice is called twice, and one removal drops only one copy.
 */
package com.quamevio.smartcampus.websocket;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.listener.WebSocketImListener;
import com.quamevio.smartcampus.service.NotifyService;

import java.util.ArrayList;

public class SocketNotifyManager implements WebSocketImListener {
    private String TAG = "WebSocketManager";

    //single instance Safe mode
    private static volatile SocketNotifyManager instance;
    private NotifyService notifyService;
    private ArrayList<WebSocketImListener> webSocketImListenerList = new ArrayList<>();

    /**
     * Double-checked locking. The volatile field means a thread that sees a non-null instance also
     * sees it fully constructed.
     */
    public static SocketNotifyManager getInstance() {
        if (instance == null) {
            synchronized (SocketNotifyManager.class) {
                if (instance == null) {
                    instance = new SocketNotifyManager();
                }
            }
        }

        return instance;
    }

    public synchronized void setNotifyService(NotifyService notifyService) {
        this.notifyService = notifyService;
    }

    public synchronized void addWebSocketImListener(WebSocketImListener webSocketImListener) {
        webSocketImListenerList.add(webSocketImListener);
    }

    public synchronized void removeWebSocketImListener(WebSocketImListener webSocketImListener) {
        webSocketImListenerList.remove(webSocketImListener);
    }

    public void quit() {
        // Copies the field into a local so the null check and the call use the same reference even
        // if setNotifyService runs in between. Without a service the call does nothing.
        NotifyService notifyService = this.notifyService;
        if (notifyService != null)
            notifyService.quit();
    }

    public void login() {
        NotifyService notifyService = this.notifyService;
        if (notifyService != null)
            notifyService.login();
    }
    @Override
    public void onOpen(boolean isReconnect) {
        // Listeners are called one after another on the caller's thread, so a slow listener delays
        // the ones after it.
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
