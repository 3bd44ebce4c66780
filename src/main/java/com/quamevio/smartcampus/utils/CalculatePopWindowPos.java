/*
 * Works out where to show a popup next to an anchor view, in screen coordinates.
 * calculatePopWindowPos measures the popup content and returns its x and y. The popup sits against
 * the right screen edge, below the anchor when the space under it fits the content, and above it
 * otherwise. popWindowCanShowDown repeats the same space check.
 */
package com.quamevio.smartcampus.utils;

import android.content.Context;
import android.view.View;

public class CalculatePopWindowPos {
    /*
     * 计算popWindow显示位置
     *  anchorView:目标View
     *  contentView：popWindow显示的View
     * */
    public static int[] calculatePopWindowPos(Context context, View anchorView, View contentView) {
        int windowPos[] = new int[2];
        int[] anchorLoc = new int[2];
        // 获取目标view的位置
        anchorView.getLocationOnScreen(anchorLoc);
        // 获取目标view的高度
        int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高度
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		// 获取屏幕的宽度
		int screenwWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Measure specs of 0 are UNSPECIFIED, so the content reports its natural size with no
        // parent limit; the measured sizes read next depend on this call.
        contentView.measure(0, 0);
        //要显示的浮窗布局的高度和宽度
        int contentHeight = contentView.getMeasuredHeight();
        int contentWith = contentView.getMeasuredWidth();
        // 计算 PopupWindow 在下面可以使用的最大高度
        int canUseHeight = screenHeight - anchorLoc[1] - anchorHeight;
        // 下方空间足够则向下弹出，否则向上弹出
        if (canUseHeight >= contentHeight) {
            windowPos[0]= screenwWidth-contentWith;
            windowPos[1]= anchorLoc[1] + anchorHeight;
        } else {
            windowPos[0]= screenwWidth-contentWith;
            windowPos[1] = anchorLoc[1] - contentHeight;
        }
        return windowPos;
    }
    /*
     * 判断下方空间是否不足以显示popWindow
     *  anchorView:目标View
     *  contentView：popWindow显示的View
     * */
    public static boolean popWindowCanShowDown(Context context, View anchorView, View contentView) {
    	 int[] anchorLoc = new int[2];
         // 获取目标view的位置
         anchorView.getLocationOnScreen(anchorLoc);
         // 获取屏幕的高度
         int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
 		// Reads the measured height without measuring, so contentView must already have been
 		// measured, for example by calculatePopWindowPos. The result is true when the space below
 		// is smaller than the content.
 		int contentHeight = contentView.getMeasuredHeight();
 		 // 获取目标view的高度
         int anchorHeight = anchorView.getHeight();
         // 计算 PopupWindow 在下面可以使用的最大高度
         int canUseHeight = screenHeight - anchorLoc[1] - anchorHeight;
 		return canUseHeight < contentHeight;
    }


}
