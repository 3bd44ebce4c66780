/*
 * Covers the My tab's list screens for the user logged in before each test. Each test queues the
 * server's answers and opens one screen as its tile would. It then checks the query that the list
 * sent, the rows it shows and the intent that a tap starts. upload drives the shared upload form
 * from a list's upload row through file pick, category picker and submit, and returns once the
 * form is finishing. The download lists are seeded through okdownload's breakpoint database
 * instead of the server.
 */
package com.quamevio.smartcampus.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointSQLiteHelper;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.my.MyClazzActivity;
import com.quamevio.smartcampus.activity.my.MyCollectActivity;
import com.quamevio.smartcampus.activity.my.MyDownloadActivity;
import com.quamevio.smartcampus.activity.my.MyDynamicActivity;
import com.quamevio.smartcampus.activity.my.MyLiveActivity;
import com.quamevio.smartcampus.activity.my.MyNoteActivity;
import com.quamevio.smartcampus.activity.my.MyResourceActivity;
import com.quamevio.smartcampus.activity.my.MyReviewActivity;
import com.quamevio.smartcampus.activity.my.MyTrackActivity;
import com.quamevio.smartcampus.activity.my.UploadResourceActivity;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.fragments.downloadfragment.DownloadFragment;
import com.quamevio.smartcampus.fragments.my.MyReviewFragment;
import com.quamevio.smartcampus.fragments.my.RecyclerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The My tab's lists: lives, resources and courses with their uploads, notes, reviews, track, collections, dynamic, downloads. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest extends AccountTestBase {

    /**
     * Runs before each test. The queries checked below show the logged-in user as userid 7.
     */
    @Before
    public void teacher() {
        login("6", "教师", "6", false);
    }

    /** Opened as the My tab's tile opens it. */
    private <A extends Activity> A open(Class<A> type) throws Exception {
        // A plain explicit intent with no extras, built on the application context.
        return start(type, new Intent(MyApplication.getInstance(), type));
    }

    /** From a list's upload row: the file picked, the category chosen in the picker, then 上传. */
    private UploadResourceActivity upload(Activity list, File file) throws Exception {
        allowMedia();
        // The two org answers stand for the picker's first two levels, in the order they are
        // asked, and the subject answer stands for its third. The category asserted below joins
        // one name from each.
        server.answer("GET", "/appapi/org/org", ok("[{\"id\":\"1\",\"name\":\"小学\"}]"));
        server.answer("GET", "/appapi/org/org", ok("[{\"id\":\"11\",\"name\":\"一年级\",\"pid\":\"1\"}]"));
        server.answer("GET", "/appapi/cate/subject", ok("[{\"id\":\"3\",\"name\":\"语文\"}]"));
        click(list.findViewById(R.id.layout_basetop));
        UploadResourceActivity up = follow(list);
        click(up.findViewById(R.id.uploadresource_preview));
        // Hands the file picker's result back to the form as if the user had chosen the file, with
        // the file's URI as data. The form then shows that file's name.
        shadowOf(up).receiveResult(nextStarted(up), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
        assertEquals(file.getName(), text(up, R.id.uploadresource_name));
        click(up.findViewById(R.id.uploadresource_categoryll));
        // Waits until the latest dialog holds pickerLevel and is showing, since an earlier dialog
        // may still be the latest just after the tap.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pickerLevel) != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming without scrolling keeps the first entry of each level.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bottomdialog_ok));
        assertEquals("小学 > 一年级 > 语文", text(up, R.id.uploadresource_category));
        // txt_menu submits the form. await keeps settling the looper for up to 300 rounds until
        // the form is finishing.
        click(up.findViewById(R.id.txt_menu));
        await(up::isFinishing);
        return up;
    }

    @Test
    public void myLivesListMineAndOpenTheirDetail() throws Exception {
        server.answer("GET", "/appapi/live/live_list", page("{\"id\":82,\"name\":\"语文直播\",\"duration\":\"08:00-09:00\",\"cl_name\":\"一年级一班\",\"_status_text\":\"未开始\"}"));
        MyLiveActivity lives = open(MyLiveActivity.class);
        // The whole query is compared as text, so any change of key, value or order fails it.
        assertEquals("{review=6, userid=7, page_index=1, page_size=10}", last("GET", "/appapi/live/live_list").query.toString());
        View row = ((RecyclerView) lives.findViewById(R.id.mylive_list)).getChildAt(0);
        assertEquals("语文直播 直播教室：一年级一班 未开始", text(row, R.id.mylive_title) + " " + text(row, R.id.mylive_liveclass) + " " + text(row, R.id.mylive_status));
        // reservationlive is visible for this login, and a tap on it starts
        // ReservationLiveActivity.
        assertEquals(View.VISIBLE, lives.findViewById(R.id.reservationlive).getVisibility());
        click(row);
        // A row tap carries the live's id as the int extra liveid. 0 is only the default when the
        // extra is missing.
        assertEquals(82, nextStarted(lives).getIntExtra("liveid", 0));
        click(lives.findViewById(R.id.reservationlive));
        assertEquals("ReservationLiveActivity", startedName(lives));
    }

    @Test
    public void myResourcesListAndUploadAFileInChunksThenReload() throws Exception {
        // This list is answered with a bare array, not the paged envelope that page() builds.
        server.answer("GET", "/appapi/resource/resource", ok("[{\"id\":91,\"name\":\"教案\",\"category\":\"语文\",\"status\":1}]"));
        MyResourceActivity mine = open(MyResourceActivity.class);
        assertEquals("{userid=7, create_id=7}", last("GET", "/appapi/resource/resource").query.toString());
        assertEquals(Collections.singletonList("教案"), texts(mine.findViewById(R.id.recyclerview), R.id.txt_name));

        // The 300-byte file is sent in one chunk, as chunks 1 and chunk 0 in the form below show.
        UploadResourceActivity up = upload(mine, file("lesson.pdf", 300));
        assertTrue(up.getIntent().getBooleanExtra("isResource", false));
        Map<String, String> form = last("POST", "/index/resource/resource_up").form;
        // The fields are checked in this order: name, the picker ids 1, 11 and 3, authority 1,
        // download 1, user 7, one chunk and chunk index 0. The three ids are those of the answers
        // queued in upload.
        assertEquals("lesson.pdf 1 11 3 1 1 7 1 0", form.get("res_name") + " " + form.get("study_section_id") + " " + form.get("grade_id") + " "
                + form.get("subject_id") + " " + form.get("authority") + " " + form.get("is_download") + " " + form.get("user_id") + " "
                + form.get("chunks") + " " + form.get("chunk"));
        // The file part holds all 300 bytes, so the single chunk is the whole file.
        assertEquals(300, last("POST", "/index/resource/resource_up").files.get("filename").length);
        // A second GET of the list shows that it reloaded after the upload. The assertion that
        // follows fails if the wait ran out first.
        await(() -> server.requests("GET", "/appapi/resource/resource").size() == 2);
        assertEquals(2, server.requests("GET", "/appapi/resource/resource").size());
    }

    @Test
    public void myCoursesListAndUploadAVideoThenItsDetails() throws Exception {
        server.answer("GET", "/appapi/video/video_list", page("{\"id\":21,\"video_name\":\"分数\",\"category\":\"数学\",\"status\":1}"));
        // The file_path in this answer is sent back in the video form checked below.
        server.answer("POST", "/appapi/video/video_upload", ok("{\"status\":\"1\",\"file_path\":\"/upload/v.mp4\"}"));
        MyClazzActivity mine = open(MyClazzActivity.class);
        // create_id 7 and status_m3u8=-1 make up the query this list sends, compared as text as
        // above.
        assertEquals("{create_id=7, status_m3u8=-1, page_index=1, page_size=10}", last("GET", "/appapi/video/video_list").query.toString());
        assertEquals(Collections.singletonList("分数"), texts(mine.findViewById(R.id.recyclerView), R.id.txt_name));

        // Unlike a resource, the video takes two calls: first the file to video_upload, then the
        // form to /api/video/video.
        upload(mine, file("class.mp4", 200));
        assertEquals(200, last("POST", "/appapi/video/video_upload").files.get("file").length);
        Map<String, String> sent = new HashMap<>();
        // Expected form as key-value pairs. The name is the file's, path is video_upload's
        // file_path, profile is empty, and the ids come from the picker answers.
        String[] kv = {"name", "class.mp4", "profile", "", "path", "/upload/v.mp4", "study_section_id", "1", "grade_id", "11",
                "subject_id", "3", "authority", "1", "create_id", "7"};
        for (int i = 0; i < kv.length; i += 2) sent.put(kv[i], kv[i + 1]);
        // Map equality: the form must hold exactly these keys and values, in any order.
        assertEquals(sent, last("POST", "/api/video/video").form);
    }

    @Test
    public void notesListTheVideosWithNotesAndOpenThem() throws Exception {
        server.answer("GET", "/appapi/video/video_list_by_note", page("{\"videoid\":21,\"video_name\":\"分数\",\"video_note_num\":3,\"user_name\":\"王老师\",\"video_create_id\":12}"));
        MyNoteActivity notes = open(MyNoteActivity.class);
        assertEquals("{userid=7, page_index=1, page_size=10}", last("GET", "/appapi/video/video_list_by_note").query.toString());
        View row = ((RecyclerView) notes.findViewById(R.id.recyclerview)).getChildAt(0);
        assertEquals("分数 3条笔记", text(row, R.id.mynote_video_title) + " " + text(row, R.id.mynote_count));
        click(row);
        assertEquals(21, nextStarted(notes).getIntExtra("videoid", 0));
        // A tap on the user name starts a screen with the video's creator id as a String extra,
        // not the video id.
        click(row.findViewById(R.id.mynote_username));
        assertEquals("12", nextStarted(notes).getStringExtra("id"));
    }

    @Test
    public void reviewsListEachKindAndTheBarTakesNoTap() throws Exception {
        server.answer("GET", "/appapi/comment/comment", page("{\"content\":\"讲得好\",\"res_name\":\"分数\",\"user_name\":\"张老师\",\"res_id\":21,\"status_m3u8\":1,\"create_time\":\"2024-03-01 08:00:00\"}"));
        MyReviewActivity reviews = open(MyReviewActivity.class);
        // Opening the screen loads all kinds at once: the comment list with this query, plus one
        // request each to my_eva_comment and my_group_comment.
        assertEquals("{data_type=2, origin=0, create_id=7, page_index=1, page_size=10}", last("GET", "/appapi/comment/comment").query.toString());
        assertEquals(1, server.requests("GET", "/appapi/comment/my_eva_comment").size());
        assertEquals(1, server.requests("GET", "/appapi/comment/my_group_comment").size());
        // The first MyReviewFragment holds these reviews. A tap on a row's layoutTitle starts the
        // reviewed item with res_id 21 as the extra id.
        RecyclerView courses = fragments(reviews, MyReviewFragment.class).get(0).getView().findViewById(R.id.recyclerview);
        assertEquals("讲得好", text(courses.getChildAt(0), R.id.txt_content));
        click(courses.getChildAt(0).findViewById(R.id.layoutTitle));
        assertEquals(21, nextStarted(reviews).getIntExtra("id", 0));

        // After a txt_menu tap, layout_bottom stays GONE and txt_menu shows no text.
        click(reviews.findViewById(R.id.txt_menu));
        assertEquals(View.GONE, reviews.findViewById(R.id.layout_bottom).getVisibility());
        assertEquals("", text(reviews, R.id.txt_menu));
    }

    @Test
    public void trackListsTheWatchedVideosAndPlaysThem() throws Exception {
        server.answer("GET", "/api/video/video_record_list", page("{\"video_id\":21,\"video_name\":\"分数\",\"teacher_name\":\"王老师\",\"status_m3u8\":1}"));
        MyTrackActivity track = open(MyTrackActivity.class);
        // Here page_index and page_size come before userid, unlike the other lists checked as
        // text.
        assertEquals("{page_index=1, page_size=10, userid=7}", last("GET", "/api/video/video_record_list").query.toString());
        RecyclerView list = track.findViewById(R.id.recyclerView);
        assertEquals(Collections.singletonList("分数"), texts(list, R.id.txt_name));
        Thread.sleep(1100); // rows drop taps less than a second after another (SingleClickListener)
        click(list.getChildAt(0));
        assertEquals(21, nextStarted(track).getIntExtra("id", 0));
    }

    @Test
    public void collectionsLoadBothTabsOnOpening() throws Exception {
        // Both tabs show this same item below, one as a course row and one as a resource row.
        server.answer("GET", "/appapi/favourite/favourite", ok("[{\"id\":21,\"res_name\":\"分数\",\"create_name\":\"王老师\",\"status_m3u8\":1}]"));
        MyCollectActivity collect = open(MyCollectActivity.class);
        List<String> asked = new ArrayList<>();
        // The two requests can come in either order, so the queries are collected and checked with
        // contains.
        for (campus.CampusServer.Request r : server.requests("GET", "/appapi/favourite/favourite")) asked.add(r.query.toString());
        assertEquals(2, asked.size());
        assertTrue(asked.contains("{user_id=7, origin=0, data_type=0}") && asked.contains("{user_id=7, origin=1, data_type=0}"));
        List<RecyclerFragment> tabs = fragments(collect, RecyclerFragment.class);
        // Tab 0 shows the item through myclass_title and tab 1 through myresource_filename. row()
        // lays out a list that was never drawn.
        assertEquals("分数", text(row(tabs.get(0).getRecyclerView(), 0), R.id.myclass_title));
        assertEquals("分数", text(row(tabs.get(1).getRecyclerView(), 0), R.id.myresource_filename));
        click(row(tabs.get(1).getRecyclerView(), 0));
        assertEquals("SubjectDetailActivity", startedName(collect));
    }

    @Test
    public void dynamicListsMyOwnClassPosts() throws Exception {
        server.answer("GET", "/appapi/org/class_group", page("{\"id\":41,\"create_id\":7,\"create_name\":\"张老师\",\"class_name\":\"一年级一班\","
                + "\"app_content\":\"今天春游\",\"show_type\":\"1\",\"update_time_stamp\":1700000000}"));
        MyDynamicActivity dynamic = open(MyDynamicActivity.class);
        assertEquals("{userid=7, create_id=7, page_index=1, page_size=10}", last("GET", "/appapi/org/class_group").query.toString());
        assertEquals(Collections.singletonList("今天春游"), texts(dynamic.findViewById(R.id.recyclerView), R.id.txt_content));
    }

    @Test
    public void downloadsListTheRecordsOfEachKindInTheirTab() throws Exception {
        // The records go straight into okdownload's breakpoint database. The download screen lists
        // them from there with no server answer.
        BreakpointSQLiteHelper records = BreakpointSQLiteHelper.getInstance(MyApplication.getInstance());
        File dir = MyApplication.getInstance().getFilesDir();
        // The downloadType in the video info decides the tab: 0 lands in tab 0 and 1 lands in tab
        // 1.
        records.insertDownloadRecord(new DownloadTask.Builder("http://127.0.0.1/v.mp4", dir).setFilename("v.mp4")
                .setVideoInfo("{\"fileName\":\"分数\",\"downloadType\":0,\"category\":\"数学\"}").build());
        records.insertDownloadRecord(new DownloadTask.Builder("http://127.0.0.1/r.pdf", dir).setFilename("r.pdf")
                .setVideoInfo("{\"fileName\":\"教案\",\"downloadType\":1,\"category\":\"语文\"}").build());
        MyDownloadActivity downloads = open(MyDownloadActivity.class);
        List<DownloadFragment> tabs = fragments(downloads, DownloadFragment.class);
        assertEquals("分数", text(row(tabs.get(0).recyclerView, 0), R.id.txt_name));
        assertEquals(1, tabs.get(0).recyclerView.getAdapter().getItemCount());
        assertEquals("教案", text(row(tabs.get(1).recyclerView, 0), R.id.txt_name));
        // No record has tab 2's kind, so its adapter is empty.
        assertEquals(0, tabs.get(2).recyclerView.getAdapter().getItemCount());
    }
}
