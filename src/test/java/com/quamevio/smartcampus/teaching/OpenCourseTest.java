package com.quamevio.smartcampus.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.openlesson.FileDownloadActivity;
import com.quamevio.smartcampus.activity.openlesson.LessonDetailActivity;
import com.quamevio.smartcampus.activity.openlesson.QuestionsActivity;
import com.quamevio.smartcampus.activity.openlesson.SearchActivity;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.utils.DownloadInfoBuild;
import com.liulishuo.okdownload.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

/** Open courses (jobs 30-37): list, sort, filter, search, the lesson page and its tabs, the in-video quiz, file download. */
@RunWith(RobolectricTestRunner.class)
public class OpenCourseTest extends TeachingTestBase {
    static final String VIDEOS = page("{\"id\":91,\"video_name\":\"春晓\",\"picture\":\"\",\"category\":\"语文\",\"user_name\":\"李老师\",\"avatar_path\":\"\",\"uid\":8,"
            + "\"study_user_count\":12,\"status_m3u8\":1}", 1);
    static final String VIDEO = ok("{\"id\":91,\"name\":\"春晓\",\"video_name\":\"春晓\",\"picture\":\"\",\"path\":\"/v/a.mp4\",\"app_play_url\":\"/v/a.m3u8\",\"h5_url\":\"\","
            + "\"stop_time\":0,\"rotate\":0,\"keywords\":[\"古诗\"],\"category\":\"语文\",\"study_user_count\":12,\"favs\":3,\"downloads\":1,\"userid\":8,\"create_id\":8,"
            + "\"user_name\":\"李老师\",\"avatar_path\":\"\",\"is_relation\":0,\"user_isfav\":false,\"is_download\":0,\"profile\":\"简介\",\"notice\":\"须知\","
            + "\"need_score_status\":false,\"study_score\":0}");

    @Before
    public void teacher() {
        login("6", "教师", "6", true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.answer("GET", "/appapi/video/video", VIDEO);
        server.answer("GET", "/appapi/video/getVideoHls", ok("{\"video_live_path\":\"/v/a.m3u8\",\"rotate\":0}"));
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(new Intent()));
    }

    /** The lesson page with the intent JumpUtils.goVideoPlayer builds for a course row. */
    LessonDetailActivity lesson() throws Exception {
        return start(LessonDetailActivity.class, new Intent(MyApplication.getInstance(), LessonDetailActivity.class)
                .putExtra("id", 91).putExtra("hasStopTime", false).putExtra("isHomeWork", false));
    }

    static View tab(FragmentActivity a, int i) throws InterruptedException {
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(i, false);
        settle();
        List<Fragment> all = a.getSupportFragmentManager().getFragments();
        for (Fragment f : all) if (f.getClass().getSimpleName().equals(new String[]{"LessonDetailFragment", "LessonReviewFragment",
                "LessonNotesFragment", "LessonExcerptsFragment"}[i])) return f.getView();
        throw new AssertionError("no tab " + i);
    }

