/*
 * Drives the address book, the org tree, contact search, the global search and follow-a-person
 * screens for the logged-in teacher, using Robolectric and a scripted campus server. Each test
 * first registers the server's answers. It then opens MainActivity through startConnected, or the
 * address book through openAddressBook, and moves to each next screen with follow. Searches are
 * typed with search, which fires the keyboard's search action. Assertions check both the rows a
 * screen shows and the exact query each request carried, read back from server.requests. The user
 * id 7 in every expected query is the teacher the base class logs in.
 */
package com.quamevio.smartcampus.messaging;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.activity.imchat.AddressBookActivity;
import com.quamevio.smartcampus.activity.imchat.ChattingActivity;
import com.quamevio.smartcampus.activity.imchat.ContactAddActivity;
import com.quamevio.smartcampus.activity.imchat.ContactListActivity;
import com.quamevio.smartcampus.activity.imchat.OrgContactActivity;
import com.quamevio.smartcampus.activity.imchat.SearchContactActivity;
import com.quamevio.smartcampus.activity.imchat.SearchContactGroupActivity;
import com.quamevio.smartcampus.activity.my.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import campus.CampusServer;

/** The address book (its lists, the org tree, contact search), the global search and finding people to follow. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends MessagingTestBase {
    /**
     * One school root with two grades: 一年级 holds one class (id 31, level 4) and 二年级 has an empty
     * children list; the org test relies on both, on the empty grade for the "暂无班级" toast and on
     * class 31 for the pupil lookup.
     */
    static final String ORG = ok("[{\"name\":\"实验小学\",\"children\":[{\"id\":1,\"name\":\"一年级\",\"level\":3,\"children\":"
            + "[{\"id\":31,\"name\":\"一班\",\"level\":4,\"children\":[]}]},{\"id\":2,\"name\":\"二年级\",\"level\":3,\"children\":[]}]}]");
    /**
     * Pupils grouped under letter keys; the address book and the pupil lists are expected to show
     * them together as [李同学, 王同学].
     */
    static final String PUPILS = ok("{\"L\":[{\"id\":9,\"name\":\"李同学\"}],\"W\":[{\"id\":10,\"name\":\"王同学\"}]}");

    MainActivity main;

    /**
     * Registers the org tree, the class list (class 31, path 一年级->一班) and the recent chats before
     * the app starts, so the requests made while these screens open find an answer. It then goes
     * news tab, address-book icon, and returns the screen that opened.
     */
    AddressBookActivity openAddressBook() throws Exception {
        server.answer("GET", "/api/org/org", ORG);
        server.answer("GET", "/appapi/org/class_userid", ok("[{\"id\":\"31\",\"name\":\"一班\",\"org_tre_name\":\"一年级->一班\"}]"));
        server.answer("GET", "/appapi/message/get_recently_user_chat", GroupChatTest.RECENT);
        main = startConnected();
        click(main.findViewById(R.id.menu_news));
        click(main.findViewById(R.id.ic_book_addr));
        return follow(main, AddressBookActivity.class);
    }

    /**
     * Sets the text, then fires IME_ACTION_SEARCH as the keyboard's search key would; settle lets
     * the request and its reply run before the caller asserts.
     */
    static void search(EditText field, String key) throws InterruptedException {
        field.setText(key);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    @Test
    public void theAddressBookListsFriendsAndAClassesPupils() throws Exception {
        server.answer("GET", "/appapi/user/get_chat_friend", ok("{\"L\":[{\"id\":9,\"name\":\"李同学\"}]}"));
        server.answer("GET", "/appapi/user/student_mail_list", PUPILS);
        AddressBookActivity book = openAddressBook();
        // The school name comes from the org tree's root, and the contacts list shows the class's
        // pupils.
        assertEquals("实验小学", text(book, R.id.txt_school));
        assertEquals("[李同学, 王同学]", rowTexts(book.findViewById(R.id.recyler_contacts), R.id.txt_name).toString());

        click(book.findViewById(R.id.layout_friend));
        ContactListActivity friends = follow(book, ContactListActivity.class);
        // The friends list asks with type=1 for the logged-in user 7.
        assertEquals("{type=1, user_id=7}", server.requests("GET", "/appapi/user/get_chat_friend").get(0).query.toString());
        RecyclerView rows = friends.findViewById(R.id.recyclerView);
        assertEquals("[李同学]", rowTexts(rows, R.id.txt_name).toString());
        // Tapping a friend starts UserCenterActivity, with the friend's id passed as the string
        // extra "id" ("9").
        click(rows.getChildAt(0));
        Intent profile = nextStarted(friends);
        assertEquals(UserCenterActivity.class.getName() + " 9", profile.getComponent().getClassName() + " " + profile.getStringExtra("id"));

        click(book.findViewById(R.id.layout_student));
        ContactListActivity pupils = follow(book, ContactListActivity.class);
        assertEquals("{class_id=31, user_id=7}", server.requests("GET", "/appapi/user/student_mail_list").get(0).query.toString());
        assertEquals("[李同学, 王同学]", rowTexts(pupils.findViewById(R.id.recyclerView), R.id.txt_name).toString());
        // A search inside the pupil list sends student_mail_list again. Only the last request is
        // checked, because the earlier ones (address book, pupil list) carry no keyword.
        search(pupils.findViewById(R.id.edit_search), "王");
        List<CampusServer.Request> asked = server.requests("GET", "/appapi/user/student_mail_list");
        assertEquals("王", asked.get(asked.size() - 1).query.get("keyword"));
    }

    @Test
    public void theOrgTreeLeadsToAClassesPupilsAndContactsAreSearched() throws Exception {
        server.answer("GET", "/appapi/user/student_mail_list", PUPILS);
        server.answer("GET", "/appapi/user/all_mail_list", ok("[{\"id\":10,\"name\":\"王同学\"}]"));
        AddressBookActivity book = openAddressBook();
        click(book.findViewById(R.id.layout_org));
        OrgContactActivity org = follow(book, OrgContactActivity.class);
        // The tree's top level lists the root's children, the two grades.
        assertEquals("[一年级, 二年级]", rowTexts(visibleList(org), R.id.txt_name).toString());
        // 二年级 has no children, so tapping it shows a toast and stays on the grade level.
        click(visibleList(org).getChildAt(1));
        assertEquals("暂无班级", toast());
        // The first tap opens 一年级 and the second taps its only child, class 一班.
        click(visibleList(org).getChildAt(0));
        click(visibleList(org).getChildAt(0)); // 一班, a class
        // A class level offers three role rows; the second (学生) loads that class's pupils with
        // class_id=31.
        assertEquals("[教师, 学生, 家长]", rowTexts(visibleList(org), R.id.txt_name).toString());
        click(visibleList(org).getChildAt(1));
        assertEquals("{class_id=31, user_id=7}", server.requests("GET", "/appapi/user/student_mail_list").get(0).query.toString());
        assertEquals("[李同学, 王同学]", rowTexts(visibleList(org), R.id.txt_name).toString());

        click(book.findViewById(R.id.layout_search));
        SearchContactActivity search = follow(book, SearchContactActivity.class);
        // A key of one space gets the same toast as an empty one, so blank keys are refused before
        // any request.
        search(search.findViewById(R.id.edit_search), " ");
        assertEquals("请输入搜索内容", toast());
        search(search.findViewById(R.id.edit_search), "王");
        // The contact search sends its key as keyword to all_mail_list.
        assertEquals("{keyword=王, user_id=7}", server.requests("GET", "/appapi/user/all_mail_list").get(0).query.toString());
        assertEquals("[王同学]", rowTexts(search.findViewById(R.id.recyclerview), R.id.txt_name).toString());
    }

    /**
     * The org screen keeps one fragment per tree level and hides the ones behind. The loop keeps
     * the last fragment that is not hidden, in the fragment manager's order, and returns null when
     * every fragment is hidden.
     */
    static RecyclerView visibleList(OrgContactActivity org) {
        RecyclerView shown = null;
        for (Fragment f : org.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) shown = f.getView().findViewById(R.id.recyclerview);
        }
        return shown;
    }

    @Test
    public void theGlobalSearchFindsContactsAndGroups() throws Exception {
        // The contact half of the global search, answered with one paged result.
        server.answer("GET", "/appapi/user/check_chat_friend", ok("{\"page_index\":1,\"page_max\":1,\"data_sum\":1,\"data\":[{\"id\":9,\"name\":\"李同学\"}]}"));
        server.answer("GET", "/appapi/message/chatGroup", ok("[]")); // the socket's room list
        // chatGroup is answered twice: the first answer serves the room list the chat socket
        // fetches at start, this one the search. The search's keyword is therefore read from
        // request index 1.
        server.answer("GET", "/appapi/message/chatGroup", ok("{\"page_index\":1,\"page_max\":1,\"data_sum\":1,\"data\":[{\"id\":12,\"name\":\"三班群\",\"user_group_status\":1}]}"));
        main = startConnected();
        click(main.findViewById(R.id.menu_news));
        click(main.findViewById(R.id.layout_search));
        SearchContactGroupActivity search = follow(main, SearchContactGroupActivity.class);
        search(search.findViewById(R.id.edit_search), "");
        assertEquals("请输入搜索内容", toast());
        search(search.findViewById(R.id.edit_search), "三");
        // The contact half sends the key as name, the group half as keyword.
        assertEquals("三", server.requests("GET", "/appapi/user/check_chat_friend").get(0).query.get("name"));
        assertEquals("三", server.requests("GET", "/appapi/message/chatGroup").get(1).query.get("keyword"));
        assertEquals("[李同学]", rowTexts(search.findViewById(R.id.recyclerview_contact), R.id.txt_name).toString());
        RecyclerView groups = search.findViewById(R.id.recyclerview_group);
        assertEquals("[三班群]", rowTexts(groups, R.id.txt_name).toString());
        // Tapping a group result starts ChattingActivity with groupId "12".
        click(groups.getChildAt(0));
        Intent chat = nextStarted(search);
        assertEquals(ChattingActivity.class.getName() + " 12", chat.getComponent().getClassName() + " " + chat.getStringExtra("groupId"));
    }

    @Test
    public void peopleAreFoundAndFollowedButNotOneself() throws Exception {
        // The results include the searching teacher itself (id 7) next to 李同学 (id 9), both not yet
        // followed.
        server.answer("GET", "/appapi/user/check_chat_friend", ok("[{\"id\":9,\"name\":\"李同学\",\"is_relation\":0},{\"id\":7,\"name\":\"张老师\",\"is_relation\":0}]"));
        AddressBookActivity book = openAddressBook();
        click(book.findViewById(R.id.ic_menu));
        ContactAddActivity add = follow(book, ContactAddActivity.class);
        search(add.findViewById(R.id.edit_search), "");
        assertEquals("请输入搜索内容", toast());
        search(add.findViewById(R.id.edit_search), "李");
        // Besides the key, the query carries the fixed flags check_power=1, status=1, data_type=0,
        // the org_id 1 and the user as userid.
        assertEquals("{check_power=1, status=1, name=李, org_id=1, data_type=0, userid=7}",
                server.requests("GET", "/appapi/user/check_chat_friend").get(0).query.toString());
        RecyclerView rows = add.findViewById(R.id.recyclerview);
        // is_relation 0 makes both rows start with the 关注 label.
        assertEquals(Arrays.asList("关注", "关注"), rowTexts(rows, R.id.txt_attention));
        click(rows.getChildAt(0).findViewById(R.id.layout_attention));
        // Following row 0 sends bind_relation for follow_id 9 and flips only that row's label.
        assertEquals("{user_id=7, follow_id=9, type=0}", server.requests("GET", "/appapi/user/bind_relation").get(0).query.toString());
        assertEquals(Arrays.asList("已关注", "关注"), rowTexts(rows, R.id.txt_attention));
        // Row 1 is the user's own id 7: the follow is refused with a toast, and bind_relation
        // still has just the one request.
        click(rows.getChildAt(1).findViewById(R.id.layout_attention));
        assertEquals("关注失败", toast());
        assertEquals(1, server.requests("GET", "/appapi/user/bind_relation").size());
    }

    @Test
    public void aNewSearchWhileAFollowIsUnderwayKeepsTheScreen() throws Exception {
        // Two queued answers: the first, with two rows, serves the "同学" search, the second, with
        // only 王同学, serves the "王" search.
        server.answer("GET", "/appapi/user/check_chat_friend", ok("[{\"id\":9,\"name\":\"李同学\",\"is_relation\":0},{\"id\":10,\"name\":\"王同学\",\"is_relation\":0}]"));
        server.answer("GET", "/appapi/user/check_chat_friend", ok("[{\"id\":10,\"name\":\"王同学\",\"is_relation\":0}]"));
        AddressBookActivity book = openAddressBook();
        click(book.findViewById(R.id.ic_menu));
        ContactAddActivity add = follow(book, ContactAddActivity.class);
        search(add.findViewById(R.id.edit_search), "同学");
        RecyclerView rows = add.findViewById(R.id.recyclerview);
        // performClick without settle leaves the follow request for row 1 (id 10) unanswered when
        // the next search starts.
        rows.getChildAt(1).findViewById(R.id.layout_attention).performClick(); // the reply comes after the next search starts
        search(add.findViewById(R.id.edit_search), "王");
        // The late follow still names id 10, and the list shows the second search's single row
        // instead of being changed by the follow's reply.
        assertEquals("{user_id=7, follow_id=10, type=0}", server.requests("GET", "/appapi/user/bind_relation").get(0).query.toString());
        assertEquals("[王同学]", rowTexts(rows, R.id.txt_name).toString());
    }

    @Test
    public void aPupilSearchWithNoDataShowsNoRows() throws Exception {
        // A success reply with no data field at all.
        server.answer("GET", "/appapi/user/student_mail_list", "{\"status\":\"success\",\"code\":200,\"msg\":\"\"}");
        // Built by hand with type 2 and class_id "31", so the screen searches one class's pupils.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchContactActivity.class); // as the org tree's pupil list builds it
        intent.putExtra("type", 2);
        intent.putExtra("class_id", "31");
        SearchContactActivity search = start(SearchContactActivity.class, intent);
        search(search.findViewById(R.id.edit_search), "王");
        // The class id goes along with the keyword, and the empty reply leaves the adapter with
        // zero items.
        assertEquals("{class_id=31, keyword=王, user_id=7}", server.requests("GET", "/appapi/user/student_mail_list").get(0).query.toString());
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
