/*
 * Answers role questions by comparing the current user's role id string from AppManager with fixed
 * ids. It also opens the user center screen for a given user or the current one.
 */
package com.quamevio.smartcampus.utils;

import android.app.Activity;
import android.content.Intent;

import com.quamevio.smartcampus.activity.my.UserCenterActivity;
import com.quamevio.smartcampus.comment.AppManager;

/**
 * 角色判断辅助
 */
public class RoleUtil {
    public static boolean isParentOrStudent() {
        // Role ids 4 and 5; AppManager is queried again for each comparison.
        return AppManager.getCurrentUserRoleId().equals("4") || AppManager.getCurrentUserRoleId().equals("5");
    }

    public static boolean isTeacherOrAdmin() {
        // Role 6 plus the three ids that isAdmin accepts.
        return AppManager.getCurrentUserRoleId().equals("6") || AppManager.getCurrentUserRoleId().equals("3")||
				AppManager.getCurrentUserRoleId().equals("1")||AppManager.getCurrentUserRoleId().equals("2");
    }

    public static boolean isAdmin() {
		return AppManager.getCurrentUserRoleId().equals("3")||
				AppManager.getCurrentUserRoleId().equals("1")||AppManager.getCurrentUserRoleId().equals("2");
    }

    /**
     * 是否是学生
     *
     * @return
     */
    public static boolean isStudent() {
        return AppManager.getCurrentUserRoleId().equals("4");
    }

    public static void goUserCenter(Activity activity, String userId) {
        int id;
        try {
            // Non-numeric ids such as "" or "abc" are logged, and nothing is opened.
            id = Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        goUserCenter(activity,id);
    }
    public static void goUserCenter(Activity context, int userId) {
        // A null Activity is ignored rather than failing.
        if (context == null) {
            return;
        }
        if (userId == 0) {  //用户ID为0时打开当前用户的个人中心
            goUserCenter(context);
            return;
        }
        //打开个人中心 Activity
        Intent intent = new Intent(context, UserCenterActivity.class);
        // The target user is passed as an int extra under the key "id".
        intent.putExtra("id", userId);
        context.startActivity(intent);
    }


    public static void goUserCenter(Activity context) {
        // Routes the current user's id from AppManager through the int overload.
        goUserCenter(context, AppManager.getUserId());

    }
}
