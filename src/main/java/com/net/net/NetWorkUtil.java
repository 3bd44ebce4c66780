/*
 * Reports whether an active network is connected, using the same test as the connectivity
 * receiver.
 */
package com.net.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {
    //当前是否有可用网络
    public static boolean isNetAvailable(Context context) {
        // A missing connectivity service is treated as no network.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