    @Test
    public void coursesSortFilterSearchAndARowOpensTheLesson() throws Exception {
        server.answer("GET", "/appapi/video/video_list", VIDEOS);
        server.answer("GET", "/appapi/org/org", ok("[{\"id\":\"2\",\"name\":\"小学\"}]"));
        FragmentActivity courses = (FragmentActivity) open("openclass2");
        assertEquals("{module=4}", server.requests("GET", "/appapi/carousel/banners").get(0).query.toString());
        assertTrue(queries(server.requests("GET", "/appapi/video/video_list")).contains(
                "{authority=1, status_m3u8=1, order_type=time, order_direction=desc, page_index=1}"));
        click(courses.findViewById(R.id.txt_sort_down));
        assertTrue(queries(server.requests("GET", "/appapi/video/video_list")).contains(
                "{authority=1, status_m3u8=1, order_type=download, order_direction=desc, page_index=1}"));
        click(courses.findViewById(R.id.ic_select));
        Dialog filter = dialog();
        click(row(row(filter.findViewById(R.id.uiRecyclerview), 0).findViewById(R.id.uiRecyclerView), 1));
        click(filter.findViewById(R.id.uiRefer));
        List<String> q = queries(server.requests("GET", "/appapi/video/video_list"));
        assertTrue(q.toString(), q.get(q.size() - 1).contains("study_section_id=2, grade_id=0, subject_id=0"));
        RecyclerView rows = courses.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        assertEquals("春晓", text(row(rows, 0), R.id.txt_name));
        Thread.sleep(1100);
        click(row(rows, 0));
        Intent opened = started(courses).intent;
        assertEquals(LessonDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(91, opened.getIntExtra("id", 0));

        click(courses.findViewById(R.id.ic_search));
        Activity search = next(courses);
        EditText key = search.findViewById(R.id.edit_search);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.empty_search), toast());
        key.setText("春");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("{authority=1, status_m3u8=1, keyword=春, page_index=1}", server.requests("GET", "/appapi/video/video_list").get(q.size()).query.toString());
        assertEquals("春晓", text(row(search.findViewById(R.id.recyclerview), 0), R.id.txt_name));
    }

    @Test
    public void theLessonPageFollowsFavouritesRefusesADownloadAndListsAttachments() throws Exception {
        server.answer("GET", "/appapi/video/video_file_list", page("{\"id\":5,\"name\":\"课件.ppt\",\"path\":\"/f/k.ppt\",\"file_type\":2,\"postfix\":\"ppt\"}", 1));
        LessonDetailActivity lesson = lesson();
        assertEquals("{videoid=91, user_id=7}", server.requests("GET", "/appapi/video/video").get(0).query.toString());
        View page = tab(lesson, 0);
        assertEquals("春晓", text(page, R.id.txt_lesson_name));
        click(page.findViewById(R.id.txt_attention));
        assertEquals("{user_id=7, follow_id=8, type=0}", server.requests("GET", "/appapi/user/bind_relation").get(0).query.toString());
        click(page.findViewById(R.id.layoutCollect));
        assertEquals("{userid=7, res_id=91}", server.requests("POST", "/appapi/video/video_favourite").get(0).form.toString());
        assertTrue(page.findViewById(R.id.layoutCollect).isSelected());
        click(page.findViewById(R.id.layoutCollect));
        assertEquals(1, server.requests("DELETE", "/appapi/video/video_favourite").size());
        click(page.findViewById(R.id.layoutDownload));
        assertEquals(lesson.getString(R.string.toast_lesson_no_download), toast());
        click(page.findViewById(R.id.layoutAccessory));
        assertEquals("{authority=1, videoid=91, page_index=1, page_size=999}", server.requests("GET", "/appapi/video/video_file_list").get(0).query.toString());
        assertEquals("课件.ppt", text(row(dialog().findViewById(R.id.recyclerview), 0), R.id.txt_name));
    }

    @Test
    public void reviewsNeedAStarAndTextNotesNeedTextAndExcerptsPlayTheirClip() throws Exception {
        server.answer("GET", "/appapi/video/video_comment_list", page("", 0));
        server.answer("GET", "/appapi/video/video_cut_list", page("{\"cut_id\":4,\"cut_name\":\"第一句\",\"cut_image\":\"\",\"video_length\":\"00:30\"}", 1));
        LessonDetailActivity lesson = lesson();
        View reviews = tab(lesson, 1);
        List<String> asked = queries(server.requests("GET", "/appapi/video/video_comment_list"));
        assertTrue(asked.toString(), asked.contains("{page_index=1, res_id=91}") && asked.contains("{res_id=91, user_id=7}"));
        click(reviews.findViewById(R.id.layout_review_no));
        Dialog write = dialog();
        click(write.findViewById(R.id.txt_refer));
        assertEquals(lesson.getString(R.string.toast_grade_no), toast());
        View stars = write.findViewById(R.id.rating);
        stars.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, stars.getWidth(), 1, 0));
        click(write.findViewById(R.id.txt_refer));
        assertEquals(lesson.getString(R.string.toast_empty_review), toast());
        ((EditText) write.findViewById(R.id.in_content)).setText("讲得清楚");
        click(write.findViewById(R.id.txt_refer));
        assertEquals("{user_id=7, res_id=91, origin=0, score=10, content=讲得清楚}", server.requests("POST", "/appapi/comment/comment").get(0).form.toString());

        View notes = tab(lesson, 2);
        click(notes.findViewById(R.id.txt_notes_send));
        assertEquals(lesson.getString(R.string.err_empty_video_notes), toast());
        ((EditText) notes.findViewById(R.id.ed_content_notes)).setText("押韵");
        click(notes.findViewById(R.id.txt_notes_send));
        assertEquals("{userid=7, videoid=91, videostart=0, comment=押韵}", server.requests("POST", "/appapi/video/video_note").get(0).form.toString());

        View cuts = tab(lesson, 3);
        click(row(cuts.findViewById(R.id.recyclerview), 0));
        assertEquals("{video_id=91, video_cut_id=4}", server.requests("GET", "/appapi/video/getVideoHls").get(1).query.toString());
    }

    @Test
    public void theQuizNeedsEveryAnswerShowsResultsAndClosingItKeepsTheLessonVideo() throws Exception {
        server.answer("GET", "/appapi/video/test_question", ok("[{\"question_id\":1,\"problem\":\"春眠不觉晓的下一句\",\"a\":\"处处闻啼鸟\",\"b\":\"夜来风雨声\",\"c\":\"花落知多少\","
                + "\"d\":\"床前明月光\",\"answer\":1,\"user_answer\":0,\"resolve\":\"原诗\"},{\"question_id\":2,\"problem\":\"作者\",\"a\":\"李白\",\"b\":\"孟浩然\",\"c\":\"杜甫\","
                + "\"d\":\"王维\",\"answer\":2,\"user_answer\":0,\"resolve\":\"\"}]"));
        server.answer("GET", "/appapi/video/test_question", ok("[{\"question_id\":1,\"problem\":\"春眠不觉晓的下一句\",\"a\":\"处处闻啼鸟\",\"b\":\"夜来风雨声\",\"c\":\"花落知多少\","
                + "\"d\":\"床前明月光\",\"answer\":1,\"user_answer\":1,\"resolve\":\"原诗\"},{\"question_id\":2,\"problem\":\"作者\",\"a\":\"李白\",\"b\":\"孟浩然\",\"c\":\"杜甫\","
                + "\"d\":\"王维\",\"answer\":2,\"user_answer\":3,\"resolve\":\"\"}]"));
        LessonDetailActivity lesson = lesson();
        int playing = lesson.getGSYVideoPlayer().getCurrentState();
        assertNotEquals(0, playing);
        ActivityController<QuestionsActivity> quiz = Robolectric.buildActivity(QuestionsActivity.class,
                new Intent(lesson, QuestionsActivity.class).putExtra("landscape", false).putExtra("videoTestId", 61)).setup();
        settle();
        QuestionsActivity q = quiz.get();
        assertEquals("{id=61}", server.requests("GET", "/appapi/video/test_question").get(0).query.toString());
        RecyclerView questions = q.findViewById(R.id.uiRecyclerview);
        click(row(questions, 0).findViewById(R.id.ic_A));
        assertEquals(1, row(questions, 0).findViewById(R.id.ic_A).getBackground().getLevel());
        assertEquals(5, row(questions, 0).findViewById(R.id.ic_B).getBackground().getLevel());
        click(q.findViewById(R.id.uiRefer));
        assertEquals(q.getString(R.string.err_video_question), toast());
        click(row(questions, 1).findViewById(R.id.ic_C));
        click(q.findViewById(R.id.uiRefer));
        String sent = server.requests("POST", "/appapi/video/test_question").get(0).form.toString();
        assertTrue(sent, sent.startsWith("{test_id=61, answer_data"));
        assertEquals(2, row(questions, 1).findViewById(R.id.ic_B).getBackground().getLevel());
        assertEquals(3, row(questions, 1).findViewById(R.id.ic_C).getBackground().getLevel());
        click(q.findViewById(R.id.uiRefer));
        assertEquals("{test_id=61}", server.requests("POST", "/appapi/video/test_disable").get(0).form.toString());
        assertTrue(q.isFinishing());
        assertEquals(1, shadowOf(q).getResultCode());
        quiz.pause().stop().destroy();
        assertEquals(playing, lesson.getGSYVideoPlayer().getCurrentState());

        ActivityController<SearchActivity> other = Robolectric.buildActivity(SearchActivity.class, new Intent(lesson, SearchActivity.class)).setup();
        other.pause().stop().destroy();
        assertEquals(0, lesson.getGSYVideoPlayer().getCurrentState());
    }

    @Test
    public void aFileDownloadsFromTheServerAndThenOpens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        server.answer("GET", "/index/resource/download_video_file", "教学计划全文");
        String info = DownloadInfoBuild.getDownloadInfo(new DownloadInfoBuild().setFileName("计划.txt").setFileUrl("/up/plan.txt").setFileType(4)
                .setDownloadType(1).setFileUsername("张老师").setFileUserid(7).build());
        Activity file = start(FileDownloadActivity.class, new Intent(MyApplication.getInstance(), FileDownloadActivity.class).putExtra("downloadInfo", info));
        assertEquals("计划.txt", text(file, R.id.txt_file_name));
        click(file.findViewById(R.id.txt_download));
        await(() -> !server.requests("GET", "/index/resource/download_video_file").isEmpty() && text(file, R.id.txt_download).equals(file.getString(R.string.open)));
        assertEquals("{name=计划.txt, path=/up/plan.txt}", server.requests("GET", "/index/resource/download_video_file").get(0).query.toString());
        assertEquals(file.getString(R.string.open), text(file, R.id.txt_download));
    }

    @Test
    public void aLessonDownloadCountsOnTheShownNumberAndLeavesTheVideoPlaying() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        server.answer("GET", "/appapi/video/video", VIDEO.replace("\"is_download\":0", "\"is_download\":1"));
        server.answer("GET", "/index/openclass/videodownload", "视频");
        lesson(); // the first opening still finds downloads off
        View page = tab(lesson(), 0);
        click(page.findViewById(R.id.layoutCollect));
        click(page.findViewById(R.id.layoutDownload));
        await(() -> !server.requests("GET", "/index/openclass/videodownload").isEmpty() && text(page, R.id.txt_learn_count).endsWith("2次下载"));
        assertEquals(page.getContext().getString(R.string.lesson_info, 12, 4, 2), text(page, R.id.txt_learn_count));
        assertEquals(2, server.requests("GET", "/appapi/video/getVideoHls").size()); // once for each page
    }

    @Test
    public void favouringALessonAndTakingItBackShowsTheStartingCount() throws Exception {
        View page = tab(lesson(), 0);
        click(page.findViewById(R.id.layoutCollect));
        assertEquals(page.getContext().getString(R.string.lesson_info, 12, 4, 1), text(page, R.id.txt_learn_count));
        click(page.findViewById(R.id.layoutCollect));
        assertEquals(page.getContext().getString(R.string.lesson_info, 12, 3, 1), text(page, R.id.txt_learn_count));
    }
}
