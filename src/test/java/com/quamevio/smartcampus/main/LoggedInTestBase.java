package com.quamevio.smartcampus.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import campus.CampusServer;
import com.liulishuo.okdownload.core.breakpoint.BreakpointSQLiteHelper;
import com.net.okhttp.OkHttpUtils;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

/** A user logged in the way LoginActivity leaves one, against the campus server stand-in. */
public abstract class LoggedInTestBase {
    protected static final String USER = "{\"status\":\"success\",\"code\":200,\"msg\":\"\",\"data\":[{\"id\":7,\"name\":\"张老师\","
            + "\"role_id\":\"6,5\",\"role_name\":\"教师,家长\",\"role\":[\"6\",\"5\"],\"current_role_id\":\"6\",\"current_role_name\":\"教师\","
            + "\"sub_name\":\"语文\",\"group_num\":3,\"journal_num\":4,\"like_num\":5,\"relation_num\":6}]}";

    protected CampusServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // each test is a fresh process: no download records from an earlier one
        ReflectionHelpers.setStaticField(BreakpointSQLiteHelper.class, "instance", null);
        server = new CampusServer();
        server.answer("GET", "/accessToken", "{\"message\":\"success\",\"access_token\":\"tk\"}");
        MyApplication.setHttpPort("127.0.0.1", server.port(), false);
    }

    @After
    public void stopAll() throws Exception {
        for (ActivityController<?> c : controllers) c.close();
        settle();
        server.close();
    }

    protected static String ok(String data) {
        return "{\"status\":\"success\",\"code\":200,\"msg\":\"\",\"data\":" + data + "}";
    }

    /** The SP state LoginActivity.saveUserData writes for this user. */
    protected static void login(String roleIds, String roleNames, String currentRole, boolean hasClass) {
        SPUtils.put("id", 7);
        AppManager.setAppCode("s01");
        AppManager.setCurrentUserRoleId(currentRole);
        AppManager.setHasClass(hasClass);
        AppManager.setUserRole(roleIds, roleNames);
        AppManager.setUserInfo("{\"id\":7,\"app_code\":\"s01\",\"check_role\":" + currentRole + "}");
        AppManager.setIsLogin(true);
    }

    /** Starts MainActivity with the intent LoginActivity uses and waits for its requests. */
    protected MainActivity startMain() throws Exception {
        Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return start(MainActivity.class, intent);
    }

    protected <A extends Activity> A start(Class<A> type, Intent intent) throws Exception {
        return start(Robolectric.buildActivity(type, intent)).get();
    }

    private <A extends Activity> ActivityController<A> start(ActivityController<A> c) throws Exception {
        controllers.add(c);
        c.setup();
        settle();
        return c;
    }

    /** Opens the screen and turns it (the system makes it again from what it kept); the queries the turned screen sent to this path. */
    protected <A extends Activity> List<String> queriesAfterTurning(Class<A> type, Intent intent, String path) throws Exception {
        ActivityController<A> c = start(Robolectric.buildActivity(type, intent));
        int before = server.requests("GET", path).size();
        c.recreate();
        settle();
        List<String> out = new ArrayList<>();
        for (CampusServer.Request r : server.requests("GET", path).subList(before, server.requests("GET", path).size())) out.add(r.query.toString());
        return out;
    }

    /** Runs the main looper until no request is in flight and nothing is queued. */
    protected static void settle() throws InterruptedException {
        Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0, quiet = 0; i < 1000 && quiet < 5; i++) {
            ShadowLooper.idleMainLooper();
            quiet = d.runningCallsCount() + d.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            Thread.sleep(10);
        }
    }

    protected static void click(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    /** Texts of the TextViews with this id in each child of the list, in order. */
    protected static List<String> texts(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the screen that `from` started last, which must be of this type. */
    protected <A extends Activity> A follow(Activity from, Class<A> type) throws Exception {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
