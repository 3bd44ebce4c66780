/*
 * Drives the Discover tab under Robolectric against the test's CampusServer, with canned JSON
 * queued through server.answer. Each test starts a screen, clicks through it, then checks two
 * things: the requests the app sent, with their query or form maps compared as strings, and what
 * the views show. classFeed calls teacher() and queues one class list and one answer per feed page
 * before opening the tab. Fragments are found by type through fragment(), and comment rows are
 * flattened to one string through comments(), so whole lists are compared at once.
 */
package com.quamevio.smartcampus.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.activity.discover.DiscoverItemActivity;
import com.quamevio.smartcampus.activity.discover.DiscoverSendActivity;
import com.quamevio.smartcampus.activity.live.LiveActivity;
import com.quamevio.smartcampus.activity.openlesson.FileDownloadActivity;
import com.quamevio.smartcampus.activity.resource.SubjectDetailActivity;
import com.quamevio.smartcampus.activity.userdiary.UserDiaryActivity;
import com.quamevio.smartcampus.bean.event.EventAttention;
import com.quamevio.smartcampus.fragments.discover.DiscoverAttenFragment;
import com.quamevio.smartcampus.fragments.discover.DiscoverGradeFragment;
import com.quamevio.smartcampus.utils.webview.CommentClickTextView;

import org.greenrobot.eventbus.EventBus;
import sj.keyboard.XhsEmoticonsKeyBoard;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

