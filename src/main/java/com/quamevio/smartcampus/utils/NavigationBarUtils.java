/*
 * Answers whether the navigation bar is shown by delegating to AppManager.isShowNavBar.
 */
package com.quamevio.smartcampus.utils;

import android.app.Activity;

import com.quamevio.smartcampus.comment.AppManager;

/**
 * 导航栏是否显示
 */
public class NavigationBarUtils {

    public static boolean isNavigationBarShow(Activity activity) {
        return AppManager.isShowNavBar(activity);
    }
}
