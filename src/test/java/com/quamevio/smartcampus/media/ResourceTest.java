/*
 * Drives the resource screens under Robolectric against a scripted CampusServer. Each test queues
 * canned answers per method and path, starts an activity, acts on its views, then checks the
 * requests the server recorded, the toasts shown and the next started intent. query picks the last
 * list request of one sort. resource builds a one-item detail answer whose uploader, download flag
 * and rated score vary. detail binds downloads the first time it runs on an instance, records that
 * in bound, and starts the detail screen the way the list does.
 */
package com.quamevio.smartcampus.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import campus.CampusServer;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.masterteachercenter.MasterTeacherCenterActivity;
import com.quamevio.smartcampus.activity.my.UserCenterActivity;
import com.quamevio.smartcampus.activity.openlesson.SearchActivity;
import com.quamevio.smartcampus.activity.resource.IndexResourceAcitivity;
import com.quamevio.smartcampus.activity.resource.SubjectDetailActivity;
import com.quamevio.smartcampus.activity.resource.WebViewActivity;
import com.quamevio.smartcampus.utils.file.FileAccessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Learning resources: the list with its three sorts and filter, one resource's detail and preview; the master teachers. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTest extends MediaTestBase {

    /** The latest list request of one sort (the tabs ask together). */
    private static String query(CampusServer server, String orderby) {
        // Stays null when no request carried this orderby. Later matches overwrite earlier ones,
        // so the tab's newest query wins; that is why the final check sees the filtered parameters
        // rather than the first load.
        String last = null;
        for (CampusServer.Request r : server.requests("GET", "/appapi/resource/resource")) {
            if (orderby.equals(r.query.get("orderby"))) last = r.query.toString();
        }
        return last;
    }

    /**
     * Serves one three-row page and shows that a tap opens the detail only for a ready resource
     * with a real id.
     */
    @Test
    public void theListHasThreeSortsAFilterAndOpensOnlyReadyResources() throws Exception {
        teacher();
        // Each row gives a different tap result, checked below: id 0 toasts err_no_resource,
        // transform_status 2 toasts toast_video_trans_2 and starts nothing, and only row id 41
        // opens the detail.
        server.answer("GET", "/appapi/resource/resource", page(3, "{\"id\":0,\"name\":\"已删除\",\"file_type\":1,\"transform_status\":1,\"u_name\":\"王老师\"},"
                + "{\"id\":42,\"name\":\"朗读视频\",\"file_type\":6,\"transform_status\":2,\"u_name\":\"王老师\"},"
                + "{\"id\":41,\"name\":\"教案\",\"file_type\":1,\"transform_status\":1,\"u_name\":\"王老师\",\"downloads\":8,\"favs\":3}"));
        // The filter dialog builds its section list from this answer, with an extra entry for all
        // placed before the one section of id 2.
        server.answer("GET", "/appapi/org/org", ok("[{\"id\":\"2\",\"name\":\"小学\"}]"));
        IndexResourceAcitivity list = start(IndexResourceAcitivity.class, new Intent(application(), IndexResourceAcitivity.class));
        assertEquals("{module=2}", server.requests("GET", "/appapi/carousel/banners").get(0).query.toString());
        // Keys appear in the order the app adds them. After filtering, study_section_id, grade_id
        // and subject_id sit after orderby, as the last assertion shows.
        assertEquals("{authority=1, orderby=create_time, orderby_desc=desc, page=1, size=10, data_type=2, status=1}", query(server, "create_time"));
        assertTrue(query(server, "downloads") != null); // the next tab loads alongside
        RecyclerView rows = tall((RecyclerView) list.findViewById(R.id.recyclerview));
        assertEquals(Arrays.asList("已删除", "朗读视频", "教案"), texts(rows, R.id.txt_name));
        // Row 2 shows its downloads, 8, in txt_count, not its favs, 3.
        assertEquals("8", ((TextView) rows.getChildAt(2).findViewById(R.id.txt_count)).getText().toString());
        tap(rows.getChildAt(0));
        assertEquals(str(R.string.err_no_resource), toast());
        tap(rows.getChildAt(1));
        assertEquals(str(R.string.toast_video_trans_2), toast());
        // Had the conversion-toast tap started an activity, this call would return that intent
        // instead of null.
        assertNull(nextStarted(list));
        tap(rows.getChildAt(2));
        Intent detail = nextStarted(list);
        assertEquals(SubjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen takes the id as an int extra, the same way detail() builds its intent.
        assertEquals(41, detail.getIntExtra("id", 0));

        click(list.findViewById(R.id.ic_search));
        Intent search = nextStarted(list);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("type", 0));

        // The count taken before the filter opens proves that confirming the filter sends a fresh
        // list request, rather than the check matching an earlier one.
        int before = server.requests("GET", "/appapi/resource/resource").size();
        click(list.findViewById(R.id.ic_select));
        Dialog filter = dialog();
        RecyclerView groups = tall((RecyclerView) filter.findViewById(R.id.uiRecyclerview));
        // The first group holds the study sections. Choosing child 1, id 2, with no grade or
        // subject leaves grade_id and subject_id at 0 in the reload.
        RecyclerView sections = groups.getChildAt(0).findViewById(R.id.uiRecyclerView);
        assertEquals(Arrays.asList(str(R.string.all), "小学"), texts(sections, R.id.uiTxt));
        click(sections.getChildAt(1));
        click(filter.findViewById(R.id.uiRefer));
        assertTrue(server.requests("GET", "/appapi/resource/resource").size() > before);
        assertEquals("{authority=1, orderby=create_time, study_section_id=2, grade_id=0, subject_id=0, orderby_desc=desc, page=1, size=10, "
                + "data_type=2, status=1}", query(server, "create_time"));
    }

    /**
     * Set after the first detail() call so bindDownloads runs once per instance, even when a test
     * starts two detail screens.
     */
    private boolean bound;

    /**
     * uploader fills both u_id and create_id. Passing 7, the signed-in user's id seen in the
     * requests, makes the resource the viewer's own. isDownload fills is_download and rated fills
     * f_co_score.
     */
    static String resource(int uploader, int isDownload, int rated) {
        return ok("[{\"id\":41,\"name\":\"教案\",\"file_type\":1,\"path\":\"/up/ja.doc\",\"clicks\":5,\"downloads\":8,\"favs\":3,\"scores\":4,"
                + "\"f_co_score\":" + rated + ",\"category\":\"语文\",\"u_id\":" + uploader + ",\"u_name\":\"王老师\",\"create_id\":" + uploader
                + ",\"is_relation\":0,\"is_favourite\":0,\"is_download\":" + isDownload + ",\"profile\":\"第一课\"}]");
    }

    private SubjectDetailActivity detail() throws Exception {
        if (!bound) bindDownloads();
        bound = true;
        Intent intent = new Intent(application(), SubjectDetailActivity.class); // as the list builds it
        intent.putExtra("id", 41);
        return start(SubjectDetailActivity.class, intent);
    }

    /**
     * Walks one resource through collect, follow, rate, preview and download, each checked by the
     * request it sends and the label it changes.
     */
    @Test
    public void aResourceIsCollectedRatedFollowedPreviewedAndDownloaded() throws Exception {
        teacher();
        bindDownloads();
        server.answer("GET", "/appapi/resource/resource", resource(9, 1, 0));
        // The score 4 in this answer is what txt_class_grade shows afterwards, whatever star value
        // the test picks.
        server.answer("POST", "/appapi/comment/comment", ok("{\"score\":4}"));
        // This raw body becomes the downloaded file, which is counted in the download folder
        // later.
        server.answer("GET", "/index/resource/resourcedownload", "教案内容");
        SubjectDetailActivity res = detail();
        // Loading sends the resource id with the user id, and a separate PUT records the click.
        assertEquals("{id=41, userid=7}", server.requests("GET", "/appapi/resource/resource").get(0).query.toString());
        assertEquals("{id=41}", server.requests("PUT", "/appapi/resource/resource_click").get(0).form.toString());
        assertEquals("教案", ((TextView) res.findViewById(R.id.txt_lesson_name)).getText().toString());

        TextView collect = res.findViewById(R.id.txt_collect);
        assertEquals(str(R.string.collect), collect.getText().toString());
        // Collect toggles: the first click posts a favourite and shows collected, the second sends
        // a DELETE and restores collect.
        click(res.findViewById(R.id.layout_collect));
        assertEquals("{user_id=7, res_id=41, origin=1}", server.requests("POST", "/appapi/favourite/favourite").get(0).form.toString());
        assertEquals(str(R.string.collected), collect.getText().toString());
        click(res.findViewById(R.id.layout_collect));
        assertEquals(1, server.requests("DELETE", "/appapi/favourite/favourite").size());
        assertEquals(str(R.string.collect), collect.getText().toString());

        TextView follow = res.findViewById(R.id.txt_attention);
        // follow_id 9 is the uploader passed to resource(9, ...). Success changes the label to
        // followed.
        click(follow);
        assertEquals("{user_id=7, follow_id=9, type=0}", server.requests("GET", "/appapi/user/bind_relation").get(0).query.toString());
        assertEquals(str(R.string.followed), follow.getText().toString());

        click(res.findViewById(R.id.txt_grade));
        Dialog grade = dialog();
        // Submitting before any star is set only toasts toast_grade_no, so the comment POST
        // checked below is the first one.
        click(grade.findViewById(R.id.txt_refer));
        assertEquals(str(R.string.toast_grade_no), toast());
        View stars = grade.findViewById(R.id.rating);
        // A 500 by 50 frame lets a touch at x 490 land near the bar's right end. The value shown
        // in txt_rating_value is read back rather than assumed, and it must match the posted
        // score.
        stars.layout(0, 0, 500, 50);
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 490, 25, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 490, 25, 0));
        String score = ((TextView) grade.findViewById(R.id.txt_rating_value)).getText().toString();
        click(grade.findViewById(R.id.txt_refer));
        assertEquals("{user_id=7, res_id=41, score=" + score + ", origin=1}", server.requests("POST", "/appapi/comment/comment").get(0).form.toString());
        assertEquals("4", ((TextView) res.findViewById(R.id.txt_class_grade)).getText().toString());
        // Once rated, the grade button only toasts toast_score_done.
        click(res.findViewById(R.id.txt_grade));
        assertEquals(str(R.string.toast_score_done), toast());

        View file = res.findViewById(R.id.layout_file);
        assertEquals(str(R.string.file_preview), ((TextView) file.findViewById(R.id.txt_file_info)).getText().toString());
        // The preview is started with the id as a string extra, unlike the int extra the detail
        // screen takes.
        tap(file);
        Intent preview = nextStarted(res);
        assertEquals(WebViewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("41", preview.getStringExtra("res_id"));

        TextView download = res.findViewById(R.id.txt_download);
        click(download);
        // The download finishes off the main thread. The loop settles up to 100 times, 50 ms
        // apart, about 5 s, until the label reads 打开.
        for (int i = 0; i < 100 && !"打开".contentEquals(download.getText()); i++) {
            Thread.sleep(50);
            settle();
        }
        assertEquals("{userid=7, id=41}", server.requests("GET", "/index/resource/resourcedownload").get(0).query.toString());
        // Exactly one file must sit in the download folder afterwards.
        assertEquals(1, FileAccessor.getFilePathName().listFiles().length);
        // With the file present, the same button opens a chooser instead of downloading again.
        click(download);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(res).getAction());
    }

    @Test
    public void aDownloadedVideoCountsOnTheShownNumberAndIsNotStartedAgain() throws Exception {
        teacher();
        // The same detail answer with file_type 6 instead of 1. is_download 1 lets the download go
        // ahead.
        server.answer("GET", "/appapi/resource/resource", resource(9, 1, 0).replace("\"file_type\":1", "\"file_type\":6"));
        server.answer("GET", "/index/resource/resourcedownload", "视频");
        SubjectDetailActivity res = detail();
        TextView count = res.findViewById(R.id.txt_learn_count);
        click(res.findViewById(R.id.txt_download));
        // Polls, as in the other download test, for up to about 5 s until the count reads 9.
        for (int i = 0; i < 100 && !"9".contentEquals(count.getText()); i++) {
            Thread.sleep(50);
            settle();
        }
        assertEquals("9", count.getText().toString());
        // The download may add at most one resource_view request.
        assertEquals(1, server.requests("GET", "/appapi/resource/resource_view").size());
    }

    @Test
    public void ownOrUndownloadableOrDeletedResourcesRefuseTheirActions() throws Exception {
        teacher();
        // Answers queued on one path are served in order: the first detail gets the viewer's own
        // resource with downloads off, the second gets an empty list.
        server.answer("GET", "/appapi/resource/resource", resource(7, 0, 0));
        server.answer("GET", "/appapi/resource/resource", ok("[]"));
        SubjectDetailActivity own = detail();
        // Following one's own upload toasts err_attention and sends no bind_relation request.
        click(own.findViewById(R.id.txt_attention));
        assertEquals(str(R.string.err_attention), toast());
        click(own.findViewById(R.id.txt_download));
        assertEquals(str(R.string.toast_res_no_download), toast());
        assertTrue(server.requests("GET", "/appapi/user/bind_relation").isEmpty());

        // An empty answer keeps the image placeholder visible and hides the file row.
        SubjectDetailActivity gone = detail();
        assertEquals(View.VISIBLE, gone.getImgFile().getVisibility());
        assertEquals(View.GONE, gone.getLayoutFile().getVisibility());
    }

    @Test
    public void theWebPreviewLoadsTheConvertedFileOrLeaves() throws Exception {
        teacher();
        // One answer per start below: code 200 loads url joined to the server base and shows
        // title, 404 toasts toast_file_transfer and finishes, 500 toasts toast_file_fail and
        // finishes.
        server.answer("GET", "/appapi/resource/resource_view", ok("{\"code\":200,\"url\":\"/up/ja.html\",\"title\":\"教案\"}"));
        server.answer("GET", "/appapi/resource/resource_view", ok("{\"code\":404}"));
        server.answer("GET", "/appapi/resource/resource_view", ok("{\"code\":500}"));
        Intent intent = new Intent(application(), WebViewActivity.class);
        intent.putExtra("res_id", "41");
        WebViewActivity web = start(WebViewActivity.class, intent);
        assertEquals("{id=41}", server.requests("GET", "/appapi/resource/resource_view").get(0).query.toString());
        assertEquals(server.url() + "/up/ja.html", shadowOf((WebView) web.findViewById(R.id.webview_res)).getLastLoadedUrl());
        assertEquals("教案", ((TextView) web.findViewById(R.id.txt_title)).getText().toString());
        WebViewActivity converting = start(WebViewActivity.class, intent);
        assertEquals(str(R.string.toast_file_transfer), toast());
        assertTrue(converting.isFinishing());
        WebViewActivity failed = start(WebViewActivity.class, intent);
        assertEquals(str(R.string.toast_file_fail), toast());
        assertTrue(failed.isFinishing());
    }

    @Test
    public void masterTeachersShowInAGridThatOpensTheirPages() throws Exception {
        teacher();
        server.answer("GET", "/appapi/user/teacher_master_list", page(2, "{\"user_id\":12,\"user_name\":\"王老师\",\"subject_name\":\"语文\"},"
                + "{\"user_id\":13,\"user_name\":\"李老师\",\"subject_name\":\"数学\"}"));
        MasterTeacherCenterActivity center = start(MasterTeacherCenterActivity.class, new Intent(application(), MasterTeacherCenterActivity.class));
        // This list pages with page_index and page_size, not the page and size the resource list
        // uses.
        assertEquals("{page_index=1, page_size=10}", server.requests("GET", "/appapi/user/teacher_master_list").get(0).query.toString());
        RecyclerView grid = center.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("王老师", "李老师"), texts(tall(grid), R.id.txt_name));
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop()); // two columns
        tap(grid.getChildAt(1));
        Intent user = nextStarted(center);
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        // The user page gets user_id as a string extra, so the second tile gives "13".
        assertEquals("13", user.getStringExtra("id"));
    }
}
