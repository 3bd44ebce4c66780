/*
 * Robolectric tests that drive the notice and news screens against a scripted HTTP server and a
 * socket relay. They assert on the exact query or form each screen sends and on what its rows
 * show. Answers are registered before the screen that fetches them is started, because those
 * screens load during startup. Requests are read back by method and path and indexed in the order
 * they were sent. NOTICES and DETAIL are shared fixtures, and openClassNotices is the common way
 * into the class notice list from a connected MainActivity.
 */
package com.quamevio.smartcampus.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.activity.imchat.NewsNotifyActivity;
import com.quamevio.smartcampus.activity.imchat.NotifySettingActivity;
import com.quamevio.smartcampus.activity.notice.ClassInformActivity;
import com.quamevio.smartcampus.activity.notice.InformDetailActivity;
import com.quamevio.smartcampus.activity.notice.NoticeDetailActivity;
import com.quamevio.smartcampus.activity.notice.NoticeListActivity;
import com.quamevio.smartcampus.activity.notice.SendNoticeActivity;
import com.quamevio.smartcampus.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import campus.CampusServer;

import relay.SocketRelay;

/** Notification lists and their cards, class notices (list, detail, read statistics, remind, send, edit) and school news. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest extends MessagingTestBase {
    /**
     * Two-row list page. Notice 88 has an empty have_see_user and notice 89 lists user 7, the id
     * the signed-in user sends in every query here. The unread icon test depends on that
     * difference. Notice 89 also has create_id 7, so it is the one deleted from the "mine" tab.
     */
    static final String NOTICES = ok("{\"page_index\":1,\"page_max\":1,\"data_sum\":2,\"data\":["
            + "{\"id\":88,\"title\":\"家长会\",\"content\":\"周五下午\",\"username\":\"赵老师\",\"create_id\":12,\"create_time_stamp\":1700000000,\"have_see_user\":[]},"
            + "{\"id\":89,\"title\":\"春游\",\"content\":\"带午饭\",\"username\":\"张老师\",\"create_id\":7,\"create_time_stamp\":1700000000,\"have_see_user\":[{\"id\":7}]}]}");
    /**
     * Detail of notice 89. The two counts produce the "已读1人 未读2人" line. Class 31 and role 4 come
     * back as class_id[0] and role_id[0] in the edit PUT. The empty attach becomes the empty
     * file_path in that PUT.
     */
    static final String DETAIL = ok("{\"id\":89,\"title\":\"春游\",\"content\":\"带午饭\",\"user_name\":\"张老师\",\"create_id\":7,\"create_time_timestamp\":1700000000,"
            + "\"have_see_user_count\":1,\"not_see_user_count\":2,\"have_see_user\":[{\"id\":9,\"name\":\"李同学\"}],"
            + "\"not_see_user\":[{\"id\":10,\"name\":\"王同学\"},{\"id\":11,\"name\":\"赵同学\"}],\"class\":[{\"id\":31,\"org_tre_name\":\"一年级->一班\"}],"
            + "\"role\":[{\"id\":4,\"name\":\"学生\"}],\"attach\":\"\"}");

    /**
     * The first chat row has message_type 2 and opens the class notification cards. Tapping a card
     * marks the card read, opens the notice the card points to, and reloads the list. A relay push
     * of app_message_type_int 2 reloads the list again. The second chat row, message_type 1, opens
     * school notices, and muting them posts type=1.
     */
    @Test
    public void aClassNotificationCardOpensItsNoticeAndTheListFollowsPushes() throws Exception {
        server.answer("GET", "/appapi/message/user_chat_list", ok("[{\"message_type\":2,\"title_name\":\"班级通知\",\"content\":\"家长会\",\"no_read_count\":1},"
                + "{\"message_type\":1,\"title_name\":\"学校通知\",\"content\":\"放假\",\"is_disturb\":0}]"));
        server.answer("GET", "/appapi/message/get_class_message_list", ok("{\"page_index\":1,\"page_max\":1,\"data_sum\":1,\"data\":[{\"id\":300,"
                + "\"module\":\"class\",\"content_type\":\"班级通知\",\"title\":\"家长会\",\"is_read\":0,\"content_id\":88,\"name\":\"赵老师\",\"content\":\"周五下午\","
                + "\"create_time_stamp\":1700000000,\"class\":[{\"id\":31,\"org_tre_name\":\"一年级->一班\"}]}]}"));
        MainActivity main = startConnected();
        click(main.findViewById(R.id.menu_news));
        RecyclerView chats = main.findViewById(R.id.recyclerview_slide);
        click(row(chats, 0));
        NewsNotifyActivity classes = follow(main, NewsNotifyActivity.class);
        // data_type=2 matches the message_type of the tapped chat row.
        assertEquals("{user_id=7, page_index=1, page_size=10, data_type=2}", server.requests("GET", "/appapi/message/get_class_message_list").get(0).query.toString());
        RecyclerView cards = classes.findViewById(R.id.recyclerview);
        assertEquals("[家长会]", rowTexts(cards, R.id.txt_title).toString());
        click(cards.getChildAt(0).findViewById(R.id.layout_notify_content));
        // set_read gets the card's own id, 300. The detail intent below gets content_id 88
        // instead, so the two ids must not be mixed up.
        assertEquals("{type=1, id=300}", server.requests("POST", "/api/message/set_read").get(0).form.toString());
        Intent detail = nextStarted(classes);
        assertEquals(InformDetailActivity.class.getName() + " 88", detail.getComponent().getClassName() + " " + detail.getIntExtra("id", 0));
        assertEquals(2, server.requests("GET", "/appapi/message/get_class_message_list").size()); // reloaded once read

        // The reload follows the push without a direct call from the test, so the next line polls
        // the request count instead of asserting it immediately.
        relay.push(SocketRelay.NOTIFY, 7, "{\"type\":\"notify\",\"message_type\":\"message\",\"app_message_type_int\":2}");
        until(() -> server.requests("GET", "/appapi/message/get_class_message_list").size() == 3);

        click(row(chats, 1));
        NewsNotifyActivity school = follow(main, NewsNotifyActivity.class);
        assertEquals("学校通知", text(school, R.id.txt_title));
        click(school.findViewById(R.id.ic_menu));
        NotifySettingActivity mute = follow(school, NotifySettingActivity.class);
        click(mute.findViewById(R.id.uiDisturbing));
        assertEquals("{user_id=7, type=1}", server.requests("POST", "/appapi/message/message_disturb_user").get(0).form.toString());
    }

    /**
     * The class_userid answer supplies class 31, which becomes classid in the list query. The
     * activity is started with an explicit intent after MainActivity is connected, so the session
     * state it reads is already set up.
     */
    ClassInformActivity openClassNotices() throws Exception {
        server.answer("GET", "/appapi/org/class_userid", ok("[{\"id\":\"31\",\"org_tre_name\":\"一年级->一班\"}]"));
        server.answer("GET", "/appapi/org/class_something", NOTICES);
        MainActivity main = startConnected();
        return start(ClassInformActivity.class, new Intent(main, ClassInformActivity.class)); // as the home grid's "notice2" opens it
    }

    /**
     * In the role-filtered list, no row shows edit or delete, including notice 89 by user 7. In
     * the "mine" tab the query swaps role_id=6 for user_id=7. The edit icon there reveals delete,
     * and a confirmed delete sends the notice id and removes the row locally.
     */
    @Test
    public void onlyTheAuthorsOwnNoticesOfferEditAndDelete() throws Exception {
        ClassInformActivity list = openClassNotices();
        assertEquals("{style=4, classid=31, page=1, size=10, data_type=2, role_id=6}", server.requests("GET", "/appapi/org/class_something").get(0).query.toString());
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertEquals("[家长会, 春游]", rowTexts(rows, R.id.txt_title).toString());
        for (int i = 0; i < 2; i++) {
            assertEquals(View.GONE, rows.getChildAt(i).findViewById(R.id.ic_edit).getVisibility());
            assertTrue(!rows.getChildAt(i).findViewById(R.id.txt_delete).isShown());
        }
        // Row visibility of the unread icon follows have_see_user: notice 88 has nobody in it, so
        // its icon shows, while notice 89 already lists user 7.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.ic_noread).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.ic_noread).getVisibility());

        click(list.findViewById(R.id.txt_menu)); // 我的
        ClassInformActivity mine = follow(list, ClassInformActivity.class);
        // This is the second list request (index 1); the first came from the role-filtered list.
        assertEquals("{style=4, classid=31, page=1, size=10, data_type=2, user_id=7}", server.requests("GET", "/appapi/org/class_something").get(1).query.toString());
        View row = list(mine).getChildAt(1);
        assertTrue(!row.findViewById(R.id.txt_delete).isShown());
        click(row.findViewById(R.id.ic_edit));
        assertTrue(row.findViewById(R.id.txt_delete).isShown());
        click(row.findViewById(R.id.txt_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure));
        assertEquals("{id=89}", server.requests("DELETE", "/api/message/class_message").get(0).form.toString());
        assertEquals("[家长会]", rowTexts(list(mine), R.id.txt_title).toString());
    }

    /**
     * Opening a notice records the view with a POST and then fetches the detail, both keyed by id
     * 89. Tapping the read line opens a popup whose remind action posts message_id. The edit menu
     * opens SendNoticeActivity prefilled from the detail, and saving PUTs the whole notice back
     * and finishes.
     */
    @Test
    public void aNoticesDetailCountsReadersRemindsAndIsEdited() throws Exception {
        server.answer("GET", "/api/message/class_message", DETAIL);
        ClassInformActivity list = openClassNotices();
        click(list(list).getChildAt(1));
        InformDetailActivity detail = follow(list, InformDetailActivity.class);
        assertEquals("{id=89}", server.requests("POST", "/api/message/class_message_record").get(0).form.toString());
        assertEquals("{id=89}", server.requests("GET", "/api/message/class_message").get(0).query.toString());
        assertEquals("带午饭", text(detail, R.id.txt_content));
        assertEquals("已读1人 未读2人", text(detail, R.id.txt_inform_read));

        click(detail.findViewById(R.id.txt_inform_read));
        // The popup is read from the application shadow because it is not attached to a dialog or
        // an activity result.
        PopupWindow stats = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        assertEquals("已读(1)", ((android.widget.TextView) stats.getContentView().findViewById(R.id.txt_read_count)).getText().toString());
        click(stats.getContentView().findViewById(R.id.txt_remind));
        assertEquals("{message_id=89}", server.requests("POST", "/api/message/remind_user_noread").get(0).form.toString());

        click(detail.findViewById(R.id.txt_menu)); // 编辑, the author's own notice
        SendNoticeActivity edit = follow(detail, SendNoticeActivity.class);
        assertEquals("春游", ((EditText) edit.findViewById(R.id.ed_title)).getText().toString());
        ((EditText) edit.findViewById(R.id.ed_title)).setText("春游改期");
        click(edit.findViewById(R.id.txt_menu));
        // Form keys appear in insertion order: id and create_id from the detail, then role_id,
        // title, content, class_id and an empty file_path because attach was "".
        assertEquals("{id=89, create_id=7, role_id[0]=4, title=春游改期, content=带午饭, class_id[0]=31, file_path=}",
                server.requests("PUT", "/api/message/class_message").get(0).form.toString());
        assertTrue(edit.isFinishing());
    }

    /**
     * Validation runs title first, then content, each with its own toast and no request. A valid
     * notice is posted to all three default roles, 4, 5 and 6, and to class 31. The form then
     * finishes, and the list refetches.
     */
    @Test
    public void aNewNoticeNeedsATitleAndContentAndGoesToTheDefaultClassesAndRoles() throws Exception {
        server.answer("POST", "/api/message/class_message", ok("{\"id\":90}"));
        ClassInformActivity list = openClassNotices();
        click(list.findViewById(R.id.ic_send));
        SendNoticeActivity send = follow(list, SendNoticeActivity.class);
        // Index 1 because openClassNotices' list made the first class_userid request; the send
        // screen asks again with role_id 6.
        assertEquals("6", server.requests("GET", "/appapi/org/class_userid").get(1).query.get("role_id"));
        click(send.findViewById(R.id.txt_menu));
        assertEquals("请输入通知标题", toast());
        ((EditText) send.findViewById(R.id.ed_title)).setText("运动会");
        click(send.findViewById(R.id.txt_menu));
        assertEquals("请输入通知内容", toast());
        ((EditText) send.findViewById(R.id.ed_content)).setText("穿校服");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // meanwhile the list's refresh has settled
        click(send.findViewById(R.id.txt_menu));
        assertEquals("{create_id=7, role_id[0]=4, role_id[1]=5, role_id[2]=6, title=运动会, content=穿校服, class_id[0]=31}",
                server.requests("POST", "/api/message/class_message").get(0).form.toString());
        assertTrue(send.isFinishing());
        assertEquals(2, server.requests("GET", "/appapi/org/class_something").size()); // the list reloads with the new notice
    }

    /**
     * The news list asks for page_size=10, and the row title is the category in brackets followed
     * by the name. Opening a row fetches the detail and PUTs a click count, both with id 11. The
     * HTML content is rendered so its paragraph text is readable in txt_html.
     */
    @Test
    public void schoolNewsAreListedAndOpened() throws Exception {
        server.answer("GET", "/appapi/news/news_list", ok("{\"page_index\":1,\"page_max\":1,\"data_sum\":1,\"data\":[{\"id\":11,\"name\":\"开学通知\",\"category_name\":\"通知\",\"username\":\"教务处\",\"create_time\":\"2024-02-20 08:00:00\"}]}"));
        server.answer("GET", "/appapi/news/news_detail", ok("{\"name\":\"开学通知\",\"category_name\":\"通知\",\"user_name\":\"教务处\",\"create_time_stamp\":1700000000,"
                + "\"content\":\"<p>九月一日开学</p>\",\"create_id\":3}"));
        MainActivity main = startConnected();
        click(main.findViewById(R.id.txt_notice_more));
        NoticeListActivity news = follow(main, NoticeListActivity.class);
        List<String> asked = new ArrayList<>(); // the home ticker asks too (page_size=5)
        // The home screen's ticker also hits news_list, so the queries are collected and searched
        // rather than read by index.
        for (CampusServer.Request r : server.requests("GET", "/appapi/news/news_list")) asked.add(r.query.toString());
        assertTrue(asked.toString(), asked.contains("{page_index=1, page_size=10}"));
        RecyclerView rows = news.findViewById(R.id.recyclerview);
        assertEquals("[【通知】开学通知]", rowTexts(rows, R.id.txt_name).toString());
        click(rows.getChildAt(0));
        NoticeDetailActivity detail = follow(news, NoticeDetailActivity.class);
        assertEquals("{id=11}", server.requests("GET", "/appapi/news/news_detail").get(0).query.toString());
        assertEquals("{id=11}", server.requests("PUT", "/appapi/news/add_new_click").get(0).form.toString());
        assertEquals("教务处", text(detail, R.id.txt_username));
        assertTrue(text(detail, R.id.txt_html).contains("九月一日开学"));
    }

    /**
     * Three answers are registered for news_list, and the test relies on them being used in order:
     * page 1 of 2, a 500, then page 2. Loading more hits the 500 and hides the list behind the
     * error view. Retry then repeats the page 2 request and shows both rows.
     */
    @Test
    public void aNewsPageThatFailedShowsTheListAgainOnceItsRetryLoadsIt() throws Exception {
        String row = "{\"id\":11,\"name\":\"开学通知\",\"category_name\":\"通知\",\"username\":\"教务处\",\"create_time\":\"2024-02-20 08:00:00\"}";
        server.answer("GET", "/appapi/news/news_list", ok("{\"page_index\":1,\"page_max\":2,\"data_sum\":2,\"data\":[" + row + "]}"));
        server.answer("GET", "/appapi/news/news_list", 500, "");
        server.answer("GET", "/appapi/news/news_list", ok("{\"page_index\":2,\"page_max\":2,\"data_sum\":2,\"data\":[" + row.replace("开学", "放假") + "]}"));
        NoticeListActivity news = start(NoticeListActivity.class, new Intent(MyApplication.getInstance(), NoticeListActivity.class));
        RecyclerView rows = news.findViewById(R.id.recyclerview);
        news.onLoadMore(news.findViewById(R.id.refreshLayout)); // the list is pulled up for its second page
        settle();
        assertFalse(rows.isShown());
        View retry = news.findViewById(R.id.retry_button);
        while (!retry.hasOnClickListeners()) retry = (View) retry.getParent(); // a tap on it reaches the error view
        click(retry);
        // The third request (index 2) must still ask for page_index=2, which shows the failed page
        // was not skipped.
        assertEquals("{page_index=2, page_size=10}", server.requests("GET", "/appapi/news/news_list").get(2).query.toString());
        assertTrue(rows.isShown());
        assertEquals("[【通知】开学通知, 【通知】放假通知]", rowTexts(rows, R.id.txt_name).toString());
    }

    /**
     * The detail gets an attachment path and file_type. The edit screen shows only the last path
     * segment as the file name. Closing it clears the path, so the PUT carries file_path as an
     * empty string instead of resending "/up/plan.pdf".
     */
    @Test
    public void anAttachmentRemovedWhileEditingIsNotSentAgain() throws Exception {
        server.answer("GET", "/api/message/class_message", DETAIL.replace("\"attach\":\"\"", "\"attach\":\"/up/plan.pdf\",\"file_type\":1"));
        ClassInformActivity list = openClassNotices();
        click(list(list).getChildAt(1));
        InformDetailActivity detail = follow(list, InformDetailActivity.class);
        click(detail.findViewById(R.id.txt_menu)); // 编辑
        SendNoticeActivity edit = follow(detail, SendNoticeActivity.class);
        assertEquals("plan.pdf", text(edit, R.id.txt_file_name));
        click(edit.findViewById(R.id.ic_close));
        click(edit.findViewById(R.id.txt_menu));
        assertEquals("", server.requests("PUT", "/api/message/class_message").get(0).form.get("file_path"));
    }
}
