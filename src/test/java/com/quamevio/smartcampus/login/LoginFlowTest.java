/*
 * Drives LoginActivity under Robolectric against CampusServer, which records every request and
 * replies with the body set for a method and path by answer(). The tests fill the form, tap login,
 * then poll the main looper until a screen starts or the login button shows again. They then check
 * the recorded requests, the state in AppManager and SPUtils, and the logins saved through
 * DBUserLoginManager. The saved-value popups are read from the newest window after an explicit
 * measure and layout, which makes the RecyclerView attach its rows. setUp deletes every saved
 * address and tearDown closes the server.
 */
package com.quamevio.smartcampus.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.TextView;

import campus.CampusServer;
import com.alibaba.fastjson.JSON;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.activity.login.LoginActivity;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.bean.data.LoginUser;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.db.DBUserLoginManager;
import com.quamevio.smartcampus.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Logging in from LoginActivity against the campus server stand-in, the saved-value popups, and login's own checks. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * A new server for each test; its url() is the address the form is filled with.
     */
    private CampusServer server;
    /**
     * The activity under test, set by open() and read by view() and text().
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = new CampusServer();
        // DBhelper keeps one database for the process, so saved logins of an earlier test are still there.
        DBUserLoginManager saved = new DBUserLoginManager(RuntimeEnvironment.getApplication());
        for (String ip : saved.getIPs()) saved.deleteIP(ip);
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, a failed one included.
        server.close();
    }

    private void open() {
        // visible() attaches the activity's window, which is the single window the popup checks
        // expect when no popup is open.
        login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    private void fill(String address, String account, String password, boolean agree) {
        // The checkbox is the privacy agreement; the form-check test leaves it unticked in its
        // first case.
        this.<TextView>view(R.id.login_ipaddress).setText(address);
        this.<TextView>view(R.id.login_username).setText(account);
        this.<TextView>view(R.id.login_pwd).setText(password);
        this.<CheckBox>view(R.id.is_checkbox).setChecked(agree);
    }

    /**
     * Generic so callers choose the view type, as in this.<TextView>view(id).
     */
    private <T extends View> T view(int id) {
        return login.findViewById(id);
    }

    private String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    /** Taps login, then runs the main looper until the login spinner is gone again or an activity was started. */
    private Intent tapLogin() throws InterruptedException {
        view(R.id.login_btn).performClick();
        Intent next = null;
        // The request completes off the main thread, so each round idles the looper to deliver its
        // result, then stops on a started activity or on a visible login button; at most 500
        // rounds with 10 ms sleeps, about 5 s. When a form check fails the button is visible at
        // the first check, so the loop ends after one round.
        for (int i = 0; i < 500 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(login).getNextStartedActivity();
            if (next == null && view(R.id.login_btn).getVisibility() == View.VISIBLE) break;
            Thread.sleep(10);
        }
        // Null when no activity was started, as after a refused login or a failed form check.
        return next;
    }

    /** The rows of the popup window shown last (PopValuesSelect). */
    private static RecyclerView popupList() {
        ShadowLooper.idleMainLooper();
        // The last view in the global window list belongs to the window added most recently, the
        // popup just opened.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        RecyclerView list = windows.get(windows.size() - 1).findViewById(R.id.recyclerView);
        // Measures 600 px wide and at most 2000 px tall, enough room for every row used here, then
        // lays out so the rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, list.getMeasuredHeight());
        return list;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads only attached children, so a row outside the laid-out height would be missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void loginPostsTheAccountToTheTypedServerSavesTheUserAndOpensMain() throws Exception {
        // Answers the three requests a login makes, in order: the access token, the login post and
        // the user-info fetch.
        server.answer("GET", "/accessToken", "{\"message\":\"success\",\"access_token\":\"t1\"}");
        server.answer("POST", "/api/login/login", "{\"status\":\"success\",\"code\":200,\"msg\":\"\",\"data\":{\"token\":\"tok9\"}}");
        server.answer("GET", "/api/login/login", "{\"status\":\"success\",\"code\":200,\"msg\":\"\",\"data\":{\"userinfo\":"
                + "{\"id\":42,\"name\":\"王老师\",\"app_code\":\"s01\",\"check_role\":\"6\",\"haveClass\":1,"
                + "\"role\":[6,5],\"rolename\":[\"教师\",\"家长\"]}}}");
        open();
        assertEquals("", text(R.id.login_ipaddress));
        // The address is typed without the scheme and with a full-width colon before the port; the
        // login still reaches the server and the address kept in MyApplication and the saved login
        // both equal server.url(), so the activity turns both back.
        fill(server.url().replace("http://", "").replace(":", "："), "teacher01", "secret123", true);

        Intent next = tapLogin();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // One line per recorded request, method then path then form, so the whole sequence is
        // compared in a single assertion.
        StringBuilder seen = new StringBuilder();
        for (CampusServer.Request r : server.requests) {
            seen.append(r.method).append(' ').append(r.path).append(' ').append(r.form).append('\n');
        }
        assertEquals("GET /accessToken {}\nPOST /api/login/login {usernum=teacher01, userpassword=secret123, platform_flag=2}\n"
                + "GET /api/login/login {}\n", seen.toString());
        // The user-info fetch carries the access token from the first reply as a Bearer header,
        // while the login token tok9 is kept in AppManager.
        assertEquals("Bearer t1", server.requests("GET", "/api/login/login").get(0).headers.get("Authorization"));

        assertTrue(AppManager.isLogin());
        assertEquals(server.url(), MyApplication.getHttp());
        assertEquals("tok9", AppManager.getLoginToken());
        assertEquals(42, AppManager.getUserId());
        assertEquals("s01", AppManager.getAppCode());
        // check_role becomes the current role, haveClass 1 becomes true, and the role and rolename
        // arrays are joined with commas, for example [6,5] into "6,5".
        assertEquals("6", AppManager.getCurrentUserRoleId());
        assertTrue(AppManager.isHasClass());
        assertEquals("6,5", AppManager.getUserRoleId());
        assertEquals("教师,家长", AppManager.getUserRoleName());
        assertEquals("王老师", AppManager.getBeanUser().getName());
        // The stored userinfo pairs each role id with its name, in the server's order.
        assertEquals("[{\"name\":\"教师\",\"id\":6},{\"name\":\"家长\",\"id\":5}]",
                JSON.parseObject(SPUtils.getString("userinfo", "{}")).getJSONArray("role").toJSONString());
        // The successful login is saved under the address as kept, with the typed account and
        // password.
        List<LoginUser> saved = new DBUserLoginManager(login).getUsers(server.url());
        assertEquals(1, saved.size());
        assertEquals("teacher01", saved.get(0).getUser());
        assertEquals("secret123", saved.get(0).getPsw());
    }

    @Test
    public void savedAddressesAndAccountsFillTheFormFromTheirPopupsAndCanBeDeleted() throws Exception {
        open();
        // With nothing saved, the address icon shows a toast instead of a popup.
        view(R.id.ic_values_ip).performClick();
        assertEquals(login.getString(R.string.toast_empty_login_ip), ShadowToast.getTextOfLatestToast());

        DBUserLoginManager db = new DBUserLoginManager(login);
        db.add("http://campus-a.example:8080/", "userA1", "pwdA1111");
        // The 5 ms pauses give each saved row a later time, so the popups list address B before A
        // and account B2 before B1.
        Thread.sleep(5); // the popups list the latest saved first
        db.add("http://campus-b.example", "userB1", "pwdB1111");
        Thread.sleep(5);
        db.add("http://campus-b.example", "userB2", "pwdB2222");
        this.<TextView>view(R.id.login_username).setText("typed");

        view(R.id.ic_values_ip).performClick();
        RecyclerView list = popupList();
        // Each address is listed once even with two accounts under it, and A is shown without the
        // trailing slash it was saved with.
        assertEquals("[http://campus-b.example, http://campus-a.example:8080]", rows(list).toString());
        Thread.sleep(1100); // the delete icon takes no tap within a second of another one (SingleClickListener)
        // Deleting row 1 removes address A from the list and from the database.
        list.getChildAt(1).findViewById(R.id.ic_clear).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("[http://campus-b.example]", db.getIPs().toString());
        // Picking an address fills the field, clears the typed account and closes the popup,
        // leaving the activity's window alone.
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("http://campus-b.example", text(R.id.login_ipaddress));
        assertEquals("", text(R.id.login_username));
        assertEquals(1, WindowManagerGlobal.getInstance().getWindowViews().size());

        // The account popup lists the accounts of the address now in the field, newest first;
        // picking one also fills its password.
        view(R.id.ic_values_username).performClick();
        list = popupList();
        assertEquals("[userB2, userB1]", rows(list).toString());
        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("http://campus-b.example", text(R.id.login_ipaddress));
        assertEquals("userB1", text(R.id.login_username));
        assertEquals("pwdB1111", text(R.id.login_pwd));

        // The popup is opened before the pause so the delete icon's tap comes more than a second
        // after the previous tap; deleting userB2 leaves only userB1 saved.
        view(R.id.ic_values_username).performClick();
        Thread.sleep(1100);
        list = popupList();
        list.getChildAt(0).findViewById(R.id.ic_clear).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        List<LoginUser> left = db.getUsers("http://campus-b.example");
        assertEquals(1, left.size());
        assertEquals("userB1", left.get(0).getUser());
    }

    @Test
    public void formChecksStopBeforeTheServerWithTheirMessage() throws Exception {
        open();
        // Each row holds address, account, password, an agree flag where an empty string leaves
        // the box unticked, and the expected toast. The first row has only the agreement missing;
        // the others cover an empty address, an address with a space, an empty account, a
        // 3-character account against the 4 to 30 range, and a 5-character password against the 6
        // to 16 range.
        String[][] cases = {
                {server.url(), "teacher01", "secret123", "", login.getString(R.string.please_agree_privacy)},
                {"", "teacher01", "secret123", "y", "请输入IP地址"},
                {"http://campus example", "teacher01", "secret123", "y", "输入的网址无效，请重新输入"},
                {server.url(), "", "secret123", "y", "请输入用户名"},
                {server.url(), "abc", "secret123", "y", "用户名长度应为4-30位"},
                {server.url(), "teacher01", "12345", "y", "密码长度应为6-16位"},
        };
        for (String[] c : cases) {
            // Reset so a toast from the previous case cannot satisfy this one.
            ShadowToast.reset();
            fill(c[0], c[1], c[2], !c[3].isEmpty());
            assertNull(tapLogin());
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // No case reached the server and none logged the user in.
        assertTrue(server.requests.isEmpty());
        assertFalse(AppManager.isLogin());
    }

    @Test
    public void aRefusedPasswordShowsTheServersMessageAndSavesNothing() throws Exception {
        // A reply with status error and code 400; its msg text becomes the toast.
        server.answer("POST", "/api/login/login", "{\"status\":\"error\",\"code\":400,\"msg\":\"账号或密码错误\",\"data\":[]}");
        open();
        fill(server.url(), "teacher01", "wrongpass", true);

        // After the refusal the spinner hides and the button shows again, the user-info fetch is
        // never made and no login is saved.
        assertNull(tapLogin());

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.login_btn).getVisibility());
        assertEquals(View.GONE, view(R.id.chrysanthemumView).getVisibility());
        assertEquals(1, server.requests("POST", "/api/login/login").size());
        assertTrue(server.requests("GET", "/api/login/login").isEmpty());
        assertFalse(AppManager.isLogin());
        assertTrue(new DBUserLoginManager(login).getIPs().isEmpty());
    }

    @Test
    public void theAccountPopupOffersOnlyTheAccountsSavedForTheTypedAddress() throws Exception {
        open();
        // The saved address ends in .cn, and the field first holds only a prefix of it.
        new DBUserLoginManager(login).add("http://campus.example.cn", "userC1", "pwdC1111");
        this.<TextView>view(R.id.login_ipaddress).setText("campus.example");
        // A prefix finds no saved accounts: the toast shows and no popup window is added.
        view(R.id.ic_values_username).performClick();
        assertEquals(login.getString(R.string.toast_empty_login_user), ShadowToast.getTextOfLatestToast());
        assertEquals(1, WindowManagerGlobal.getInstance().getWindowViews().size());

        // The full host typed without the scheme matches the saved address, so its account is
        // listed.
        this.<TextView>view(R.id.login_ipaddress).setText("campus.example.cn");
        view(R.id.ic_values_username).performClick();
        assertEquals("[userC1]", rows(popupList()).toString());
    }
}
