/*
 * Checks the conversations tab of MainActivity: the title's unread count, updates pushed through
 * the relay's sockets, pinning and deleting from each row's slide menu, and the forced sign-out
 * when the same account logs in elsewhere. ROWS supplies one private chat, one group chat and two
 * notice rows (message_type 1 and 2); only the first notice has do-not-disturb set. news switches
 * to the tab and returns the NewsFragment's view. titles reads the adapter's data rather than the
 * laid-out rows, so rows scrolled off screen still count.
 */
package com.quamevio.smartcampus.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.activity.login.LoginActivity;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.adapter.NewsAdapter;
import com.quamevio.smartcampus.bean.data.NewsBean;
import com.quamevio.smartcampus.fragments.main.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import relay.SocketRelay;

/** The conversations tab: counts (live through the relay), pin and delete from the slide menu. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest extends MessagingTestBase {
    /**
     * Unread counts 1, 2, 3 and 4. The 学校通知 row has is_disturb 1, so its 3 is left out of the
     * tab's count and it shows the mute icon.
     */
    static final String ROWS = ok("[{\"send_id\":9,\"receive_id\":7,\"message_type\":0,\"title_name\":\"李同学\",\"content\":\"在吗\",\"type\":0,\"no_read_count\":1},"
            + "{\"group_id\":\"12\",\"message_type\":3,\"title_name\":\"三班群\",\"content\":\"好\",\"type\":0,\"no_read_count\":2,\"user_group_status\":1},"
            + "{\"message_type\":1,\"title_name\":\"学校通知\",\"content\":\"放假\",\"is_disturb\":1,\"no_read_count\":3},"
            + "{\"message_type\":2,\"title_name\":\"班级通知\",\"content\":\"开会\",\"is_disturb\":0,\"no_read_count\":4}]");

    /**
     * Fails the test if no NewsFragment is attached after switching tabs.
     */
    View news(MainActivity main) throws Exception {
        click(main.findViewById(R.id.menu_news));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof NewsFragment) return f.getView();
        throw new AssertionError("no conversations tab");
    }

    static List<String> titles(RecyclerView rows) {
        List<String> out = new ArrayList<>();
        for (NewsBean b : ((NewsAdapter) rows.getAdapter()).getDataList()) out.add(b.getTitle_name());
        return out;
    }

    @Test
    public void countsLeaveOutDoNotDisturbRowsOnlyAndFollowTheSockets() throws Exception {
        server.answer("GET", "/appapi/message/user_chat_list", ROWS);
        MainActivity main = startConnected();
        View news = news(main);
        RecyclerView rows = news.findViewById(R.id.recyclerview_slide);
        assertEquals(Arrays.asList("李同学", "三班群", "学校通知", "班级通知"), titles(rows));
        // 1 + 2 + 4 = 7.
        assertEquals("消息(7)", ((TextView) news.findViewById(R.id.txt_title)).getText().toString()); // 1 + 2 + 4, school on DND
        assertEquals(View.VISIBLE, row(rows, 2).findViewById(R.id.ic_no_notity).getVisibility());

        // A peer logs in as user 9 on the chat socket and says something to 7. The private row's
        // unread rises from 1 to 2, so the title goes from 7 to 8, and the row's content becomes
        // the new text.
        SocketRelay.Peer peer = new SocketRelay.Peer(SocketRelay.CHAT).frame("{\"type\":\"login\",\"uid\":9}");
        peer.frame("{\"type\":\"say\",\"to_client_id\":\"7\",\"say_type\":0,\"content\":\"老师好\"}");
        until(() -> "消息(8)".contentEquals(((TextView) news.findViewById(R.id.txt_title)).getText()));
        assertEquals("老师好", ((TextView) row(rows, 0).findViewById(R.id.txt_content)).getText().toString());
        peer.close();

        // A notify push for user 7 makes the tab reload its list, seen as a second user_chat_list
        // request.
        relay.push(SocketRelay.NOTIFY, 7, "{\"type\":\"notify\",\"message_type\":\"message\",\"app_message_type_int\":2}");
        until(() -> server.requests("GET", "/appapi/message/user_chat_list").size() == 2);
    }

    @Test
    public void onlyChatsArePinnedOrDeleted() throws Exception {
        // Answers are used in order: three full lists for the first load and the reloads after the
        // two accepted pins, then a fourth for the reload after the delete.
        for (int i = 0; i < 3; i++) server.answer("GET", "/appapi/message/user_chat_list", ROWS); // start, two pins
        // The regex drops the first object starting with send_id 9, up to its closing "},", which
        // removes the private chat with 李同学.
        server.answer("GET", "/appapi/message/user_chat_list", ROWS.replaceFirst("\\{\"send_id\":9.*?\\},", "")); // after the delete
        MainActivity main = startConnected();
        RecyclerView rows = news(main).findViewById(R.id.recyclerview_slide);

        // A private chat is pinned by POST with the other user's id, a group by PUT to
        // chatGroupTop with the group id 12.
        click(row(rows, 0).findViewById(R.id.txt_top));
        assertEquals("{user_id=7, otheruserid=9}", server.requests("POST", "/appapi/message/top_user_chat").get(0).form.toString());
        click(row(rows, 1).findViewById(R.id.txt_top));
        assertEquals("{user_id=7, id=12}", server.requests("PUT", "/appapi/message/chatGroupTop").get(0).form.toString());
        // A notice row cannot be pinned: a toast and no reload, so the lists asked stay at three.
        click(row(rows, 2).findViewById(R.id.txt_top));
        assertEquals("该会话不能置顶", toast());
        assertEquals(3, server.requests("GET", "/appapi/message/user_chat_list").size()); // reloaded after each pin

        click(row(rows, 3).findViewById(R.id.txt_delete));
        assertEquals("该会话不能删除", toast());
        // Deleting a private chat first asks for confirmation in a dialog; only txt_sure sends the
        // DELETE.
        click(row(rows, 0).findViewById(R.id.txt_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure));
        assertEquals("{user_id=7, otheruserid=9}", server.requests("DELETE", "/appapi/message/user_chat_list").get(0).form.toString());
        // The reload after the delete uses the fourth answer, so the private chat is gone.
        assertEquals(Arrays.asList("三班群", "学校通知", "班级通知"), titles(rows));
    }

    @Test
    public void aLoginElsewhereSignsTheUserOutThroughTheUserSocket() throws Exception {
        MainActivity main = startConnected();
        // The user socket logs in with the token lt7 that the base class stores.
        assertEquals("lt7", relay.received(SocketRelay.USER, "login").get(0).getString("token"));
        // An outlogin frame sent to the holder of token lt7 on the user socket.
        assertEquals(1, relay.push(SocketRelay.USER, "lt7", "{\"type\":\"outlogin\"}"));
        until(() -> "您的账号已在别处登录，请重新登录".equals(toast()));
        // Signing out starts LoginActivity, asks the server to end the session, and clears the
        // local login.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(1, server.requests("DELETE", "/api/login/login").size());
        assertTrue(!AppManager.isLogin());
        until(() -> relay.connections(SocketRelay.CHAT) == 0); // the chat socket is closed too
    }
}
