/*
 * Tests the network-teaching evaluation screens: listing and sorting activities, creating one
 * field by field, and an invited teacher scoring a video. The shared setup signs in and answers
 * the activity list with one activity, id 51. A test can register a different eva_list answer to
 * serve the detail request. Request maps are checked as strings, so key order and exact values
 * both count. The last test also checks that no thread running the video page's inner-class code
 * outlives that page.
 */
package com.quamevio.smartcampus.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evteto.date.ThreeDayPicker;
import com.liulishuo.okdownload.DownloadService;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.networkTeaching.NetworkTeachingDetailActivity;
import com.quamevio.smartcampus.activity.networkTeaching.VideoDetailActivity;
import com.quamevio.smartcampus.utils.chat.ContactsAddManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** Network teaching (jobs 38-40): evaluation activities listed, created, a video evaluated and scored. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTeachingTest extends TeachingTestBase {
    /**
     * One page with activity 51, whose users list holds id 7, the id the requests send as
     * login_id.
     */
    static final String EVAS = page("{\"id\":51,\"name\":\"公开课评比\",\"profile\":\"全校\",\"start_time\":\"2020-03-01 08:00:00\",\"end_time\":\"2030-03-08 08:00:00\","
            + "\"_status\":\"进行中\",\"is_ping\":0,\"users\":[{\"id\":7}],\"video_num\":1,\"comment_count\":0,\"total_user\":3,\"org_name\":\"实验小学\","
            + "\"avatar_path\":\"\",\"user_name\":\"李老师\"}", 1);

    @Before
    public void teacher() {
        login("6", "教师", "6", true);
        // Registered for every test; the scoring test adds an object answer for the detail request
        // on the same path.
        server.answer("GET", "/appapi/network/eva_list", EVAS);
    }

    @Test
    public void activitiesAreListedSortedAndOpened() throws Exception {
        Activity list = open("netteach2");
        // The first load sorts by create_time and asks page 1 with 10 rows.
        assertEquals("{login_id=7, eva_type=0, eva_status=0, order=create_time, page_index=1, page_size=10}",
                server.requests("GET", "/appapi/network/eva_list").get(0).query.toString());
        RecyclerView rows = list.findViewById(R.id.rv_excellent_class);
        assertEquals("公开课评比", text(row(rows, 0), R.id.tv_name));
        click(list.findViewById(R.id.ll_end_time));
        // Takes the most recent list request, the one made by the sort click, rather than the
        // first.
        String last = server.requests("GET", "/appapi/network/eva_list").get(server.requests("GET", "/appapi/network/eva_list").size() - 1).query.toString();
        assertTrue(last, last.contains("order=end_time"));
        click(row(rows, 0));
        // Only the intent of the started detail is checked, for its class and the id 51 of the
        // clicked row.
        Intent detail = started(list).intent;
        assertEquals(NetworkTeachingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(51, detail.getIntExtra("id", 0));
    }

    @Test
    public void creatingAnEvaluationChecksEachFieldInOrderThenPostsIt() throws Exception {
        server.answer("GET", "/appapi/video/video_list", OpenCourseTest.VIDEOS);
        server.answer("GET", "/appapi/network/eva_standard", page("{\"id\":3,\"name\":\"语文评课标准\"}", 1));
        Activity list = open("netteach2");
        click(list.findViewById(R.id.fb_add));
        Activity create = next(list);
        View send = create.findViewById(R.id.txt_menu);
        click(send);
        // Each send click stops at the first missing field, in order: name, video, time, time
        // order, participants, standard and public scope.
        assertEquals("请输入活动主题", toast());
        ((EditText) create.findViewById(R.id.et_name)).setText("春晓评课");
        ((EditText) create.findViewById(R.id.et_profile)).setText("看完再评");
        click(send);
        assertEquals("请添加评课视频", toast());
        click(create.findViewById(R.id.btn_add_video));
        Activity videos = next(create);
        click(row(videos.findViewById(R.id.recyclerview), 0));
        click(videos.findViewById(R.id.txt_menu));
        result(videos);
        click(send);
        assertEquals("请设置活动时间", toast());
        click(create.findViewById(R.id.ll_start_time));
        click(dialogWith(R.id.bottomdialog_ok).findViewById(R.id.bottomdialog_ok));
        click(create.findViewById(R.id.ll_end_time));
        // Both pickers accept their defaults, so start and end are equal, and the next send
        // reports that the start must be earlier than the end.
        click(dialogWith(R.id.bottomdialog_ok).findViewById(R.id.bottomdialog_ok));
        click(send);
        assertEquals("开始时间不能大于等于结束时间", toast());
        click(create.findViewById(R.id.ll_end_time));
        ((ThreeDayPicker) dialog().findViewById(R.id.pickerDay)).setCurrentPosition(1, false);
        click(dialog().findViewById(R.id.bottomdialog_ok));
        click(send);
        assertEquals("请邀请评课参与人", toast());
        click(create.findViewById(R.id.btn_add_user));
        // The contact is added to the shared ContactsAddManager before an OK result stands in for
        // the contact picker, so the create page reads participant 12 from it.
        ContactsAddManager.getInstance().addContacts("12", "王老师", "");
        deliver(create, started(create), Activity.RESULT_OK, null);
        click(send);
        assertEquals("请设置评估标准", toast());
        click(create.findViewById(R.id.ll_standard));
        // The standard list is asked in one page of size 1000000 so that every standard fits in
        // the dialog.
        assertEquals("{status=1, user_id=7, page_index=1, page_size=1000000}", server.requests("GET", "/appapi/network/eva_standard").get(0).query.toString());
        click(row(dialog().findViewById(R.id.list), 0));
        click(send);
        assertEquals("请设置评估明细公开范围", toast());
        click(create.findViewById(R.id.ll_public_flag));
        Activity scope = next(create);
        click(scope.findViewById(R.id.ll_check_0));
        click(scope.findViewById(R.id.ll_check_2));
        click(scope.findViewById(R.id.txt_menu));
        result(scope);
        click(send);
        String posted = server.requests("POST", "/appapi/network/eva_list").get(0).form.toString();
        // Only the start and end of the form are compared, because the times in between come from
        // the pickers.
        assertTrue(posted, posted.startsWith("{userid=7, name=春晓评课, standard_id=3, profile=看完再评, start_time="));
        // public_flag 0,2 comes from ticking checks 0 and 2, video_string from video 91, and
        // user_string from contact 12.
        assertTrue(posted, posted.endsWith("score_type=0, public_flag=0,2, video_string=91, user_string=12}"));
        assertEquals("发布成功", toast());
    }

    @Test
    public void anInvitedTeacherOpensAVideoSeesTheScoresAndRatesIt() throws Exception {
        // Mounts external storage and binds a real DownloadService so the video page can bind its
        // download service in the test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(new Intent()));
        server.answer("GET", "/appapi/network/eva_list", ok("{\"id\":51,\"standard_id\":3,\"standard_name\":\"语文评课标准\",\"check_authority\":1,\"is_ping\":0,"
                + "\"_status\":\"进行中\",\"name\":\"公开课评比\",\"profile\":\"全校\",\"start_time\":\"2020-03-01 08:00:00\",\"end_time\":\"2030-03-08 08:00:00\","
                + "\"create_time\":\"2020-03-01 08:00:00\",\"org_name\":\"实验小学\",\"user_name\":\"李老师\",\"score_type\":0,\"public_flag_str\":\"发起方\","
                + "\"total_average_score\":0,\"users\":[{\"name\":\"张老师\"}],\"videos\":[{\"id\":91,\"name\":\"春晓\",\"picture\":\"\",\"category\":\"语文\","
                + "\"user_name\":\"李老师\",\"avatar_path\":\"\"}]}"));
        server.answer("GET", "/appapi/video/video", OpenCourseTest.VIDEO);
        server.answer("GET", "/appapi/network/eva_score_user_data", page("{\"user_name\":\"王老师\",\"avatar_path\":\"\",\"sum_score\":\"88\",\"comment\":\"好\"}", 1));
        server.answer("GET", "/appapi/network/eva_standard", ok("[{\"id\":5,\"name\":\"教学目标\",\"score\":10,\"child\":[]}]"));
        Activity list = open("netteach2");
        click(row(list.findViewById(R.id.rv_excellent_class), 0));
        Activity detail = next(list);
        // Index 1 is the detail request; index 0 is the list load from setup.
        assertEquals("{id=51, login_id=7}", server.requests("GET", "/appapi/network/eva_list").get(1).query.toString());
        RecyclerView videos = detail.findViewById(R.id.recyclerview);
        // Clicks the last visible video row, which is the single video 91.
        click(row(videos, videos.getChildCount() - 1).findViewById(R.id.cl_item));
        Activity video = next(detail);
        assertEquals("{id=51, page_index=1, page_size=10}", server.requests("GET", "/appapi/network/eva_score_user_data").get(0).query.toString());
        View rate = video.findViewById(R.id.cl_score);
        // The rate button is visible for this user on this activity, with is_ping 0 and
        // check_authority 1 in the detail answer.
        assertEquals(View.VISIBLE, rate.getVisibility());
        click(rate);
        Activity score = next(video);
        // The scoring page asks for the standard by the detail's standard_id 3.
        assertEquals("{id=3}", server.requests("GET", "/appapi/network/eva_standard").get(0).query.toString());
        click(score.findViewById(R.id.txt_menu));
        // Submitting with an item unscored is refused.
        assertEquals("请为所有项目打分", toast());
        ((EditText) row(score.findViewById(R.id.recyclerview), 0).findViewById(R.id.et_score)).setText("8");
        ((EditText) score.findViewById(R.id.et_eva_comment)).setText("重点突出");
        click(score.findViewById(R.id.txt_menu));
        // Each score is posted under item_ plus the standard item's id, so item 5 scored 8 becomes
        // item_5=8.
        assertEquals("{userid=7, eva_id=51, comment=重点突出, item_5=8}", server.requests("POST", "/appapi/network/eva_scroe_submit").get(0).form.toString());
        assertEquals("评课成功", toast());

        // back from the video's question screen unanswered, the page is closed before playback passes the question
        ActivityController<VideoDetailActivity> watching = Robolectric.buildActivity(VideoDetailActivity.class, video.getIntent()).setup();
        // Request code 2 with RESULT_CANCELED stands for leaving the question screen without an
        // answer.
        shadowOf(watching.get()).callOnActivityResult(2, Activity.RESULT_CANCELED, null);
        watching.pause().stop().destroy();
        // Polls for up to 30 × 100 ms, three seconds, for the page's threads to finish after
        // destroy.
        for (int i = 0; i < 30 && watcherRuns(); i++) Thread.sleep(100);
        assertFalse(watcherRuns());
    }

    /** Whether a thread still runs code of the video page. */
    static boolean watcherRuns() {
        // Scans every live thread's stack for a frame of one of VideoDetailActivity's inner or
        // anonymous classes, whose names start with the class name and a dollar sign.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) if (e.getClassName().startsWith(VideoDetailActivity.class.getName() + "$")) return true;
        }
        return false;
    }
}
