/*
 * Exercises the class album screens as a teacher against the local server: the album list with its
 * sort tab and filter drawer, and keyword search whose history outlives each search screen. It
 * also covers an album's detail page with its chapters, intro and author follow, and the
 * test-paper download screen. Each test queues JSON answers before starting a screen or clicking.
 * It then asserts on the exact query strings sent, the texts in the recycler rows and the intents
 * each tap starts. Album 5 is 古诗词 and album 6 is 分数; their ids come back as the albumid extra when
 * a row is tapped.
 */
package com.quamevio.smartcampus.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.excellentclassalbum.AlbumDetailActivity;
import com.quamevio.smartcampus.activity.excellentclassalbum.ExcellentClassAlbumActivity;
import com.quamevio.smartcampus.activity.excellentclassalbum.ExcellentClassSearchActivity;
import com.quamevio.smartcampus.activity.excellentclassalbum.TestDownloadActivity;
import com.quamevio.smartcampus.activity.openlesson.LessonDetailActivity;
import com.quamevio.smartcampus.activity.resource.SubjectDetailActivity;
import com.quamevio.smartcampus.utils.file.FileAccessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import campus.CampusServer;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

/** Class albums: the list with its sort and filter drawer, the search with history, an album's chapters and intro, a test paper. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends MediaTestBase {
    /**
     * One page with the two albums, 5 then 6, in the order the list and the search results show
     * them.
     */
    static final String ALBUMS = page(2, "{\"albumid\":5,\"name\":\"古诗词\",\"createname\":\"王老师\",\"categoryname\":\"语文\",\"videocount\":3,\"usercount\":10},"
            + "{\"albumid\":6,\"name\":\"分数\",\"createname\":\"李老师\",\"categoryname\":\"数学\",\"videocount\":2,\"usercount\":4}");

    /**
     * The first albums_list request gets ALBUMS. Each extra answer is queued after it for the
     * requests that follow, so searchKeeps passes ALBUMS for its search and an empty page for the
     * history search.
     */
    private ExcellentClassAlbumActivity albums(String... later) throws Exception {
        teacher();
        server.answer("GET", "/appapi/album/albums_list", ALBUMS);
        for (String answer : later) server.answer("GET", "/appapi/album/albums_list", answer);
        return start(ExcellentClassAlbumActivity.class, new Intent(application(), ExcellentClassAlbumActivity.class));
    }

    @Test
    public void theListSortsAndFiltersBySectionGradeAndSubject() throws Exception {
        // One section, id 2, and one subject, id 9: these ids are what the confirmed filter sends
        // below.
        server.answer("GET", "/appapi/org/org", ok("[{\"id\":\"2\",\"name\":\"小学\"}]"));
        server.answer("GET", "/appapi/cate/subject", ok("[{\"id\":\"9\",\"name\":\"语文\"}]"));
        ExcellentClassAlbumActivity list = albums();
        // The banner strip on this screen asks for module 3.
        assertEquals("{module=3}", server.requests("GET", "/api/carousel/banners").get(0).query.toString());
        // The first load filters nothing: every id is 0, ordered by time, page 1 of size 10,
        // visible to authority 1.
        assertEquals("{authority=1, order_type=time, study_section_id=0, grade_id=0, subject_id=0, page_index=1, page_size=10}",
                server.requests("GET", "/appapi/album/albums_list").get(0).query.toString());
        RecyclerView rows = tall(list.findViewById(R.id.rv_excellent_class));
        assertEquals(Arrays.asList("古诗词", "分数"), texts(rows, R.id.tv_lesson_title));
        // The second row holds album 6, so the detail intent carries albumid 6.
        click(rows.getChildAt(1));
        Intent detail = nextStarted(list);
        assertEquals(AlbumDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6, detail.getIntExtra("albumid", 0));
        // The hot sort tab reloads with order_type=hot; this order is kept through the later
        // filtered load.
        click(list.findViewById(R.id.ll_sort_hot));
        assertEquals("hot", server.requests("GET", "/appapi/album/albums_list").get(1).query.get("order_type"));

        click(list.findViewById(R.id.iv_filter));
        Dialog drawer = dialog();
        RecyclerView groups = tall(drawer.findViewById(R.id.filters));
        List<String> asked = new ArrayList<>();
        for (CampusServer.Request r : server.requests("GET", "/appapi/org/org")) asked.add(r.query.toString());
        Collections.sort(asked); // the three requests go out together
        // Opening the drawer asks for sections (level 2) and grades (level 3); the third request
        // it sends at the same time is for subjects (type 1).
        assertEquals(Arrays.asList("{level=2}", "{level=3}"), asked);
        assertEquals("{type=1}", server.requests("GET", "/appapi/cate/subject").get(0).query.toString());
        // every group shows, each with "all" and the server's choices
        assertEquals(Arrays.asList(str(R.string.learning_section), str(R.string.cate_grade), str(R.string.cate_subject)), texts(groups, R.id.tv_group_title));
        RecyclerView sections = groups.getChildAt(0).findViewById(R.id.rv_cate_title);
        assertEquals(Arrays.asList(str(R.string.all), "小学"), texts(sections, R.id.item_name));
        // Child 1 is 小学, since child 0 is "all". Picking it asks for that section's grades with
        // pid=2 (the third org request) and fetches subjects again.
        click(sections.getChildAt(1));
        assertEquals("{pid=2}", server.requests("GET", "/appapi/org/org").get(2).query.toString());
        assertEquals("{type=1}", server.requests("GET", "/appapi/cate/subject").get(1).query.toString());
        // Group 2 is subjects, and its child 1 is 语文, id 9.
        RecyclerView subjects = tall(groups).getChildAt(2).findViewById(R.id.rv_cate_title);
        click(subjects.getChildAt(1));
        click(drawer.findViewById(R.id.tv_confirm));
        // Confirming reloads from page 1, keeps order_type=hot and sends section 2 and subject 9.
        // Grade stays 0 because none was picked.
        assertEquals("{authority=1, order_type=hot, study_section_id=2, grade_id=0, subject_id=9, page_index=1, page_size=10}",
                server.requests("GET", "/appapi/album/albums_list").get(2).query.toString());
        assertTrue(!drawer.isShowing());
    }

    @Test
    public void searchKeepsAHistoryAndRefusesABlankKeyword() throws Exception {
        ExcellentClassAlbumActivity list = albums(ALBUMS, page(0, ""));
        click(list.findViewById(R.id.ic_search));
        ExcellentClassSearchActivity search = follow(list, ExcellentClassSearchActivity.class);
        RecyclerView rows = search.findViewById(R.id.recyclerview);
        assertEquals(0, rows.getAdapter().getItemCount());
        EditText key = search.findViewById(R.id.edit_search);
        // A keyword of only spaces is refused with a toast. No request goes out, which is why the
        // 古诗 search below is albums_list request 1, right after the list's own request 0.
        key.setText("  ");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(str(R.string.empty_search), toast());
        key.setText("古诗");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // The search query carries keyword and page_index but no order_type or page_size.
        assertEquals("{authority=1, keyword=古诗, page_index=1, study_section_id=0, grade_id=0, subject_id=0}",
                server.requests("GET", "/appapi/album/albums_list").get(1).query.toString());
        assertEquals(Arrays.asList("古诗词", "分数"), texts(tall(rows), R.id.tv_lesson_title));
        click(rows.getChildAt(0));
        assertEquals(5, nextStarted(search).getIntExtra("albumid", 0));

        // A new search screen opens on the saved history, now holding the one keyword 古诗.
        ExcellentClassSearchActivity again = start(ExcellentClassSearchActivity.class, new Intent(application(), ExcellentClassSearchActivity.class));
        RecyclerView history = again.findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("古诗"), texts(history, R.id.txt_key));
        // Tapping a history entry searches it again (request 2). That search gets the queued empty
        // page, so the same RecyclerView, now showing results, has no items.
        click(history.getChildAt(0));
        assertEquals("古诗", server.requests("GET", "/appapi/album/albums_list").get(2).query.get("keyword"));
        assertEquals(0, history.getAdapter().getItemCount());

        ExcellentClassSearchActivity third = start(ExcellentClassSearchActivity.class, new Intent(application(), ExcellentClassSearchActivity.class));
        // Deleting the entry from a third screen removes it from the kept history, so a fourth
        // screen opens empty.
        click(((RecyclerView) third.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.ic_delete));
        ExcellentClassSearchActivity fourth = start(ExcellentClassSearchActivity.class, new Intent(application(), ExcellentClassSearchActivity.class));
        assertEquals(0, ((RecyclerView) fourth.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void anAlbumShowsItsChaptersWhoseItemsOpenByOriginAndItsAuthor() throws Exception {
        teacher();
        bindDownloads(); // mounted storage: the paper item builds its download path when tapped
        // create_id 9 is the author that the intro tab later looks up and follows.
        server.answer("GET", "/appapi/album/getalbum_info", ok("{\"picture\":\"/up/a.jpg\",\"name\":\"古诗词\",\"videocount\":3,\"usercount\":10,"
                + "\"profile\":\"唐诗宋词\",\"create_id\":9}"));
        // The first chapter holds four items with origins 0, 1, 2 and 2, one of them with res_id
        // 0; the second chapter is empty.
        server.answer("GET", "/appapi/album/getalbums_l", ok("[{\"album_lname\":\"唐诗\",\"video\":[{\"name\":\"静夜思\",\"origin\":0,\"res_id\":21,\"status_m3u8\":1},"
                + "{\"name\":\"单元测试\",\"origin\":1,\"res_id\":31},{\"name\":\"课件\",\"origin\":2,\"res_id\":0},{\"name\":\"教案\",\"origin\":2,\"res_id\":41}]},"
                + "{\"album_lname\":\"宋词\",\"video\":[]}]"));
        // Two author answers: the first for the intro (3 fans, not followed) and the second for
        // after the follow (4 fans, followed).
        server.answer("GET", "/appapi/user/user", ok("[{\"name\":\"王老师\",\"relation_num\":3,\"video_num\":4,\"video_click\":5,\"is_relation\":0}]"));
        server.answer("GET", "/appapi/user/user", ok("[{\"name\":\"王老师\",\"relation_num\":4,\"video_num\":4,\"video_click\":5,\"is_relation\":1}]"));
        Intent intent = new Intent(application(), AlbumDetailActivity.class); // as the album list builds it
        intent.putExtra("albumid", 5);
        intent.putExtra("name", "古诗词");
        AlbumDetailActivity album = startBeforeAnswer(AlbumDetailActivity.class, intent, "/appapi/album/getalbum_info");
        // userid 7 is the logged-in user's id.
        assertEquals("{albumid=5, userid=7}", server.requests("GET", "/appapi/album/getalbum_info").get(0).query.toString());
        assertEquals("{albumid=5}", server.requests("GET", "/appapi/album/getalbums_l").get(0).query.toString());

        RecyclerView chapters = tall(album.findViewById(R.id.rv_album_capter));
        // Chapter labels are numbered by position from 1, not taken from album_lname.
        assertEquals(Arrays.asList("第1章", "第2章"), texts(chapters, R.id.tv_chapter_count));
        RecyclerView items = chapters.getChildAt(0).findViewById(R.id.rv_resource);
        // A chapter's items stay hidden until its header row is tapped.
        assertEquals(View.GONE, items.getVisibility());
        click(chapters.getChildAt(0).findViewById(R.id.cl_item)); // expands the chapter
        settle();
        items = tall(chapters).getChildAt(0).findViewById(R.id.rv_resource);
        assertEquals(View.VISIBLE, items.getVisibility());
        // The type label comes from origin: 0 is video, 1 is paper and 2 is resource.
        assertEquals(Arrays.asList("视频", "试卷", "资源", "资源"), texts(items, R.id.tv_les_type));
        click(items.getChildAt(0).findViewById(R.id.cl_item));
        Intent video = nextStarted(album);
        assertEquals(LessonDetailActivity.class.getName(), video.getComponent().getClassName());
        // The origin-0 item opens the lesson screen with its res_id 21.
        assertEquals(21, video.getIntExtra("id", 0));
        click(items.getChildAt(2).findViewById(R.id.cl_item));
        // A resource whose res_id is 0 only toasts err_no_resource and starts nothing.
        assertEquals(str(R.string.err_no_resource), toast());
        assertNull(nextStarted(album));
        click(items.getChildAt(3).findViewById(R.id.cl_item));
        Intent res = nextStarted(album);
        assertEquals(SubjectDetailActivity.class.getName(), res.getComponent().getClassName());
        assertEquals(41, res.getIntExtra("id", 0));
        click(items.getChildAt(1).findViewById(R.id.cl_item));
        Intent paper = nextStarted(album);
        // The origin-1 item opens the download screen; its intent is kept and started in testPaper
        // once the detail checks are done.
        assertEquals(TestDownloadActivity.class.getName(), paper.getComponent().getClassName());
        tap(album.findViewById(R.id.iv_album_cover));
        assertEquals(BGAPhotoPreviewActivity.class.getName(), nextStarted(album).getComponent().getClassName());

        click(album.findViewById(R.id.ll_intro));
        // The intro counts come from videocount 3 and usercount 10 in the album info.
        assertEquals("3门课程", ((TextView) album.findViewById(R.id.tv_lesson_count)).getText().toString());
        assertEquals("10人学习过", ((TextView) album.findViewById(R.id.tv_learned_count)).getText().toString());
        // The author is looked up with id set to create_id 9.
        assertEquals("{id=9, userid=7}", server.requests("GET", "/appapi/user/user").get(0).query.toString());
        assertEquals("粉丝数 3", ((TextView) album.findViewById(R.id.tv_fan_count)).getText().toString());
        TextView attention = album.findViewById(R.id.tv_attention);
        assertEquals("关注", attention.getText().toString());
        click(album.findViewById(R.id.ll_attention));
        // Following sends the viewer as user_id and the author as follow_id, with type 0; the
        // label then reads 已关注.
        assertEquals("{user_id=7, follow_id=9, type=0}", server.requests("GET", "/appapi/user/bind_relation").get(0).query.toString());
        assertEquals("已关注", attention.getText().toString());

        testPaper(paper);
    }

    /** The catalog's paper item: download it, then open it. */
    private void testPaper(Intent paper) throws Exception {
        // The paper's content as the download request receives it.
        server.answer("GET", "/index/test/download_test", "试卷内容");
        TestDownloadActivity down = start(TestDownloadActivity.class, paper);
        assertEquals("单元测试", ((TextView) down.findViewById(R.id.tv_name)).getText().toString());
        TextView button = down.findViewById(R.id.btn_down);
        assertEquals("下载", button.getText().toString());
        click(button);
        // The download finishes off the main thread, so the test polls up to 100 times, sleeping
        // 50 ms and settling each time, until the button reads 打开.
        for (int i = 0; i < 100 && !"打开".contentEquals(button.getText()); i++) {
            Thread.sleep(50);
            settle();
        }
        assertEquals("打开", button.getText().toString());
        // The download asks with the paper's res_id, 31.
        assertEquals("{id=31}", server.requests("GET", "/index/test/download_test").get(0).query.toString());
        // The file is saved in the app's download folder, named after the item with a .docx
        // ending.
        File file = new File(FileAccessor.getFilePathName(), "单元测试.docx");
        assertTrue(file.getAbsolutePath(), file.exists());
        // Once downloaded, the same button opens the file through a chooser that wraps an
        // ACTION_VIEW intent.
        click(button);
        Intent open = nextStarted(down);
        assertEquals(Intent.ACTION_CHOOSER, open.getAction());
        assertEquals(Intent.ACTION_VIEW, ((Intent) open.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
