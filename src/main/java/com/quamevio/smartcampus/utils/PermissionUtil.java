/*
 * Wraps runtime permission handling. isHasPermissions asks for the given permissions through
 * RxPermissions on Android 6.0 (M) and later and hands a granted flag to the callback.
 * hasPermissions only checks one permission without asking.
 */
package com.quamevio.smartcampus.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.PermissionChecker;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class PermissionUtil {

    /**
     * @param context activity对象
     * @param subscriber 实现Subscriber中的方法 获取处理
     * @param permission 例如:Manifest.permission.CAMERA
     */

    public static void isHasPermissions(Activity context,Action1<Boolean> subscriber,String... permission) {
        // Below M, permissions are granted at install time, so the callback gets true directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //通过RxPermissions 处理
            RxPermissions.getInstance(context)
                    .request(permission)
                    .subscribe(subscriber);
        } else {
            // A null callback is skipped only on this path.
            if (subscriber != null){
                subscriber.call(new Boolean(true));
            }
        }
    }

    public static boolean hasPermissions(Activity activity,String permission){
        int checkPermissions = PermissionChecker.checkSelfPermission(activity, permission);
        // Compares against PERMISSION_GRANTED, so any other result, including a denial, gives
        // false.
        return checkPermissions == PackageManager.PERMISSION_GRANTED;
    }
}