/** The Discover tab: the class feed, the followed users' feed, posting, and one post's page. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest extends MediaTestBase {
    /**
     * A class post with id 41 by creator 12, holding one top-level comment (parent_id 0) by user
     * 13. Other tests build variants by replacing exact substrings of this text, such as the
     * "receive_id":12}] tail or the show_type field. Editing those substrings makes the replace
     * calls match nothing, and the variants quietly become the plain post.
     */
    static final String POST = "{\"id\":41,\"create_id\":12,\"create_name\":\"赵老师\",\"class_name\":\"一年级一班\",\"app_content\":\"今天春游\",\"show_type\":\"1\","
            + "\"update_time_stamp\":1700000000,\"is_dianzan\":0,\"comment\":[{\"id\":80,\"class_group_id\":41,\"app_content\":\"真好\",\"create_id\":13,"
            + "\"create_name\":\"钱家长\",\"parent_id\":0,\"receive_id\":12}]}";

    /**
     * Looks through the activity's fragments and one level of their child fragments, returning the
     * first instance of type. Deeper nesting is not searched. No match fails the test with an
     * AssertionError naming the class instead of returning null.
     */
    private static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c)) return type.cast(c);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The answers must be queued before startMain so the first loads find them. Each feed string
     * answers one GET of class_group in the order given.
     */
    private MainActivity classFeed(String... feeds) throws Exception {
        teacher();
        server.answer("GET", "/appapi/org/class_userid", ok("[{\"id\":\"31\",\"org_tre_name\":\"一年级->一班\"}]"));
        for (String feed : feeds) server.answer("GET", "/appapi/org/class_group", feed);
        MainActivity main = startMain();
        // Switching to the Discover menu item creates the feed fragment that fragment() later
        // looks up.
        click(main.findViewById(R.id.menu_discover));
        return main;
    }

    /**
     * Takes the txt_comment text of every row in the post's comment list and removes all
     * whitespace, so a row compares as "name：text" whatever spacing or line breaks the view adds.
     */
    private static String comments(View post) {
        return texts(tall((RecyclerView) post.findViewById(R.id.recyler_comment)), R.id.txt_comment).toString().replaceAll("\\s", "");
    }

    @Test
    public void theClassFeedTakesLikesAndComments() throws Exception {
        // Covers the like toggle, which posts and then deletes the same form, and the empty-reply
        // check before a real comment is sent.
        MainActivity main = classFeed(page(1, POST));
        server.answer("POST", "/appapi/org/class_group_comment", ok("{\"id\":90}"));
        DiscoverGradeFragment feed = fragment(main, DiscoverGradeFragment.class);
        // class_id 31 comes from the queued class_userid answer, and paging starts at page_index 1
        // with page_size 10.
        assertEquals("{userid=7, class_id=31, authority=1, page_index=1, page_size=10, authority_user_id=7, is_all=1}",
                server.requests("GET", "/appapi/org/class_group").get(0).query.toString());
        View post = tall(feed.recyclerView).getChildAt(0);
        assertEquals("[钱家长：真好]", comments(post));

        // The like icon toggles: the first click POSTs to dianzan and marks the icon selected with
        // the liked-users row shown, and the second DELETEs with the same form and hides that row.
        View like = post.findViewById(R.id.ic_like);
        click(like);
        assertEquals("{class_group_id=41, userid=7}", server.requests("POST", "/appapi/org/dianzan").get(0).form.toString());
        assertTrue(like.isSelected());
        assertEquals(View.VISIBLE, post.findViewById(R.id.layout_like_user).getVisibility());
        click(like);
        assertEquals("{class_group_id=41, userid=7}", server.requests("DELETE", "/appapi/org/dianzan").get(0).form.toString());
        assertEquals(View.GONE, post.findViewById(R.id.layout_like_user).getVisibility());

        // ic_review opens the fragment's shared emoji keyboard for a top-level comment on this
        // post. Sending empty input only shows a toast and records no request, so get(0) later is
        // the real comment.
        click(post.findViewById(R.id.ic_review));
        EditText input = feed.emojiKeyBoardDiscoverReview.getEtChat();
        click(feed.emojiKeyBoardDiscoverReview.getBtnSend());
        assertEquals(str(R.string.toast_empty_reply), toast());
        input.setText("明天见");
        click(feed.emojiKeyBoardDiscoverReview.getBtnSend());
        // parent_id 0 with receive_id 12, the post's creator, marks a top-level comment, and
        // create_id 7 is the current user.
        assertEquals("{content=明天见, class_group_id=41, create_id=7, parent_id=0, receive_id=12}",
                server.requests("POST", "/appapi/org/class_group_comment").get(0).form.toString());
        // After a successful send the new comment is appended at the end of the list and the input
        // is cleared.
        assertEquals("[钱家长：真好,张老师：明天见]", comments(tall(feed.recyclerView).getChildAt(0)));
        assertEquals("", input.getText().toString());
    }

    /**
     * Builds a "comment_re" JSON member holding one reply by user 14 to user `to`. The caller
     * splices it inside a comment object and supplies the surrounding comma and braces.
     */
    private static String reply(int id, String text, int to, String toName) {
        return "\"comment_re\":[{\"id\":" + id + ",\"class_group_id\":41,\"app_content\":\"" + text + "\",\"create_id\":14,\"create_name\":\"孙家长\","
                + "\"parent_id\":1,\"receive_id\":" + to + ",\"receive_name\":\"" + toName + "\"}]";
    }

    @Test
    public void aReplyToAReplyJoinsItsThreadAndADeletedCommentTakesItsReplies() throws Exception {
        // The post gets two top-level comments, each with one reply. Comment 80 has reply 81 to
        // user 13, and comment 82, written by the current user 7, has reply 83 to user 7.
        MainActivity main = classFeed(page(1, POST.replace("\"receive_id\":12}]", "\"receive_id\":12," + reply(81, "同意", 13, "钱家长")
                + "},{\"id\":82,\"class_group_id\":41,\"app_content\":\"收到\",\"create_id\":7,\"create_name\":\"张老师\",\"parent_id\":0,\"receive_id\":12,"
                + reply(83, "谢谢", 7, "张老师") + "}]")));
        server.answer("POST", "/appapi/org/class_group_comment", ok("{\"id\":90}"));
        server.answer("DELETE", "/appapi/org/class_group_comment", ok("{}"));
        DiscoverGradeFragment feed = fragment(main, DiscoverGradeFragment.class);
        View post = tall(feed.recyclerView).getChildAt(0);
        // Each reply is listed right after its parent comment, as "replier回复receiver：text".
        assertEquals("[钱家长：真好,孙家长回复钱家长：同意,张老师：收到,孙家长回复张老师：谢谢]", comments(post));

        // Row 1 is reply 81. Clicking its clickable span makes the next send a reply inside that
        // thread.
        TextView answered = tall((RecyclerView) post.findViewById(R.id.recyler_comment)).getChildAt(1).findViewById(R.id.txt_comment);
        Spanned text = (Spanned) answered.getText();
        text.getSpans(0, text.length(), CommentClickTextView.class)[0].onClick(answered);
        feed.emojiKeyBoardDiscoverReview.getEtChat().setText("好的");
        click(feed.emojiKeyBoardDiscoverReview.getBtnSend());
        // parent_id is 81, the tapped reply's own id, and receive_id is 14, that reply's author,
        // not the author of comment 80.
        assertEquals("{content=好的, class_group_id=41, create_id=7, parent_id=81, receive_id=14}",
                server.requests("POST", "/appapi/org/class_group_comment").get(0).form.toString());
        post = tall(feed.recyclerView).getChildAt(0);
        // The new reply lands right after the reply it answers, ahead of comment 82.
        assertEquals("[钱家长：真好,孙家长回复钱家长：同意,张老师回复孙家长：好的,张老师：收到,孙家长回复张老师：谢谢]", comments(post));

        // After the insert, row 3 is comment 82. A long press opens a dialog whose delete item
        // leads to a confirmation dialog.
        tall((RecyclerView) post.findViewById(R.id.recyler_comment)).getChildAt(3).findViewById(R.id.txt_comment).performLongClick();
        click(dialog().findViewById(R.id.txt_delete));
        click(dialog().findViewById(R.id.txt_sure));
        // Only the comment id is sent, and removing comment 82 also drops its reply 83 from the
        // list.
        assertEquals("{id=82}", server.requests("DELETE", "/appapi/org/class_group_comment").get(0).form.toString());
        assertEquals("[钱家长：真好,孙家长回复钱家长：同意,张老师回复孙家长：好的]", comments(tall(feed.recyclerView).getChildAt(0)));
    }

    @Test
    public void aPostsFileOpensItsDownload() throws Exception {
        // Adds one resource with file_type 1 to the post. Its resource_name is what the link row
        // shows.
        MainActivity main = classFeed(page(1, POST.replace("\"show_type\":\"1\"",
                "\"show_type\":\"1\",\"resource\":[{\"id\":5,\"file_type\":1,\"path\":\"/up/a.doc\",\"resource_name\":\"教案.doc\"}]")));
        View post = tall(fragment(main, DiscoverGradeFragment.class).recyclerView).getChildAt(0);
        assertEquals("教案.doc", ((TextView) post.findViewById(R.id.txt_link_content)).getText().toString());
        allowStorage();
        click(post.findViewById(R.id.layout_link_file));
        // Clicking the file row starts FileDownloadActivity from the main activity.
        assertEquals(FileDownloadActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void theFollowedUsersFeedOpensEachKindOfItem() throws Exception {
        login("6", "教师", "6", false); // no class: the Discover tab is this feed
        // The four items cover res_type 0, res_type 2 with detail type 2, res_type 2 with detail
        // type 1, and res_type 3. The second has the literal string "null" as its res_name.
        server.answer("GET", "/api/message/message_user", page(4, "{\"create_id\":12,\"name\":\"王老师\",\"title\":\"开始了直播\",\"res_type\":0,\"content_id\":21,\"res_name\":\"语文直播\"},"
                + "{\"create_id\":12,\"name\":\"王老师\",\"title\":\"写了日记\",\"res_type\":2,\"res_detailType\":2,\"content_id\":61,\"res_name\":\"null\"},"
                + "{\"create_id\":13,\"name\":\"李老师\",\"title\":\"上传了资源\",\"res_type\":2,\"res_detailType\":1,\"content_id\":41,\"res_name\":\"教案\"},"
                + "{\"create_id\":13,\"name\":\"李老师\",\"title\":\"上传了文档\",\"res_type\":3,\"content_id\":42,\"res_name\":\"文档\"}"));
        MainActivity main = startMain();
        click(main.findViewById(R.id.menu_discover));
        DiscoverAttenFragment feed = fragment(main, DiscoverAttenFragment.class);
        // The feed asks for data_type 1 and type 2 for the current user, starting at page 1.
        assertEquals("{user_id=7, data_type=1, type=2, page_index=1, page_size=10}", server.requests("GET", "/api/message/message_user").get(0).query.toString());
        RecyclerView rows = tall(feed.recyclerView);
        assertEquals(Arrays.asList("王老师", "王老师", "李老师", "李老师"), texts(rows, R.id.txt_user_name));
        // The literal "null" res_name is shown as empty text.
        assertEquals("", ((TextView) rows.getChildAt(1).findViewById(R.id.txt_name)).getText().toString());
        // Rows 0 to 2 open the live, diary and subject-detail screens in that order. Row 3, with
        // res_type 3, opens nothing, which the assertNull below checks.
        Class<?>[] opens = {LiveActivity.class, UserDiaryActivity.class, SubjectDetailActivity.class};
        for (int i = 0; i < 3; i++) {
            click(rows.getChildAt(i).findViewById(R.id.layout_resource));
            assertEquals(opens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
        click(rows.getChildAt(3).findViewById(R.id.layout_resource));
        assertNull(nextStarted(main));
        EventBus.getDefault().post(new EventAttention("12", true)); // a follow elsewhere reloads it
        settle();
        // The reload shows as a second GET of message_user.
        assertEquals(2, server.requests("GET", "/api/message/message_user").size());
    }

    @Test
    public void aTeacherPostsTextALinkAndPhotosToTheClass() throws Exception {
        MainActivity main = classFeed(page(1, POST));
        allowStorage();
        // The camera grant reuses LiveCreatorTest's permission constant.
        grant(LiveCreatorTest.CAMERA);
        DiscoverGradeFragment feed = fragment(main, DiscoverGradeFragment.class);

        // icMore opens a chooser dialog with text, link and photo entries. The text and link
        // entries start DiscoverSendActivity directly.
        click(feed.icMore);
        click(dialog().findViewById(R.id.layout_txt));
        DiscoverSendActivity text = follow(main, DiscoverSendActivity.class);
        // The range label is the org_tre_name from the class_userid answer.
        assertEquals("一年级->一班", ((TextView) text.findViewById(R.id.txt_send_range)).getText().toString());
        click(text.findViewById(R.id.txt_menu));
        // Sending with empty content only toasts, so the first recorded class_group POST is the
        // one below.
        assertEquals(str(R.string.toast_empty_discovercontent), toast());
        ((EditText) text.findViewById(R.id.in_content)).setText("明天带水壶");
        click(text.findViewById(R.id.txt_menu));
        // Class ids go out as an indexed array key, class_id[0], together with authority 1.
        assertEquals("{content=明天带水壶, create_id=7, authority=1, class_id[0]=31}", server.requests("POST", "/appapi/org/class_group").get(0).form.toString());
        assertTrue(text.isFinishing());
        // A successful send finishes the screen with the SendSuccess result code.
        assertEquals(DiscoverSendActivity.SendSuccess, shadowOf(text).getResultCode());

        click(feed.icMore);
        click(dialog().findViewById(R.id.layout_link));
        DiscoverSendActivity link = follow(main, DiscoverSendActivity.class);
        ((EditText) link.findViewById(R.id.in_content)).setText("春游攻略");
        click(link.findViewById(R.id.txt_menu));
        // In link mode a post without a link is refused with a toast.
        assertEquals(str(R.string.toast_empty_link_url), toast());
        click(link.findViewById(R.id.ic_add));
        Dialog add = dialog();
        ((EditText) add.findViewById(R.id.in_link)).setText("不是链接");
        ((EditText) add.findViewById(R.id.in_link_name)).setText("攻略");
        click(add.findViewById(R.id.txt_sure));
        // Text that is not a URL is refused with a toast and the dialog stays open, so the same
        // dialog can be confirmed again after a correction.
        assertEquals(str(R.string.err_in_link_format), toast());
        ((EditText) add.findViewById(R.id.in_link)).setText("http://campus.example/guide");
        click(add.findViewById(R.id.txt_sure));
        click(link.findViewById(R.id.txt_menu));
        // The link post is get(1) because the text post is get(0). The link name and URL are added
        // as href_name and href_url.
        assertEquals("{content=春游攻略, create_id=7, authority=1, class_id[0]=31, href_name=攻略, href_url=http://campus.example/guide}",
                server.requests("POST", "/appapi/org/class_group").get(1).form.toString());

        // photos: the picker's result comes back through the main screen to the feed
        server.answer("POST", "/appapi/resource/res_upload", ok("{\"status\":\"1\",\"file_path\":\"/up/p1.jpg\",\"file_name\":\"p1.jpg\",\"post_fix\":\"jpg\"}"));
        // The two upload answers are used one per photo, in order.
        server.answer("POST", "/appapi/resource/res_upload", ok("{\"status\":\"1\",\"file_path\":\"/up/p2.jpg\",\"file_name\":\"p2.jpg\",\"post_fix\":\"jpg\"}"));
        click(feed.icMore);
        click(dialog().findViewById(R.id.layout_photo));
        Intent picker = nextStarted(main);
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        // The picker's result carries the absolute paths of files that exist in the app's files
        // directory.
        for (String name : new String[]{"p1.jpg", "p2.jpg"}) {
            File photo = new File(application().getFilesDir(), name);
            photo.createNewFile();
            chosen.add(photo.getAbsolutePath());
        }
        // The picker result is delivered to the main activity under the EXTRA_SELECTED_PHOTOS key.
        // From there the feed forwards it to a new send screen.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", chosen));
        settle();
        DiscoverSendActivity photos = follow(main, DiscoverSendActivity.class);
        ((EditText) photos.findViewById(R.id.in_content)).setText("春游照片");
        click(photos.findViewById(R.id.txt_menu));
        // The uploads finish off the main thread. The loop polls up to 100 times at 50 ms (about 5
        // s) until the third class_group POST appears, settling the main looper each round.
        for (int i = 0; i < 100 && server.requests("POST", "/appapi/org/class_group").size() < 3; i++) {
            Thread.sleep(50);
            settle();
        }
        assertEquals(2, server.requests("POST", "/appapi/resource/res_upload").size());
        // Each upload answer's file_path, file_name and post_fix become picture[i][path],
        // picture[i][name] and picture[i][postfix], in selection order.
        assertEquals("{content=春游照片, create_id=7, authority=1, class_id[0]=31, picture[0][path]=/up/p1.jpg, picture[0][name]=p1.jpg, "
                + "picture[0][postfix]=jpg, picture[1][path]=/up/p2.jpg, picture[1][name]=p2.jpg, picture[1][postfix]=jpg}",
                server.requests("POST", "/appapi/org/class_group").get(2).form.toString());

        // A SendSuccess result makes the feed reload, which shows as a second GET of class_group.
        shadowOf(main).receiveResult(nextStartedOr(main), DiscoverSendActivity.SendSuccess, null);
        settle();
        assertEquals(2, server.requests("GET", "/appapi/org/class_group").size());
    }

    /**
     * Returns the next intent the main activity started or, when none is pending, a fresh intent
     * for DiscoverSendActivity, so a result can still be delivered.
     */
    private static Intent nextStartedOr(MainActivity main) {
        Intent next = nextStarted(main);
        return next != null ? next : new Intent(application(), DiscoverSendActivity.class);
    }

    @Test
    public void onePostOpensFromANoticeWithItsCommentBox() throws Exception {
        teacher();
        // The two queued answers serve the two starts that load data, in turn: first the post,
        // then an object with id 0.
        server.answer("GET", "/appapi/org/class_group_info", ok(POST));
        server.answer("GET", "/appapi/org/class_group_info", ok("{\"id\":0}"));
        server.answer("POST", "/appapi/org/class_group_comment", ok("{\"id\":91}"));
        Intent intent = new Intent(application(), DiscoverItemActivity.class); // as the notice row builds it
        // The groupId extra becomes class_group_id in the info request.
        intent.putExtra("groupId", 41);
        DiscoverItemActivity item = start(DiscoverItemActivity.class, intent);
        assertEquals("{userid=7, class_group_id=41}", server.requests("GET", "/appapi/org/class_group_info").get(0).query.toString());
        assertEquals("赵老师", ((TextView) item.findViewById(R.id.txt_username)).getText().toString());
        assertEquals("今天春游", ((TextView) item.findViewById(R.id.txt_content)).getText().toString());
        // The item screen has its own keyboard under the same id. Sending from it makes a
        // top-level comment to the post's creator, like in the feed.
        XhsEmoticonsKeyBoard box = item.findViewById(R.id.emojiKeyBoardDiscoverReview);
        box.getEtChat().setText("收到");
        click(box.getBtnSend());
        assertEquals("{content=收到, class_group_id=41, create_id=7, parent_id=0, receive_id=12}",
                server.requests("POST", "/appapi/org/class_group_comment").get(0).form.toString());

        // The second start gets the id-0 answer and shows the empty_discover toast.
        start(DiscoverItemActivity.class, intent);
        assertEquals(str(R.string.empty_discover), toast());
        // With groupId 0 the activity finishes as soon as it starts.
        intent.putExtra("groupId", 0);
        assertTrue(start(DiscoverItemActivity.class, intent).isFinishing());
    }

    @Test
    public void photosKeptInThePreviewStayInThePost() throws Exception {
        teacher();
        ArrayList<String> chosen = new ArrayList<>();
        for (String name : new String[]{"p1.jpg", "p2.jpg"}) {
            File photo = new File(application().getFilesDir(), name);
            photo.createNewFile();
            chosen.add(photo.getAbsolutePath());
        }
        Intent picked = new Intent(application(), DiscoverSendActivity.class); // as the class feed forwards the picker's result
        picked.putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", chosen);
        // These extras copy the forwarded result: request code 71, RESULT_OK and the class id 31
        // as gradeId.
        picked.putExtra("requestCode", 71);
        picked.putExtra("resultCode", Activity.RESULT_OK);
        picked.putExtra("gradeId", "31");
        DiscoverSendActivity send = start(DiscoverSendActivity.class, picked);
        BGASortableNinePhotoLayout grid = send.findViewById(R.id.img_photoLayout);
        // Child 1 of the grid is the second photo cell. Clicking its first child starts the
        // preview screen.
        click(((ViewGroup) grid.getChildAt(1)).getChildAt(0));
        Intent preview = nextStarted(send);
        // The preview returns only the first photo as kept.
        shadowOf(send).receiveResult(preview, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", new ArrayList<>(chosen.subList(0, 1))));
        settle();
        // The grid's data is replaced by the preview's kept list, so the dropped photo leaves the
        // post.
        assertEquals(chosen.subList(0, 1), grid.getData());
    }
}
