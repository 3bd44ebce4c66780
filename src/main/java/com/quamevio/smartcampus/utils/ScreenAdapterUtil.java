/*
 * Reports a display cutout only on P or later and only for an Activity context, reading the decor
 * view's root insets.
 */
package com.quamevio.smartcampus.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;

/**
 * 刘海屏判断
 */
public class ScreenAdapterUtil {

    public static boolean hasNotchInScreen(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return false;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        // Insets are null before the view is attached, which reads as no notch.
        return insets != null && insets.getDisplayCutout() != null;
    }
}
