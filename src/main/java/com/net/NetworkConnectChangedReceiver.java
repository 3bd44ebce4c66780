/*
 * When a connectivity broadcast arrives, reads the active network and passes its state to
 * onNetInfo, which by default only logs it and can be overridden.
 */
package com.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.net.okhttp.utils.L;

/**
 * 以 ConnectivityManager.CONNECTIVITY_ACTION 注册；网络变化时回调 onNetInfo（无网络时类型为 -1，名称为 ""）
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as disconnected, giving type -1 and an
        // empty name.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        onNetInfo(connected, connected ? info.getType() : -1, connected ? info.getTypeName() : "");
    }

    /**
     * Logs the name and the connected state; subclasses override this to react to changes.
     */
    public void onNetInfo(boolean isConnected, int networkType, String networkName) {
        L.i("网络状态", networkName + ":" + isConnected);
    }
}
