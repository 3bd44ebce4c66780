/*
 * Sets an activity's window up for drawing under the status bar, hides the navigation keys, and
 * looks up the status bar height from the platform dimension.
 */
package com.quamevio.smartcampus.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：沉浸式状态栏、隐藏导航键、状态栏高度
 */
public class StatusBarUtil {

    /** 透明状态栏，内容延伸到状态栏下 */
    public static void immersive(Activity activity) {
        immersive(activity, Color.TRANSPARENT);
    }

    /** 状态栏着色并沉浸 */
    public static void immersive(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag would override the colour passed to setStatusBarColor, which also
        // needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** 隐藏虚拟导航键 */
    public static void hideNavKey(Activity activity) {
        // setSystemUiVisibility replaces the whole mask, so this call and immersive each drop the
        // other's flags.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform resource is not found.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
