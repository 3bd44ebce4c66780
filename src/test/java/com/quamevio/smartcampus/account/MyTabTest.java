/*
 * Drives the My tab and the screens it leads to under Robolectric. Each test logs in, scripts
 * answers for the campus server's endpoints, taps views, then checks the recorded requests, the
 * toasts and the screens started. myTab is the shared setup for the tab: it starts the main screen
 * and keeps it in the main field, which tileTargets and the header checks then read started
 * screens from. liveAtStart does the same for the unfinished-live prompt shown when the main
 * screen starts, and more opens a diary row's popup. Requests are checked by comparing the text of
 * their recorded query or form maps with expected strings.
 */
package com.quamevio.smartcampus.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.activity.live.PublishLiveSrsActivity;
import com.quamevio.smartcampus.activity.my.FollowActivity;
import com.quamevio.smartcampus.activity.my.MyInfoActivity;
import com.quamevio.smartcampus.activity.my.OrgActivity;
import com.quamevio.smartcampus.activity.mydiary.EditDiary;
import com.quamevio.smartcampus.activity.mydiary.EditNewDiary;
import com.quamevio.smartcampus.activity.mydiary.MyDiaryActivity;
import com.quamevio.smartcampus.activity.org.SchoolIndexActivity;
import com.quamevio.smartcampus.activity.userdiary.UserDiaryActivity;
import com.quamevio.smartcampus.activity.my.UserCenterActivity;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.fragments.main.MyFragment;
import com.quamevio.smartcampus.widget.EnhanceTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The My tab's header and tiles, my info, a user's space, following and fans, the diary, the live prompt at start, orgs. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends AccountTestBase {

    /**
     * Starts the activity with an explicit intent built against the application instance and
     * carrying no extras; screens that need extras, such as following and fans, are started with
     * their own intent instead.
     */
    private <A extends Activity> A open(Class<A> type) throws Exception {
        return start(type, new Intent(MyApplication.getInstance(), type));
    }

    /**
     * Set by myTab and liveAtStart; tileTargets, the header loop and the live-resume check read
     * started screens from it, so one of those helpers must run first.
     */
    private MainActivity main;

    /**
     * Logs in with roles as the role list and current as the current role, then answers the user
     * request with an account built from both. It then taps the My menu item and returns the view
     * of the first MyFragment. The role name, subject and bound grade in the answer are what form
     * the role line checked later.
     */
    private View myTab(String roles, String current) throws Exception {
        login(roles, "x", current, true);
        // role and role_id come from the arguments, so the set of tiles follows the roles under
        // test.
        server.answer("GET", "/appapi/user/user", ok("[{\"id\":7,\"name\":\"张老师\",\"role\":[\"" + current + "\"],\"role_id\":\"" + roles
                + "\",\"current_role_name\":\"教师\",\"sub_name\":\"语文\",\"userBindGrades\":[{\"org_tre_name\":\"一年级->一班\"}]}]"));
        main = startMain();
        click(main.findViewById(R.id.menu_my));
        return fragments(main, MyFragment.class).get(0).getView();
    }

    /**
     * Taps each adapter position in order and collects the simple name of the screen each tap
     * starts. It scrolls to the position and settles first because
     * findViewHolderForAdapterPosition only finds positions that are laid out, and would give null
     * for an off-screen row.
     */
    private List<String> tileTargets(View my) throws InterruptedException {
        RecyclerView tiles = my.findViewById(R.id.recyclerview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            tiles.scrollToPosition(i);
            settle();
            click(tiles.findViewHolderForAdapterPosition(i).itemView);
            // A tap that starts nothing still adds an entry; the student test expects null for two
            // such positions.
            out.add(startedName(main));
        }
        return out;
    }

    @Test
    public void profileTabShowsTheRoleLineAndOpensTheRolesTilesAndEachHeaderScreen() throws Exception {
        View my = myTab("6", "6");
        // The profile request carries the logged-in user's id 7, the current role and is_myself=1.
        assertEquals("{id=7, current_role=6, is_myself=1}", last("GET", "/appapi/user/user").query.toString());
        // The role line joins role name, subject and grade with two spaces each, and the grade
        // loses its arrow: 一年级->一班 is shown as 一年级一班.
        assertEquals("教师  语文  一年级一班", text(my, R.id.txt_user_type));
        assertEquals(Arrays.asList("MyLiveActivity", "MyResourceActivity", "MyClazzActivity", "MyTrackActivity", "MyNoteActivity",
                "MyReviewActivity", "MyCollectActivity", "MyDownloadActivity", "SettingActivity"), tileTargets(my));
        // Each header view is tapped and the started screen's simple name is recorded. The
        // isFollow extra is appended when present, so following and fans, which share
        // FollowActivity, come out as FollowActivitytrue and FollowActivityfalse.
        int[] header = {R.id.txt_user_name, R.id.my_journal_ll, R.id.my_follow_ll, R.id.my_fans_ll, R.id.my_dynamic_ll};
        List<String> opened = new ArrayList<>();
        for (int id : header) {
            click(my.findViewById(id));
            Intent next = nextStarted(main);
            // The greedy pattern removes everything up to the last dot, leaving the simple class
            // name.
            opened.add(next.getComponent().getClassName().replaceAll(".*\\.", "") + (next.hasExtra("isFollow") ? next.getBooleanExtra("isFollow", false) : ""));
        }
        assertEquals(Arrays.asList("MyInfoActivity", "MyDiaryActivity", "FollowActivitytrue", "FollowActivityfalse", "MyDynamicActivity"), opened);
    }

    @Test
    public void aStudentsProfileHasNoLiveOrCourseTiles() throws Exception {
        // The nine-entry expectation shows that for role 4 the adapter still reports nine
        // positions, but only the first seven start a screen. The live and class tiles are absent
        // from the list.
        View my = myTab("4", "4");
        assertEquals(Arrays.asList("MyResourceActivity", "MyTrackActivity", "MyNoteActivity", "MyReviewActivity", "MyCollectActivity",
                "MyDownloadActivity", "SettingActivity", null, null), tileTargets(my));
    }

    @Test
    public void myInfoShowsTheAccountSavesAChangedNameAndUploadsACroppedAvatar() throws Exception {
        login("6", "教师", "6", false);
        allowMedia();
        server.answer("GET", "/appapi/user/user", ok("[{\"number\":\"t01\",\"school_name\":\"实验小学\",\"name\":\"张三\",\"sex_name\":\"男\",\"autograph\":\"热爱教育\",\"avatar_path\":\"\"}]"));
        MyInfoActivity info = open(MyInfoActivity.class);
        RecyclerView rows = info.findViewById(R.id.recyclerview);
        // Row 5 is fetched before the values are read so that the list reaches that far. Value
        // entries 1 to 4 are number, school, name and sex, and row 0 holds the avatar.
        row(rows, 5);
        assertEquals(Arrays.asList("t01", "实验小学", "张三", "男"), texts(rows, R.id.myinfo_value).subList(1, 5));
        ViewGroup.LayoutParams avatar = rows.getChildAt(0).findViewById(R.id.myinfo_avatar).getLayoutParams();
        // The avatar is sized square with a positive width even though avatar_path is empty.
        assertTrue(avatar.width > 0 && avatar.width == avatar.height);

        // Saving before any change only toasts the no-change message.
        click(info.findViewById(R.id.txt_menu));
        assertEquals(info.getString(R.string.toast_info_no_modify), toast());
        // Row 3 is the name row. Its dialog's sure button takes the new name, and the following
        // menu tap saves it.
        click(rows.getChildAt(3));
        Dialog name = dialog();
        ((TextView) name.findViewById(R.id.input_name)).setText("张三丰");
        click(name.findViewById(R.id.txt_sure));
        click(info.findViewById(R.id.txt_menu));
        // The save sends the changed name together with the unchanged bio, sex 1 for the account's
        // 男, and the user id.
        assertEquals("{name=张三丰, autograph=热爱教育, sex=1, user_id=7}", last("PUT", "/appapi/user/change_user_message").form.toString());
        assertEquals("修改个人信息成功！", toast());

        // Answered before the avatar flow starts so that the upload gets a path back.
        server.answer("POST", "/appapi/user/user_add_picture", ok("\"/upload/avatar.jpg\""));
        // Row 0 opens the bottom dialog of picture sources.
        click(rows.getChildAt(0));
        RecyclerView choices = dialog().findViewById(R.id.bottomdialog_rv);
        click(row(choices, 1).findViewById(R.id.bottomdialog_btn_item)); // 相册
        pickAndCrop(info);
        // The upload finishes in the background, so the test waits for its success toast.
        await(() -> "头像上传成功".equals(toast()));
        // The cropped picture reaches the server as a 128-byte filename part, the same size as the
        // feedback upload in the settings tests.
        assertEquals(128, last("POST", "/appapi/user/user_add_picture").files.get("filename").length);
        // A successful upload fetches the profile a second time; the wait gives that request time
        // to arrive before the count is asserted.
        await(() -> server.requests("GET", "/appapi/user/user").size() == 2);
        assertEquals(2, server.requests("GET", "/appapi/user/user").size());
    }

    @Test
    public void aUsersSpaceFollowsChatsAndReports() throws Exception {
        login("6", "教师", "6", false);
        // One answer serves both the space's head request and the refetch after following; the
        // account starts with is_relation 0.
        server.answer("GET", "/appapi/user/user", ok("[{\"id\":12,\"name\":\"王老师\",\"role_id\":\"6\",\"is_relation\":0}]"));
        server.answer("GET", "/appapi/setting/report_type", ok("[{\"id\":3,\"name\":\"广告\",\"i_s\":0}]"));
        server.answer("GET", "/appapi/user/relation", ok("[{\"id\":12,\"name\":\"王老师\",\"role_id\":\"6\"}]"));
        FollowActivity following = open(FollowActivity.class);
        // Tapping the first following row opens that user's space, which follow returns.
        click(((RecyclerView) following.findViewById(R.id.recyclerView)).getChildAt(0));
        UserCenterActivity space = follow(following);
        // get(0) is the space's first head request: account 12 asked for on behalf of user 7.
        assertEquals("{id=12, userid=7}", server.requests("GET", "/appapi/user/user").get(0).query.toString());
        assertEquals("王老师", text(space, R.id.txt_name));
        // Counted before following so that the refetch can be measured against it.
        int asked = server.requests("GET", "/appapi/user/user").size();
        click(space.findViewById(R.id.img_atte));
        // Following is a GET that carries both ids and type=0 as query parameters.
        assertEquals("{user_id=7, follow_id=12, type=0}", last("GET", "/appapi/user/bind_relation").query.toString());
        assertEquals(asked + 1, server.requests("GET", "/appapi/user/user").size()); // the head is asked for again

        click(space.findViewById(R.id.img_msg));
        // The message button passes the other user's id 12 in the reciverId extra.
        assertEquals("12", nextStarted(space).getStringExtra("reciverId"));
        click(space.findViewById(R.id.img_report));
        Dialog report = dialog();
        // The report dialog lists the one scripted type; selecting its radio button and confirming
        // posts type_id 3 with both user ids.
        click(row((RecyclerView) report.findViewById(R.id.rv_report), 0).findViewById(R.id.radio_select));
        click(report.findViewById(R.id.txt_sure));
        assertEquals("{user_id=7, report_user_id=12, type_id=3}", last("POST", "/appapi/setting/report").form.toString());
        assertEquals(space.getString(R.string.refer_success), toast());
    }

    @Test
    public void followingListsTheUsersOpensTheirSpaceAndRefreshesOnAPullOfTheList() throws Exception {
        login("6", "教师", "6", false);
        server.answer("GET", "/appapi/user/relation", ok("[{\"id\":12,\"name\":\"王老师\",\"role_id\":\"6\",\"role_name\":\"教师\",\"sub_name\":\"数学\"}]"));
        // Started with isFollow true, so the screen lists the users followed.
        FollowActivity following = start(FollowActivity.class, new Intent(MyApplication.getInstance(), FollowActivity.class).putExtra("isFollow", true));
        // Following asks with type=1 for the first page of ten.
        assertEquals("{type=1, user_id=7, page_index=1, page_size=10}", last("GET", "/appapi/user/relation").query.toString());
        RecyclerView list = following.findViewById(R.id.recyclerView);
        assertEquals(Collections.singletonList("王老师"), texts(list, R.id.useritem_name));
        // Role name and subject are joined by two tabs.
        assertEquals("教师\t\t数学", text(list.getChildAt(0), R.id.useritem_class));
        click(list.getChildAt(0));
        assertEquals("12", nextStarted(following).getStringExtra("id"));

        // Pulling the list down by 400 makes a second relation request, which refreshes the list.
        pullDown(following, list, 400);
        assertEquals(2, server.requests("GET", "/appapi/user/relation").size());
    }

    @Test
    public void anEmptyFanListShowsTheNoFansPicture() throws Exception {
        login("6", "教师", "6", false);
        // Started with isFollow false for fans. No relation answer is scripted in this test, so
        // the list stays empty.
        FollowActivity fans = start(FollowActivity.class, new Intent(MyApplication.getInstance(), FollowActivity.class).putExtra("isFollow", false));
        // Unlike following, the fans request carries no type parameter.
        assertEquals("{user_id=7, page_index=1, page_size=10}", last("GET", "/appapi/user/relation").query.toString());
        assertEquals(View.VISIBLE, fans.findViewById(R.id.noDataImg).getVisibility());
        assertEquals(View.GONE, fans.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void diaryIsWrittenEditedMadePrivateDeletedAndRead() throws Exception {
        login("6", "教师", "6", false);
        // authority 1 is shown as 公开 in the list. clicks 2 and profile_length 4 reappear as the
        // read count and length on the reading screen.
        String diary = "{\"id\":61,\"name\":\"春游\",\"profile\":\"今天春游\",\"authority\":1,\"create_time\":\"2024-03-01 08:00:00\",\"clicks\":2,\"profile_length\":4}";
        server.answer("GET", "/appapi/resource/journal", page(diary));
        MyDiaryActivity diaries = open(MyDiaryActivity.class);
        // The diary list asks with type 2, the user as creator, data_type 2 and page 1 of size 10.
        assertEquals("{type=2, create_id=7, data_type=2, page=1, size=10}", last("GET", "/appapi/resource/journal").query.toString());
        RecyclerView list = diaries.findViewById(R.id.recyclerview);
        View row = list.getChildAt(0);
        // The row's title, the status text for authority 1 and the date part of create_time,
        // joined by spaces.
        assertEquals("春游 公开 2024-03-01", text(row, R.id.tv_diary_title) + " " + text(row, R.id.tv_status) + " " + text(row, R.id.tv_date));

        click(diaries.findViewById(R.id.ic_menu));
        EditNewDiary write = follow(diaries);
        // Saving with no title only toasts a prompt asking for one.
        click(write.findViewById(R.id.tv_save));
        assertEquals("请输入日志标题", toast());
        type(write, R.id.et_diary_title, "运动会");
        type(write, R.id.et_diary_content, "我们班得了第一");
        // The status control opens a popup, and its make-private item makes the post carry
        // authority 0.
        click(write.findViewById(R.id.cc_edit_status));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fl_make_private));
        click(write.findViewById(R.id.tv_save));
        assertEquals("{create_id=7, name=运动会, profile=我们班得了第一, authority=0}", last("POST", "/appapi/resource/my_journal").form.toString());
        // The new-diary screen closes once the post is sent.
        assertTrue(write.isFinishing());

        // Editing row 0 prefills the title. The PUT carries the diary id, the new title, and the
        // untouched content and authority 1.
        click(more(list).findViewById(R.id.fl_edit));
        EditDiary edit = follow(diaries);
        assertEquals("春游", text(edit, R.id.et_diary_title));
        type(edit, R.id.et_diary_title, "春游记");
        click(edit.findViewById(R.id.tv_save));
        assertEquals("{id=61, name=春游记, profile=今天春游, authority=1}", last("PUT", "/appapi/resource/my_journal").form.toString());

        // Making the diary secret needs a confirmation. It sends only the id and reloads the list,
        // which shows as the second journal request.
        click(more(list).findViewById(R.id.fl_set_secret));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("{id=61}", last("PUT", "/appapi/resource/change_journal_authority").form.toString());
        assertEquals(2, server.requests("GET", "/appapi/resource/journal").size());

        // Opening the detail records a click on the server. The reading screen shows title, length
        // and read count from the diary data.
        list.getChildAt(0).findViewById(R.id.cc_diary_detail).performClick();
        UserDiaryActivity read = follow(diaries);
        assertEquals("春游 字数 4 阅读 2", text(read, R.id.tv_title) + " " + text(read, R.id.tv_text_size) + " " + text(read, R.id.tv_read_size));
        assertEquals("{id=61}", last("PUT", "/appapi/resource/resource_click").form.toString());

        // Deleting after confirming sends only the id and leaves the adapter with no items.
        click(more(list).findViewById(R.id.fl_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("{id=61}", last("DELETE", "/appapi/resource/my_journal").form.toString());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The diary row's "more" popup. */
    private static View more(RecyclerView list) {
        // Always acts on row 0: taps its more icon and returns the content view of the latest
        // popup window the application shows.
        list.getChildAt(0).findViewById(R.id.iv_set).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Logs in, scripts a live list holding one stream with is_mobile 1, and starts the main
     * screen. It returns the prompt dialog after checking that the prompt's text names the stream.
     * Any answers a test needs for the prompt's buttons must be scripted before calling this.
     */
    private Dialog liveAtStart() throws Exception {
        login("6", "教师", "6", false);
        server.answer("GET", "/appapi/live/live_list", page("{\"id\":81,\"name\":\"数学直播\",\"is_mobile\":1}"));
        main = startMain();
        Dialog prompt = dialog();
        assertTrue(text(prompt.getWindow().getDecorView(), R.id.txt_info).contains("数学直播"));
        return prompt;
    }

    @Test
    public void anUnfinishedPhoneLiveAtStartCanBeStopped() throws Exception {
        Dialog prompt = liveAtStart();
        // At start the live list is asked with live_type 2, review 1 and the user id.
        assertEquals("{live_type=2, review=1, userid=7}", last("GET", "/appapi/live/live_list").query.toString());
        click(prompt.findViewById(R.id.txt_left));
        // Stopping deletes the phone live by its id.
        assertEquals("{id=81}", last("DELETE", "/appapi/live/tel_live").form.toString());
        // The saved live id under the key 7liveid, made from the user id, becomes -1. The default
        // 0 passed here would show up if the key were missing.
        assertEquals(-1, RuntimeEnvironment.getApplication().getSharedPreferences("liveinfo", 0).getInt("7liveid", 0));
        // The prompt is dismissed after stopping.
        assertFalse(prompt.isShowing());
    }

    @Test
    public void anUnfinishedPhoneLiveAtStartCanBeResumed() throws Exception {
        allowMedia();
        // The answer's data is the JSON object encoded once more as a JSON string, so the app
        // receives a quoted string holding the address.
        server.answer("GET", "/appapi/live/get_tel_live_flow", ok(JSON.toJSONString("{\"live_rtmp\":\"rtmp://127.0.0.1/live/81\"}")));
        Dialog prompt = liveAtStart();
        click(prompt.findViewById(R.id.txt_right));
        // Resuming asks for the push address of live 81.
        assertEquals("{live_id=81}", last("GET", "/appapi/live/get_tel_live_flow").query.toString());
        Intent publish = nextStarted(main);
        assertEquals(PublishLiveSrsActivity.class.getName(), publish.getComponent().getClassName());
        // The publish screen gets the address, title and id as extras, checked here joined by
        // spaces.
        assertEquals("rtmp://127.0.0.1/live/81 数学直播 81", publish.getStringExtra("rtmp") + " " + publish.getStringExtra("livetitle") + " " + publish.getIntExtra("liveid", 0));
    }

    @Test
    public void orgsListBothKindsAndASchoolsHomeAsksWithItsCode() throws Exception {
        login("6", "教师", "6", false);
        // Both organisation kinds get the same one-school page.
        server.answer("GET", "/appapi/level/get_position_school", page("{\"id\":5,\"name\":\"第二中学\",\"wide_url\":\"http://campus.example/2\",\"app_code\":\"s02\"}"));
        OrgActivity orgs = open(OrgActivity.class);
        List<String> asked = new ArrayList<>();
        // The two kinds may be asked in either order, so the recorded queries are sorted before
        // they are compared.
        for (campus.CampusServer.Request r : server.requests("GET", "/appapi/level/get_position_school")) asked.add(r.query.toString());
        Collections.sort(asked);
        assertEquals(Arrays.asList("{type=1, page_index=1, page_size=10}", "{type=2, page_index=1, page_size=10}"), asked);
        EnhanceTabLayout tabs = orgs.findViewById(R.id.enhanceTabLayout);
        // Each tab title carries its list's count in brackets.
        assertEquals("教育局(1) 学校(1)", tabs.getTabTextView(0).getText() + " " + tabs.getTabTextView(1).getText());
        // The school list is found inside the view pager, and row 0 is the scripted school.
        RecyclerView schools = orgs.findViewById(R.id.viewpager).findViewById(R.id.recyclerview);
        assertEquals("第二中学", text(row(schools, 0), R.id.txt_name));
        click(row(schools, 0));
        SchoolIndexActivity school = follow(orgs);
        assertEquals("5 第二中学", school.getIntent().getStringExtra("id") + " " + school.getIntent().getStringExtra("name"));
        // Opening a school sends its app code s02 in the CheckSchoolAppCode header of the app list
        // request, while the default app code stays s01.
        assertEquals("s02", last("GET", "/appapi/app/myapp_list").headers.get("CheckSchoolAppCode"));
        assertEquals("s01", AppManager.getDefaultAppCode());

        // After the org answer becomes a 500, recreating the screen still makes one request per
        // kind.
        server.answer("GET", "/appapi/level/get_position_school", 500, "");
        asked = queriesAfterTurning(OrgActivity.class, orgs.getIntent(), "/appapi/level/get_position_school");
        Collections.sort(asked);
        assertEquals(Arrays.asList("{type=1, page_index=1, page_size=10}", "{type=2, page_index=1, page_size=10}"), asked);
    }

    @Test
    public void myInfoWithoutABioIsLeftUnchanged() throws Exception {
        // The account here has no autograph field.
        login("6", "教师", "6", false);
        server.answer("GET", "/appapi/user/user", ok("[{\"number\":\"t01\",\"school_name\":\"实验小学\",\"name\":\"张三\",\"sex_name\":\"男\",\"avatar_path\":\"\"}]"));
        MyInfoActivity info = open(MyInfoActivity.class);
        // Saving with nothing changed toasts the no-change message and sends no PUT.
        click(info.findViewById(R.id.txt_menu));
        assertEquals(info.getString(R.string.toast_info_no_modify), toast());
        assertTrue(server.requests("PUT", "/appapi/user/change_user_message").isEmpty());
    }
}
