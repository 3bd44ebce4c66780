/*
 * Base for the app's activities. On creation it sends users who are not logged in to the login
 * page. While resumed, it listens for a forced-logout broadcast that shows the reason and does the
 * same. toLogin clears the login flag, quits the three socket managers and starts LoginActivity in
 * a new task that replaces the back stack. Video players are released whenever a subclass is
 * destroyed.
 */
package com.quamevio.smartcampus.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quamevio.smartcampus.activity.login.LoginActivity;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.websocket.SocketNotifyManager;
import com.quamevio.smartcampus.websocket.SocketUserManager;
import com.quamevio.smartcampus.websocket.WebSocketManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class BaseActivity extends AppCompatActivity {
    /**
     * Senders of the forced-logout broadcast must use this exact action string.
     */
    private static final String ACTION_LOGOUT = "com.quamevio.smartcampus.base.AllActivityBroadcastReceiver";
    /**
     * Holds the subclass's simple name; subclasses use it as their request tag.
     */
    public String TAG = getClass().getSimpleName();

    /** 强制下线：UserLoginService 发送，type 为下线原因 */
    private final BroadcastReceiver allActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if ("user_other_login".equals(type)) {
                ShowToast.showToast("您的账号已在别处登录，请重新登录");
            } else if ("user_delete".equals(type)) {
                ShowToast.showToast("您的账号已被删除");
            } else if ("user_psw_edit".equals(type)) {
                ShowToast.showToast("您的密码已修改，请重新登录");
            }
            // Unknown or missing types skip the toast but still log out.
            toLogin();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkUserLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so only the visible activity reacts, and
        // each registration is paired with one unregister.
        registerReceiver(allActivityReceiver, new IntentFilter(ACTION_LOGOUT));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(allActivityReceiver);
    }

    @Override
    protected void onDestroy() {
        releaseAllVideos();
        super.onDestroy();
    }

    public void back() {
        finish();
    }

    /** 离开页面时释放视频播放器 */
    public void releaseAllVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    /** 未登录时跳转登录页 */
    public void checkUserLogin() {
        if (!AppManager.isLogin()) {
            toLogin();
        }
    }

    /** 清除登录状态，关闭socket，回到登录页 */
    public void toLogin() {
        AppManager.setIsLogin(false);
        WebSocketManager.getInstance().quit();
        SocketNotifyManager.getInstance().quit();
        SocketUserManager.getInstance().quit();
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so back cannot return to
        // screens of the logged-out session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
