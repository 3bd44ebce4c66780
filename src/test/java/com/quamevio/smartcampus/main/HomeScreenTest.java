/*
 * Starts MainActivity as a logged-in user, with answers for the home requests, and checks what the
 * four tabs show and which screen each tap opens. The home tab shows a title, a banner, a grid of
 * the user's apps ending in an all cell, hot videos, hot teachers and a notice ticker. The other
 * tabs show chats, a followed-users feed or a class circle, and the profile counters, and the
 * quick-add popup lists entries by role. fragment() finds a tab's fragment by class and tap()
 * waits out the grid cells' one-second tap guard before clicking; AllAppsTest uses both.
 */
package com.quamevio.smartcampus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import campus.CampusServer;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.activity.imchat.ChattingActivity;
import com.quamevio.smartcampus.activity.imchat.ContactAddActivity;
import com.quamevio.smartcampus.activity.leave.LeaveListActivity;
import com.quamevio.smartcampus.activity.my.AppModelActivity;
import com.quamevio.smartcampus.activity.openlesson.LessonDetailActivity;
import com.quamevio.smartcampus.activity.my.UserCenterActivity;
import com.quamevio.smartcampus.activity.notice.ClassInformActivity;
import com.quamevio.smartcampus.activity.setting.SettingActivity;
import com.quamevio.smartcampus.fragments.discover.DiscoverAttenFragment;
import com.quamevio.smartcampus.fragments.discover.DiscoverGradeFragment;
import com.quamevio.smartcampus.fragments.main.DiscoverFragment;
import com.quamevio.smartcampus.fragments.main.IndexFragment;
import com.quamevio.smartcampus.fragments.main.MyFragment;
import com.quamevio.smartcampus.fragments.main.NewsFragment;
import com.quamevio.smartcampus.widget.TabMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** MainActivity's four tabs with the server's data, the home grid and the quick-add menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends LoggedInTestBase {
    /**
     * Three bound apps for the home grid, in the order the grid must show them.
     */
    static final String APPS = ok("[{\"id\":\"1\",\"name\":\"请假\",\"url\":\"leave2\",\"logo_path\":\"\",\"is_bind\":1,\"app_type_id\":\"1\"},"
            + "{\"id\":\"2\",\"name\":\"班级通知\",\"url\":\"notice2\",\"logo_path\":\"\",\"is_bind\":1,\"app_type_id\":\"1\"},"
            + "{\"id\":\"4\",\"name\":\"旧应用\",\"url\":\"old1\",\"logo_path\":\"\",\"is_bind\":1,\"app_type_id\":\"1\"}]");

    /**
     * Searches the activity's own fragment manager, not child managers, and fails the test when no
     * fragment has the type.
     */
    static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Clicks on grid cells go through SingleClickListener, which drops taps less than a second apart. */
    static void tap(View view) throws InterruptedException {
        // 1100 ms is just over the one second the listener needs between taps.
        Thread.sleep(1100);
        click(view);
    }

    @Test
    public void homeShowsTheServersDataAndEachGridCellOpensItsScreen() throws Exception {
        login("6", "教师", "6", false);
        server.answer("GET", "/api/setting/browser_set", ok("{\"name\":\"实验小学\"}"));
        server.answer("GET", "/appapi/carousel/banners", ok("[{\"picture\":\"\",\"link_url\":\"http://campus.example/a\"},{\"picture\":\"\",\"link_url\":\"\"}]"));
        server.answer("GET", "/appapi/news/news_list", ok("{\"page_index\":1,\"page_max\":1,\"data_sum\":1,\"data\":[{\"id\":11,\"name\":\"开学通知\"}]}"));
        server.answer("GET", "/appapi/app/myapp_list", APPS);
        server.answer("GET", "/appapi/video/get_home_position_video", ok("{\"1\":{\"resid\":21,\"video_name\":\"古诗词赏析\",\"category\":\"语文\",\"status_m3u8\":1}}"));
        server.answer("GET", "/api/user/index_master", ok("[{\"id\":12,\"name\":\"王老师\",\"sub_name\":\"数学\"}]"));
        MainActivity main = startMain();
        View home = fragment(main, IndexFragment.class).getView();

        CampusServer.Request apps = server.requests("GET", "/appapi/app/myapp_list").get(0);
        // The app list asks for page 1 with four apps of every type for role 6, sending the
        // login's token as a Bearer header.
        assertEquals("{app_type_id=0, terminal_type=2, select_roleid=6, page_index=1, page_size=4}", apps.query.toString());
        assertEquals("Bearer tk", apps.headers.get("Authorization"));
        assertEquals("实验小学", ((TextView) home.findViewById(R.id.txt_title)).getText().toString());
        ViewPager banner = home.findViewById(R.id.viewpager_banner);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ui_banner).getVisibility());
        assertTrue(banner.getAdapter().getCount() > 0);
        // Tapping the first banner page opens its link_url in an ACTION_VIEW intent.
        click(banner.getChildAt(0));
        Intent link = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://campus.example/a", link.getDataString());
        RecyclerView grid = home.findViewById(R.id.ui_menu);
        // The three apps in server order, then the all cell.
        assertEquals(Arrays.asList("请假", "班级通知", "旧应用", "全部"), texts(grid, R.id.name));

        // Every grid tap goes through tap(), so each is more than a second after the one before.
        tap(grid.getChildAt(0));
        assertEquals(LeaveListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tap(grid.getChildAt(1));
        assertEquals(ClassInformActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tap(grid.getChildAt(2)); // a key AppModelManager does not know
        assertNull(nextStarted(main));
        tap(grid.getChildAt(3));
        assertEquals(AppModelActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // The hot video's resid becomes the lesson screen's int id extra, while the teacher's
        // numeric id 12 is passed as the string "12".
        RecyclerView videos = home.findViewById(R.id.layout_hot).findViewById(R.id.recyclerview);
        assertEquals(Collections.singletonList("古诗词赏析"), texts(videos, R.id.txt_name));
        tap(videos.getChildAt(0));
        Intent video = nextStarted(main);
        assertEquals(LessonDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(21, video.getIntExtra("id", 0));
        RecyclerView teachers = home.findViewById(R.id.layout_hot_teacher).findViewById(R.id.recyclerview);
        assertEquals(Collections.singletonList("王老师"), texts(teachers, R.id.txt_name));
        tap(teachers.getChildAt(0));
        Intent teacher = nextStarted(main);
        assertEquals(UserCenterActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals("12", teacher.getStringExtra("id"));

        // the notice ticker turns every 3 s
        TextSwitcher ticker = home.findViewById(R.id.txt_switchview);
        // Polls up to 50 times at 100 ms, about 5 s, so at least one 3 s turn can happen before
        // the check.
        for (int i = 0; i < 50 && !"开学通知".contentEquals(((TextView) ticker.getCurrentView()).getText()); i++) {
            Thread.sleep(100);
            settle();
        }
        assertEquals("开学通知", ((TextView) ticker.getCurrentView()).getText().toString());
    }

    @Test
    public void anEmptyAppListLeavesOnlyTheAllCell() throws Exception {
        login("6", "教师", "6", false);
        // No home lists are answered, so the grid holds the all cell and nothing else.
        MainActivity main = startMain();
        RecyclerView grid = fragment(main, IndexFragment.class).getView().findViewById(R.id.ui_menu);
        assertEquals(Collections.singletonList("全部"), texts(grid, R.id.name));
    }

    @Test
    public void tabsSwitchBetweenConversationsDiscoverAndProfile() throws Exception {
        // The user holds roles 6 and 5, with 6 current.
        login("6,5", "教师,家长", "6", false);
        server.answer("GET", "/appapi/message/user_chat_list", ok("[{\"send_id\":8,\"receive_id\":7,\"message_type\":0,\"title_name\":\"李家长\",\"username\":\"李家长\","
                + "\"content\":\"老师好\",\"app_content\":\"老师好\",\"no_read_count\":2,\"create_time\":\"2024-03-01 08:00:00\"}]"));
        server.answer("GET", "/appapi/user/user", USER);
        server.answer("GET", "/api/message/message_user", ok("{\"page_index\":1,\"page_max\":1,\"data_sum\":1,\"data\":[{\"create_id\":12,"
                + "\"name\":\"王老师\",\"title\":\"上传了视频\",\"res_type\":1,\"res_name\":\"分数\",\"content_id\":21,\"status_m3u8\":1}]}"));
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        TabMenuItem[] menus = {main.findViewById(R.id.menu_index), main.findViewById(R.id.menu_news),
                main.findViewById(R.id.menu_discover), main.findViewById(R.id.menu_my)};

        // Clicking a tab item moves the pager to its index and selects only that item's title.
        click(menus[1]);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(menus[1].findViewById(R.id.txt_Title).isSelected());
        assertTrue(!menus[0].findViewById(R.id.txt_Title).isSelected());
        RecyclerView chats = fragment(main, NewsFragment.class).getView().findViewById(R.id.recyclerview_slide);
        assertEquals(Collections.singletonList("李家长"), texts(chats, R.id.txt_name));
        // The unread count 2 shows in txt_count, and tapping the chat passes its send_id as the
        // reciverId string extra.
        assertEquals("2", ((TextView) main.findViewById(R.id.txt_count)).getText().toString());
        click(chats.getChildAt(0));
        Intent chat = nextStarted(main);
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("8", chat.getStringExtra("reciverId"));

        click(menus[2]);
        assertEquals(2, pager.getCurrentItem());
        // With the last login argument false the discover tab holds DiscoverAttenFragment; the
        // class test passes true and gets DiscoverFragment.
        DiscoverAttenFragment discover = fragment(main, DiscoverAttenFragment.class);
        assertTrue(discover.isVisible());
        assertEquals(Collections.singletonList("王老师"), texts(discover.recyclerView, R.id.txt_user_name));
        click(discover.recyclerView.getChildAt(0).findViewById(R.id.layout_resource));
        assertEquals(LessonDetailActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        click(menus[3]);
        assertEquals(3, pager.getCurrentItem());
        View my = fragment(main, MyFragment.class).getView();
        // The name and the four counters come from the USER answer.
        assertEquals("张老师", ((TextView) my.findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals("3 4 5 6", ((TextView) my.findViewById(R.id.txt_dynamic_num)).getText() + " "
                + ((TextView) my.findViewById(R.id.txt_journal_num)).getText() + " "
                + ((TextView) my.findViewById(R.id.txt_attention_num)).getText() + " "
                + ((TextView) my.findViewById(R.id.txt_fans_num)).getText());
        assertEquals(View.VISIBLE, my.findViewById(R.id.ic_user_change).getVisibility());
        RecyclerView tiles = my.findViewById(R.id.recyclerview);
        // Scrolls to the last tile so the settings tile is laid out, then finds it by name among
        // the attached rows.
        tiles.scrollToPosition(tiles.getAdapter().getItemCount() - 1);
        settle();
        int setting = texts(tiles, R.id.name).indexOf("设置");
        click(tiles.getChildAt(setting));
        assertEquals(SettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        click(menus[0]);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aUserWithAClassGetsTheClassDiscoverTab() throws Exception {
        login("6", "教师", "6", true);
        // Class 31's name fills txt_grade and its id is sent as class_id when the circle posts are
        // fetched.
        server.answer("GET", "/appapi/org/class_userid", ok("[{\"id\":\"31\",\"org_tre_name\":\"一年级->一班\"}]"));
        server.answer("GET", "/appapi/org/class_group", ok("{\"page_index\":1,\"page_max\":1,\"data_sum\":1,\"data\":[{\"id\":41,\"create_id\":12,"
                + "\"create_name\":\"赵老师\",\"class_name\":\"一年级一班\",\"app_content\":\"今天春游\",\"show_type\":\"1\",\"update_time_stamp\":1700000000}]}"));
        MainActivity main = startMain();
        click(main.findViewById(R.id.menu_discover));
        DiscoverFragment discover = fragment(main, DiscoverFragment.class);
        assertTrue(discover.isVisible());
        assertEquals("一年级->一班", ((TextView) discover.getView().findViewById(R.id.txt_grade)).getText().toString());
        assertEquals("31", server.requests("GET", "/appapi/org/class_group").get(0).query.get("class_id"));
        // The class circle is the first child fragment of the discover tab.
        DiscoverGradeFragment circle = (DiscoverGradeFragment) discover.getChildFragmentManager().getFragments().get(0);
        assertEquals(Collections.singletonList("赵老师"), texts(circle.recyclerView, R.id.txt_username));
        assertEquals(Collections.singletonList("今天春游"), texts(circle.recyclerView, R.id.txt_content));
    }

    @Test
    public void quickAddMenuOffersTheRolesEntriesAndOpensThem() throws Exception {
        login("6", "教师", "6", true);
        server.answer("GET", "/appapi/org/class_userid", ok("[{\"id\":\"31\",\"org_tre_name\":\"一年级->一班\"}]"));
        MainActivity main = startMain();
        // The add button opens a PopupWindow; for role 6 it lists four entries, and the last opens
        // ContactAddActivity and closes the popup.
        click(fragment(main, IndexFragment.class).getView().findViewById(R.id.img_add));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        assertTrue(pop.isShowing());
        RecyclerView rows = pop.getContentView().findViewById(R.id.lay_pullDown_recyclerView);
        assertEquals(Arrays.asList("发起讨论", "发通知", "布置作业", "添加好友"), texts(rows, R.id.txt_name));
        click(rows.getChildAt(3));
        Intent started = nextStarted(main);
        assertEquals(ContactAddActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(!pop.isShowing());
    }

    @Test
    public void aParentsQuickAddMenuHasNoTeacherEntries() throws Exception {
        // For role 5 the menu keeps only the first and last of the four entries role 6 gets.
        login("5", "家长", "5", true);
        MainActivity main = startMain();
        click(fragment(main, IndexFragment.class).getView().findViewById(R.id.img_add));
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lay_pullDown_recyclerView);
        assertEquals(Arrays.asList("发起讨论", "添加好友"), texts(rows, R.id.txt_name));
    }
}
