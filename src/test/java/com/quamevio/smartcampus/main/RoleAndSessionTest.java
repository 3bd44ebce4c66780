/*
 * Drives the main screen as a logged-in user against a local server that returns canned JSON. It
 * checks two things: switching role from the profile tab, and each path that ends the session.
 * Each test writes the login state with login, queues answers with server.answer, then starts
 * MainActivity and clicks through it, settling after each step. Assertions can then read
 * server.requests, the latest toast and the latest dialog. The role tests use the two-role user
 * "6,5", so the switch dialog has two cards. The session tests check the intent MainActivity
 * starts next.
 */
package com.quamevio.smartcampus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import campus.CampusServer;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.activity.login.LoginActivity;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.fragments.main.IndexFragment;
import com.quamevio.smartcampus.fragments.main.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Switching role from the profile tab, and the way back to login when the session ends. */
@RunWith(RobolectricTestRunner.class)
public class RoleAndSessionTest extends LoggedInTestBase {

    /**
     * Startup and the reload after a switch hit the same paths, so the newest request is the one
     * the switch caused; an empty list throws IndexOutOfBoundsException.
     */
    private static CampusServer.Request last(List<CampusServer.Request> requests) {
        return requests.get(requests.size() - 1);
    }

    @Test
    public void switchingRoleTellsTheServerThenReloadsGridProfileAndConfig() throws Exception {
        // Roles 6 and 5 with 6 in use and no class; the names pair with the ids by position, so
        // card 0 is 教师 (6) and card 1 is 家长 (5).
        login("6,5", "教师,家长", "6", false);
        server.answer("GET", "/appapi/user/user", USER);
        MainActivity main = startMain();
        // Queued only after startup, so this app list is what the reload after the switch gets;
        // the grid at the end shows it followed by the trailing "全部" entry.
        server.answer("GET", "/appapi/app/myapp_list", ok("[{\"id\":\"9\",\"name\":\"成长档案\",\"url\":\"growth\",\"is_bind\":1,\"app_type_id\":\"1\"}]"));
        click(main.findViewById(R.id.menu_my));
        click(HomeScreenTest.fragment(main, MyFragment.class).getView().findViewById(R.id.ic_user_change));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewPager cards = dialog.findViewById(R.id.view_pager);
        assertEquals(Arrays.asList("教师", "家长"), texts(cards, R.id.txt_name));

        click(dialog.findViewById(R.id.txt_sure)); // the role in use
        assertEquals("当前已是教师身份", ShadowToast.getTextOfLatestToast());
        // Confirming the role already in use sends nothing to the server and leaves the dialog
        // open.
        assertTrue(server.requests("PUT", "/appapi/login/check_login_section").isEmpty());
        assertTrue(dialog.isShowing());

        // Counted before the switch, so the check below proves the switch caused exactly one more
        // video setting fetch.
        int configs = server.requests("GET", "/api/video/video_setting").size();
        cards.setCurrentItem(1);
        click(dialog.findViewById(R.id.txt_sure));
        // The switch is a PUT whose form carries only the chosen role id.
        assertEquals("{check_role=5}", server.requests("PUT", "/appapi/login/check_login_section").get(0).form.toString());
        assertFalse(dialog.isShowing());
        assertEquals("当前身份切换为：家长", ShadowToast.getTextOfLatestToast());
        assertEquals("5", AppManager.getCurrentUserRoleId());
        // The reloaded app grid and profile both ask with the new role, 5, rather than the 6 read
        // at startup.
        assertEquals("5", last(server.requests("GET", "/appapi/app/myapp_list")).query.get("select_roleid"));
        assertEquals("5", last(server.requests("GET", "/appapi/user/user")).query.get("current_role"));
        assertEquals(configs + 1, server.requests("GET", "/api/video/video_setting").size());
        RecyclerView grid = HomeScreenTest.fragment(main, IndexFragment.class).getView().findViewById(R.id.ui_menu);
        assertEquals(Arrays.asList("成长档案", "全部"), texts(grid, R.id.name));
    }

    @Test
    public void aRefusedSwitchKeepsTheRoleAndTheDialog() throws Exception {
        login("6,5", "教师,家长", "6", false);
        server.answer("GET", "/appapi/user/user", USER);
        // A refusal with code 400: its msg becomes the toast, the stored role stays 6 and the
        // dialog stays up.
        server.answer("PUT", "/appapi/login/check_login_section", "{\"status\":\"error\",\"code\":400,\"msg\":\"切换失败\",\"data\":[]}");
        MainActivity main = startMain();
        click(main.findViewById(R.id.menu_my));
        click(HomeScreenTest.fragment(main, MyFragment.class).getView().findViewById(R.id.ic_user_change));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewPager) dialog.findViewById(R.id.view_pager)).setCurrentItem(1);
        click(dialog.findViewById(R.id.txt_sure));
        assertEquals("切换失败", ShadowToast.getTextOfLatestToast());
        assertEquals("6", AppManager.getCurrentUserRoleId());
        assertTrue(dialog.isShowing());
    }

    private void assertBackAtLogin(MainActivity main) {
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // getFlags is compared whole, so the login intent must carry exactly new-task plus
        // clear-task and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertFalse(AppManager.isLogin());
    }

    /**
     * Code 400004 on a request after startup is enough. Here it is news_list during a
     * pull-to-refresh, while the assertion before it shows that startup alone did not leave for
     * login.
     */
    @Test
    public void anExpiredSessionOnAnyRequestGoesBackToLogin() throws Exception {
        login("6", "教师", "6", false);
        MainActivity main = startMain();
        assertNull(nextStarted(main));
        server.answer("GET", "/appapi/news/news_list", "{\"status\":\"error\",\"code\":400004,\"msg\":\"无登录信息\",\"data\":[]}");
        HomeScreenTest.fragment(main, IndexFragment.class).refreshLayout.autoRefresh(); // pull to refresh
        settle();
        assertBackAtLogin(main);
    }

    @Test
    public void aForcedLogoutBroadcastGoesBackToLogin() throws Exception {
        login("6", "教师", "6", false);
        MainActivity main = startMain();
        // The app-wide receiver is reached by its action string; the type extra "user_other_login"
        // makes it toast the other-login message and leave for login.
        main.sendBroadcast(new Intent("com.quamevio.smartcampus.base.AllActivityBroadcastReceiver").putExtra("type", "user_other_login"));
        settle();
        assertEquals("您的账号已在别处登录，请重新登录", ShadowToast.getTextOfLatestToast());
        assertBackAtLogin(main);
    }

    @Test
    public void aLoggedOutUserIsSentToLogin() throws Exception {
        login("6", "教师", "6", false);
        // The login state is fully written except the flag, so the flag alone decides that
        // MainActivity sends the user to login at start.
        AppManager.setIsLogin(false);
        assertBackAtLogin(startMain());
    }
}
