/*
 * Static helper for app-wide state. It keeps the application Context and package name, reads
 * version info, and wraps SPUtils keys for the login flag, tokens, app codes, user info, roles,
 * upload limit and homework drafts. setContext must run first: until it does, getVersion and
 * getVersionCode return defaults and clearCookies does nothing. Other methods control the system
 * UI, such as hiding the navigation and status bars, opening or hiding the soft keyboard, and
 * measuring the status bar, the navigation bar and the full screen.
 */
package com.quamevio.smartcampus.comment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.bean.data.UserBean;
import com.quamevio.smartcampus.bean.data.work.WorkQuestionRecordBean;
import com.quamevio.smartcampus.utils.SPUtils;
import com.quamevio.smartcampus.utils.StatusBarUtil;
import com.quamevio.smartcampus.utils.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class AppManager {
    /**
     * Null until setContext runs, which makes getVersion, getVersionCode and clearCookies return
     * early.
     */
    private static Context mContext;
    /**
     * Starts as a literal and is replaced by the context's package name in setContext; the version
     * lookups query package info under this name.
     */
    public static String pkgName = "com.quamevio.smartcampus";

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context mContext) {
        AppManager.mContext = mContext;
        // Takes the package name from the given context so later package lookups use the running
        // package.
        pkgName = mContext.getPackageName();
    }

    // 隐藏虚拟键
    public static void hideSystemBar(Activity activity) {
        // API 12 to 18 only hide the navigation bar. From API 19 the flags add fullscreen and
        // sticky immersive mode, so bars a swipe brings up hide again by themselves. API 11 and
        // lower get no change.
        if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) {
            View v = activity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = activity.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoft(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method manager reports it is active; the view
        // supplies the window token to hide from.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 点击输入框时显示键盘
     */
    public static void showSoft(EditText editText) {
        // Hands opening the keyboard for this field to the EmoticonsKeyboardUtils helper.
        EmoticonsKeyboardUtils.openSoftKeyboard(editText);
    }

    /**
     * 项目包名
     */
    public static String getPackageName() {
        return pkgName;
    }

    public static String getVersion() {
        // Falls back to 0.0.0 when no context is set or the package lookup throws
        // NameNotFoundException.
        String version = "0.0.0";
        if (mContext == null) {
            return version;
        }

        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static int getVersionCode() {
        // Falls back to 1 when no context is set or the package lookup fails.
        int version = 1;
        if (AppManager.getContext() == null) {
            return version;
        }

        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /* 设置file最大上传限制*/
    public static void setFileMaxUploadSize(int maxUploadSize) {
        SPUtils.put("FileMaxUploadSize", maxUploadSize);
    }

    /*file最大上传限制*/
    public static int getFileMaxUploadSize() {
        // Defaults to 100 when nothing has been stored, the same as the starting value of
        // AppConfig.MAX_UPLOAD_SIZE.
        int size = SPUtils.getInt("FileMaxUploadSize", 100);
        return size;
    }

    /**
     * description: 保存用户登录状态
     */
    public static void setIsLogin(boolean isLogin) {
        // Storing false (logging out) also clears the saved cookie for the current HTTP address.
        SPUtils.put("isLogin", isLogin);
        if (!isLogin) {
            clearCookies();
        }
    }

    /**
     * Blanks the CookiePrefsFile entry keyed by the current HTTP address. If that entry held a
     * value, it also blanks the entry keyed by cookie_ plus that value. Entries are set to an
     * empty string rather than removed. It does nothing when no context or no HTTP address is set.
     */
    public static void clearCookies() {
        if (mContext == null) {
            return;
        }

        String httpIp = MyApplication.getHttpIp();
        if (httpIp == null) {
            return;
        }

        SharedPreferences pref = mContext.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
        // Read before any write so the old value can still name the second key.
        String cookieValue = pref.getString(httpIp, "");
        SharedPreferences.Editor prefsPrivateEditor = pref.edit();
        prefsPrivateEditor.putString(httpIp, "");
        if (!TextUtils.isEmpty(cookieValue)) {
            prefsPrivateEditor.putString("cookie_" + cookieValue, "");
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefsPrivateEditor.apply();
    }

    /**
     * description: 获取用户登录状态
     */
    public static boolean isLogin() {
        return SPUtils.getBoolean("isLogin", false);
    }

    /**
     * description: 获取用户登录方式
     */
    public static boolean isLogMode() {
        return SPUtils.getBoolean("isLogMode", false);
    }

    /**
     * description: 保存用户登录方式
     */
    public static void setLogMode(boolean isLog) {
        SPUtils.put("isLogMode", isLog);
    }

    /**
     * description: 课表中有课保存变量
     */
    public static void setHasClass(boolean hasClass) {
        SPUtils.put("HasClass", hasClass);
    }

    /**
     * description: 取出课表是否有课的值
     */
    public static boolean isHasClass() {
        return SPUtils.getBoolean("HasClass", false);
    }

    /**
     * description: 保存登录后的用户token
     */
    public static void setLoginToken(String token) {
        SPUtils.put("login_token", token);
    }

    /**
     * description: 获取登录后的用户token
     */
    public static String getLoginToken() {
        return SPUtils.getString("login_token", "");
    }

    /**
     * description: 保存登录后的用户token
     */
    public static void setAuthorization(String authorization) {
        // Stored under access_token, not login_token; getAccessToken and getAuthorization read
        // this value back.
        SPUtils.put("access_token", authorization);
    }

    /**
     * description: 保存其他网校登录后的Appcode
     */
    public static void saveDefaultAppCode(String appCode) {
        SPUtils.put("Default_appCode", appCode);
    }

    /**
     * description: 获取其他网校登录后的Appcode
     */
    public static String getDefaultAppCode() {
        // Kept under its own key, separate from appCode, so setting one leaves the other
        // unchanged.
        return SPUtils.getString("Default_appCode", "");
    }

    public static void setAppCode(String appCode) {
        SPUtils.put("appCode", appCode);
    }

    public static String getAppCode() {
        return SPUtils.getString("appCode", "");
    }

    public static String getAuthorizationKey() {
        return "Authorization";
    }

    public static String getAppCodeHeaderKey() {
        return "CheckSchoolAppCode";
    }

    /**
     * description: 获取登录后的用户token
     */
    public static String getAccessToken() {
        return SPUtils.getString("access_token", "");
    }

    /**
     * description: 获取登录后的用户token
     */
    public static String getAuthorization() {
        // Puts "Bearer " in front of the stored access token; with nothing stored, only the prefix
        // remains.
        return "Bearer " + getAccessToken();
    }

    /**
     * description: 用户的登录id
     */
    public static int getUserId() {
        // Returns 0 when no id is stored; the homework draft store name includes this id.
        return SPUtils.getInt("id", 0);
    }

    /**
     * description: 获取用户信息
     */
    public static UserBean getBeanUser() {
        // Parses the stored JSON into a UserBean; with nothing stored it parses an empty object,
        // which gives a bean with default field values.
        return JSON.parseObject(SPUtils.getString("userinfo", "{}"), new TypeReference<UserBean>() {
        });
    }

    /**
     * description: 保存用户信息
     */
    public static void setUserInfo(String info) {
        SPUtils.put("userinfo", info);
    }

    /**
     * Stores the role ids as one string, which hasAdmin later splits on commas.
     */
    public static void setUserRole(String roleId, String roleName) {
        SPUtils.put("role_id", roleId);
        SPUtils.put("role_name", roleName);
    }


    /**
     * Prefix of the per-user store name passed to SPUtils, joined with an underscore and the user
     * id, so user 42's drafts go under homework_42 apart from other users.
     */
    private static final String CACHE_KEY = "homework";

    /**
     * 保存作答内容
     */
    public static void saveHomework(String paperId, String values) {
        // Drafts are keyed by paperId inside the current user's store; getHomework reads the value
        // back as a JSON array.
        SPUtils.put(MyApplication.getInstance(), CACHE_KEY + "_" + getUserId(), paperId, values);
    }

    /**
     * 获取作答草稿
     */
    public static List<WorkQuestionRecordBean> getHomework(String paperId) {
        List<WorkQuestionRecordBean> list = new ArrayList<>();
        // Parses the stored text as a JSON array, and uses an empty array when this paper has no
        // draft.
        JSONArray toBeTitle = JSONArray.parseArray(SPUtils.get(MyApplication.getInstance(), CACHE_KEY + "_" + getUserId(), paperId, "[]").toString());
        if (toBeTitle == null) return list;
        for (int i = 0; i < toBeTitle.size(); i++) {
            WorkQuestionRecordBean question = new WorkQuestionRecordBean();
            JSONObject temp = toBeTitle.getJSONObject(i);
            // JSON keys map to differently named fields (id to question_id, type to qt_id);
            // teacher_comment and answer are nested arrays that are read as text and parsed again
            // into lists.
            question.setQuestion_id(temp.getInteger("id"));
            question.setQt_id(temp.getInteger("type"));
            question.setQt_base_id(temp.getInteger("qt_base_id"));
            question.setLevel(temp.getInteger("level"));
            question.setScore(temp.getInteger("score"));
            question.setQuestion_status(temp.getInteger("question_status"));
            question.setTeacher_comment(JSON.parseArray(temp.getString("teacher_comment"), WorkQuestionRecordBean.TeacherComment.class));
            question.setModifyMark(temp.getBoolean("modifyMark"));
            question.setAnswerDoing(JSON.parseArray(temp.getString("answer"), String.class));

            list.add(question);
        }
        return list;
    }

    /**
     * description: 获取用户身份登录Id
     */
    public static String getUserRoleId() {
        return SPUtils.getString("role_id", "");
    }

    public static boolean hasAdmin() {
        // Role ids are comma separated; an empty stored value splits into one empty element, which
        // matches nothing, so the result is false.
        String[] rolds = getUserRoleId().split(",");
        if (rolds == null)
            return false;

        // Returns true at the first element exactly equal to 1, 2 or 3; for example "5,2" returns
        // true at "2", while " 2" with a leading space does not match.
        for (String roid : rolds) {
            if (roid.equals("3"))
                return true;
            if (roid.equals("1"))
                return true;

            if (roid.equals("2"))
                return true;
        }

        return false;
    }

    /**
     * description: 获取用户身份登录name
     */
    public static String getUserRoleName() {
        return SPUtils.getString("role_name", "");
    }

    /**
     * description: 记录临时的角色id
     */
    public static void setCurrentUserRoleId(String id) {
        // Stores an empty string in place of null, so the getter never returns null.
        SPUtils.put("current_role_id", id == null ? "" : id);
    }

    /**
     * description: 获取临时的角色id
     */
    public static String getCurrentUserRoleId() {
        return SPUtils.getString("current_role_id", "");
    }

    /**
     * description: 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        // Passes the app context from Utils to StatusBarUtil.
        return StatusBarUtil.getStatusBarHeight(Utils.getApp());
    }

    /**
     * 获取导航栏的高度
     */
    public static int getDaoHangHeight(Context context) {
        //获取NavigationBar资源id
        int resourceId = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // Returns the navigation bar height whenever the config_showNavigationBar resource exists,
        // whatever its boolean value; it returns 0 only when that resource id is missing.
        if (resourceId != 0) {
            //获取NavigationBar的高度  在官方文档中没有此属性
            int resourceId1 = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId1);
        }
        return 0;
    }

    /**
     * 全面屏获取真实宽度
     */
    public static int getRealWidth() {
        WindowManager wm = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Point outPoint = new Point();
        // API 17 and up report the full display, including areas taken by system bars; older
        // versions fall back to getSize, which leaves out areas such as the navigation bar.
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(outPoint);
        } else {
            wm.getDefaultDisplay().getSize(outPoint);
        }
        return outPoint.x;//全面屏宽度
    }

    /**
     * 全面屏获取真实高度
     */
    public static int getRealHeight() {
        WindowManager wm = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Point outPoint = new Point();
        // Same lookup as getRealWidth, returning the height instead.
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(outPoint);
        } else {
            wm.getDefaultDisplay().getSize(outPoint);
        }
        return outPoint.y;//全面屏高度
    }

    //判断是否显示底部导航按钮
    public static boolean isShowNavBar(Activity context) {
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();

        //获取底部导航按钮 有些低端手机获取不到，或不设置，程序会自动隐藏
        int id =
                resources.getIdentifier(
                        "config_showNavigationBar",
                        "bool",
                        "android");
        // Stays false when the resource is missing or its id is not positive.
        boolean showNavBar = false;

        if (id > 0) {
            showNavBar = resources.getBoolean(id);
        }


        //虚拟导航键判断是否启用了底部导航图标栏
        try {
            // Reads the hidden SystemProperties class through reflection. A qemu.hw.mainkeys value
            // of 1 or 0 overrides the resource answer, any other value keeps it, and any
            // reflection failure is swallowed, leaving the resource answer in place.
            Class systemPropertiesClass =
                    Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride =
                    (String) m.invoke(systemPropertiesClass,
                            "qemu.hw.mainkeys");

            if ("1".equals(navBarOverride)) {
                //当属性值为1时，为共享显示电源键和虚拟按键，可不显示底部导航图标
                showNavBar = false;
            } else if ("0".equals(navBarOverride)) {
                //当属性值为0时，独立显示电源键和虚拟按键，可启动底部导航图标
                showNavBar = true;
            }
        } catch (Exception e) {

        }

        return showNavBar;
    }

    /**
     * @param context：全面屏设置无导航和状态栏，必须要有的哦。
     * @desc 隐藏虚拟导航栏
     */
    public static void hideNavigation(Activity context) {
        // Returns early when no navigation bar is shown, so the flags and the listener are only
        // applied on devices that show one.
        if (!isShowNavBar(context)) {

            return;
        }
        final int UI_OPTIONS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        context.getWindow().getDecorView().setSystemUiVisibility(UI_OPTIONS);
        // Each time system UI visibility changes, for example when the user brings the bars back,
        // the listener applies hiding flags again: sticky immersive on KitKat and up, low profile
        // before that.
        context.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                final int UI_OPTIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        : View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                context.getWindow().getDecorView().setSystemUiVisibility(UI_OPTIONS);
            }
        });
    }
}
