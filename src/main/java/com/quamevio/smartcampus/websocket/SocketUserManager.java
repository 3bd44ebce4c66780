/*
 * Singleton tied to the UserLoginService. It forwards quit to that service once it is set and
 * relays open, message and close events to the listeners in its list. Failed-message events are
 * ignored.
 */
package com.quamevio.smartcampus.websocket;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.listener.WebSocketImListener;
import com.quamevio.smartcampus.service.UserLoginService;

import java.util.ArrayList;

public class SocketUserManager implements WebSocketImListener {
    private String TAG = SocketUserManager.class.getSimpleName();

    //single instance Safe mode
    private static volatile SocketUserManager instance;
    private UserLoginService userLoginService;
    private ArrayList<WebSocketImListener> webSocketImListenerList = new ArrayList<>();

    /**
     * Double-checked locking over a volatile field, so only one instance is ever created even when
     * called from several threads.
     */
    public static SocketUserManager getInstance() {
        if (instance == null) {
            synchronized (SocketUserManager.class) {
                if (instance == null) {
                    instance = new SocketUserManager();
                }
            }
        }

        return instance;
    }

    public synchronized void setUserLoginService(UserLoginService service) {
        this.userLoginService = service;
    }

    public void quit() {
        // Uses a local copy so the null check and the call see the same service. Without a
        // service, quit does nothing.
        UserLoginService userLoginService = this.userLoginService;
        if (userLoginService != null)
            userLoginService.quit();
    }

    @Override
    public void onOpen(boolean isReconnect) {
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

    /**
     * Send failures are not passed on to any listener.
     */
    @Override
    public void onFailMessage(int code, JSONObject msg) {
    }

    @Override
    public void onClosed(int code, String reason) {
        for (WebSocketImListener im : webSocketImListenerList) {
            im.onClosed(code, reason);
        }
    }
}
