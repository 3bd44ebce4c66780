/*
 * Exercises 三班群, group 12 with members 7, 9 and 10. Two relay peers, li (9) and wang (10), log in
 * to its room on the chat socket before the app starts. openGroup registers the conversation list,
 * the room list, the group detail and an empty history, then opens the group from the
 * conversations tab. The tests check how messages and read receipts pass between the peers and the
 * app. They also check that settings changes reach the server and the group as socket notices,
 * that a group is created from the address book, and that a refused quit sends nothing to the
 * room.
 */
package com.quamevio.smartcampus.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.activity.imchat.AddressBookActivity;
import com.quamevio.smartcampus.activity.imchat.ChatGroupSettingActivity;
import com.quamevio.smartcampus.activity.imchat.ChatGroupUserActivity;
import com.quamevio.smartcampus.activity.imchat.ChatModifyActivity;
import com.quamevio.smartcampus.activity.imchat.ChatReadActivity;
import com.quamevio.smartcampus.activity.imchat.ChattingActivity;
import com.quamevio.smartcampus.db.ConversationSqlManager;
import com.quamevio.smartcampus.utils.SPUtils;
import com.quamevio.smartcampus.widget.LimitEditText;
import com.quamevio.smartcampus.widget.LimitScrollEditText;
import com.quamevio.smartcampus.widget.EnhanceTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;
import java.util.TreeSet;

import campus.CampusServer;

import relay.SocketRelay;

/** 三班群 (12: 7, 9, 10) from the conversations tab, its settings, and a new group from the address book. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest extends MessagingTestBase {
    /**
     * create_id 7 makes the teacher the group's creator; top 1 is the server's pin, which the
     * settings screen takes over locally.
     */
    static final String GROUP = ok("{\"id\":12,\"name\":\"三班群\",\"notice\":\"周五开会\",\"create_id\":7,\"top\":1,\"user_list\":["
            + "{\"user_id\":7,\"username\":\"张老师\"},{\"user_id\":9,\"username\":\"李同学\"},{\"user_id\":10,\"username\":\"王同学\"}]}");
    /**
     * Two recent contacts, 9 and 10, for choosing members; ContactsTest reuses it.
     */
    static final String RECENT = ok("[{\"send_id\":9,\"receive_id\":7,\"username\":\"李同学\"},{\"send_id\":10,\"receive_id\":7,\"username\":\"王同学\"}]");

    /**
     * Peers on the relay playing users 9 and 10, set by openGroup or by the creation test.
     */
    SocketRelay.Peer li, wang;

    /**
     * chatGroup is answered twice in order: first the rooms the socket logs in to, then the group
     * detail the chat screen loads.
     */
    ChattingActivity openGroup() throws Exception {
        server.answer("GET", "/appapi/message/user_chat_list", CHATS);
        server.answer("GET", "/appapi/message/chatGroup", ok("[{\"id\":\"12\"}]")); // the rooms the socket logs in to
        server.answer("GET", "/appapi/message/chatGroup", GROUP);
        server.answer("GET", "/appapi/message/chatGroupMessage", ok("{\"page_index\":1,\"page_max\":1,\"data\":[]}"));
        li = new SocketRelay.Peer(SocketRelay.CHAT).frame("{\"type\":\"login\",\"uid\":9,\"room_id\":\"12\"}");
        wang = new SocketRelay.Peer(SocketRelay.CHAT).frame("{\"type\":\"login\",\"uid\":10,\"room_id\":\"12\"}");
        MainActivity main = startConnected();
        // Four logins: the two peers, then user 7's plain login and its login to room 12.
        until(() -> relay.received(SocketRelay.CHAT, "login").size() == 4); // 9, 10, 7 and 7 in room 12
        click(main.findViewById(R.id.menu_news));
        RecyclerView chats = main.findViewById(R.id.recyclerview_slide);
        // Row 1 of CHATS is the group row.
        click(row(chats, 1));
        ChattingActivity chat = follow(main, ChattingActivity.class);
        assertEquals("三班群", text(chat, R.id.txt_title));
        return chat;
    }

    /**
     * Delegates to ChatTest.say and returns the text, so a caller can use it inline.
     */
    static String say(ChattingActivity chat, String text) throws InterruptedException {
        ChatTest.say(chat, text);
        return text;
    }

    @Test
    public void groupMessagesReachEveryMemberAndCountReaders() throws Exception {
        ChattingActivity chat = openGroup();
        // Opening the group tells the other members, through group_isallread, that user 7 has read
        // it.
        assertEquals("7", li.await("group_isallread", 1, 5000).getString("user_id"));

        say(chat, "大家好");
        // The message reaches each other member, with the group id 12 as receive_id.
        JSONObject toLi = li.await("group_receive", 1, 5000).getJSONArray("data").getJSONObject(0);
        assertEquals("大家好 12", toLi.getString("content") + " " + toLi.getString("receive_id"));
        assertNotNull(wang.await("group_receive", 1, 5000));
        until(() -> ChatTest.rows(chat).size() == 1);
        RecyclerView rows = list(chat);
        // Two other members have not read it yet.
        assertEquals("[2人未读]", rowTexts(rows, R.id.txt_chat_read_status).toString());
        // li reports reading that message id, and the count drops to one.
        li.frame("{\"type\":\"group_read\",\"message_id\":" + toLi.getIntValue("id") + "}");
        until(() -> "[1人未读]".equals(rowTexts(rows, R.id.txt_chat_read_status).toString()));

        // wang's message appears under his name, and the app answers with group_isread for that
        // message's id.
        wang.frame("{\"type\":\"group_say\",\"room_id\":\"12\",\"say_type\":0,\"content\":\"收到\"}");
        until(() -> ChatTest.rows(chat).size() == 2);
        assertEquals("王同学", ChatTest.rows(chat).get(1).getSend_name());
        assertEquals(ChatTest.rows(chat).get(1).getId(), wang.await("group_isread", 1, 5000).getIntValue("message_id"));

        server.answer("GET", "/appapi/message/user_chat_group_read_info", ok("[{\"user_id\":9,\"username\":\"李同学\"}]"));
        // Tapping the read status opens the readers screen, which asks for both read_status 1 and
        // 2 of the message. A TreeSet sorts the two queries, so the check does not depend on their
        // order.
        click(row(rows, 0).findViewById(R.id.txt_chat_read_status));
        ChatReadActivity read = follow(chat, ChatReadActivity.class);
        Set<String> asked = new TreeSet<>();
        for (CampusServer.Request r : server.requests("GET", "/appapi/message/user_chat_group_read_info")) asked.add(r.query.toString());
        assertEquals("[{chat_id=" + toLi.getIntValue("id") + ", read_status=1}, {chat_id=" + toLi.getIntValue("id") + ", read_status=2}]", asked.toString());
        EnhanceTabLayout tabs = read.findViewById(R.id.enhanceTabLayout);
        // The read tab's count comes from the one-entry answer.
        assertEquals("已读(1)", tabs.getTabTextView(0).getText().toString());

        server.answer("GET", "/appapi/message/user_chat_group_read_info", ok("[]"));
        asked = new TreeSet<>(queriesAfterTurning(ChatReadActivity.class, read.getIntent(), "/appapi/message/user_chat_group_read_info"));
        assertEquals("[{chat_id=" + toLi.getIntValue("id") + ", read_status=1}, {chat_id=" + toLi.getIntValue("id") + ", read_status=2}]", asked.toString());
    }

    @Test
    public void groupSettingsKeepTheServersPinAndChangeNameNoticeAndMembers() throws Exception {
        ChattingActivity chat = openGroup();
        click(chat.findViewById(R.id.ic_menu));
        ChatGroupSettingActivity settings = follow(chat, ChatGroupSettingActivity.class);
        // Adopting the server's pin writes it to the local session g_7_12 and sends no PUT.
        assertEquals(0, server.requests("PUT", "/appapi/message/chatGroupTop").size()); // taking the server's pin sends nothing
        assertTrue(ConversationSqlManager.querySessionisTopBySessionId("g_7_12"));
        assertEquals("三班群 周五开会", text(settings, R.id.uiChatGroupName) + " " + text(settings, R.id.uiChatGroupNotify));

        click(settings.findViewById(R.id.uiTop));
        assertEquals("{user_id=7, id=12}", server.requests("PUT", "/appapi/message/chatGroupTop").get(0).form.toString());
        // Do-not-disturb for a group posts type 5 with the group id and sets the local notice flag
        // on the session.
        click(settings.findViewById(R.id.uiDisturbing));
        assertEquals("{user_id=7, type=5, receive_id=12}", server.requests("POST", "/appapi/message/message_disturb_user").get(0).form.toString());
        assertTrue(ConversationSqlManager.queryIsNoticeBySessionId("g_7_12"));

        server.answer("GET", "/appapi/message/chatGroupUser", ok("[{\"user_id\":9,\"username\":\"李同学\"}]"));
        click(settings.findViewById(R.id.uiChatUserNum));
        ChatGroupUserActivity members = follow(settings, ChatGroupUserActivity.class);
        assertEquals("[李同学]", rowTexts(members.findViewById(R.id.recyclerUser), R.id.txt_name).toString());

        click(settings.findViewById(R.id.uiChatGroupName));
        ChatModifyActivity rename = follow(settings, ChatModifyActivity.class);
        ((LimitEditText) rename.findViewById(R.id.uiContentTitle)).getContentView().setText("三");
        click(rename.findViewById(R.id.txt_menu));
        assertEquals("群名称不能少于2个字", toast());
        ((LimitEditText) rename.findViewById(R.id.uiContentTitle)).getContentView().setText("三班家长群");
        click(rename.findViewById(R.id.txt_menu));
        // A valid name is PUT to the server, the members get a system notice naming who changed
        // it, and the settings screen shows the new name.
        assertEquals("三班家长群", server.requests("PUT", "/appapi/message/chatGroup").get(0).form.get("name"));
        assertEquals("张老师修改群名称为“三班家长群”", li.await("group_name_receive", 1, 5000).getJSONArray("data").getJSONObject(0).getString("content"));
        assertEquals("三班家长群", text(settings, R.id.uiChatGroupName));

        click(settings.findViewById(R.id.uiChatGroupNotify));
        ChatModifyActivity notice = follow(settings, ChatModifyActivity.class);
        ((LimitScrollEditText) notice.findViewById(R.id.uiContent)).setText("周六开会");
        click(notice.findViewById(R.id.txt_menu));
        assertEquals("周六开会", server.requests("PUT", "/appapi/message/chatGroup").get(1).form.get("notice"));
        assertNotNull(wang.await("group_content_receive", 1, 5000));
        assertEquals("周六开会", text(settings, R.id.uiChatGroupNotify));

        // Adds user 11 to the relay and to group 12, so the join notice can name 赵同学.
        relay.user(11, "赵同学");
        relay.group("12", "三班家长群", 7, 9, 10, 11);
        server.answer("GET", "/appapi/message/get_recently_user_chat", ok("[{\"send_id\":11,\"receive_id\":7,\"username\":\"赵同学\"}]"));
        RecyclerView grid = settings.findViewById(R.id.recyclerChatUser);
        click(row(grid, grid.getAdapter().getItemCount() - 1)); // the "+" cell
        AddressBookActivity book = follow(settings, AddressBookActivity.class);
        // Checking the one recent contact (11) and confirming posts the indexed user_id list with
        // create_id and the group id 12.
        click(row(book.findViewById(R.id.recyler_contacts), 0).findViewById(R.id.checkbox));
        click(book.findViewById(R.id.txt_sure));
        assertEquals("{user_id[0]=7, user_id[1]=7, user_id[2]=9, user_id[3]=10, user_id[4]=11, create_id=7, id=12}", server.requests("POST", "/appapi/message/chatGroupUser").get(0).form.toString());
        // li's second group_content_receive, after the one for the notice change, announces the
        // new member.
        assertEquals("赵同学加入了群聊", li.await("group_content_receive", 2, 5000).getJSONArray("data").getJSONObject(0).getString("content"));
        assertTrue(book.isFinishing());
    }

    @Test
    public void aGroupIsCreatedFromTheAddressBookAndItsMembersJoinTheRoom() throws Exception {
        server.answer("GET", "/appapi/message/get_recently_user_chat", RECENT);
        // The create call answers with the new group id 13, and the relay already knows 13's
        // members.
        server.answer("POST", "/appapi/message/chatGroup", ok("{\"group_id\":\"13\"}"));
        relay.group("13", "", 7, 9, 10);
        li = new SocketRelay.Peer(SocketRelay.CHAT).frame("{\"type\":\"login\",\"uid\":9}");
        MainActivity main = startConnected();
        click(main.findViewById(R.id.menu_news));
        click(main.findViewById(R.id.ic_add));
        // The add button opens a popup window whose first entry, 发起讨论, starts choosing members.
        RecyclerView pop = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lay_pullDown_recyclerView);
        assertEquals("发起讨论", ((TextView) pop.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        click(pop.getChildAt(0));
        AddressBookActivity book = follow(main, AddressBookActivity.class);
        RecyclerView recent = book.findViewById(R.id.recyler_contacts);
        // Confirm stays disabled until at least one contact is checked.
        assertTrue(!book.findViewById(R.id.txt_sure).isEnabled());
        click(row(recent, 0).findViewById(R.id.checkbox));
        click(row(recent, 1).findViewById(R.id.checkbox));
        assertTrue(((CheckBox) row(recent, 1).findViewById(R.id.checkbox)).isChecked());
        assertEquals("已选择：2人", text(book, R.id.txt_total));

        click(book.findViewById(R.id.txt_sure));
        // The member list starts with the creator 7, followed by the checked contacts in row
        // order.
        assertEquals("{user_id[0]=7, user_id[1]=9, user_id[2]=10, create_id=7}", server.requests("POST", "/appapi/message/chatGroup").get(0).form.toString());
        // The new chat opens with groupId "13", and the address book finishes.
        assertEquals("13", nextStarted(book).getStringExtra("groupId"));
        assertTrue(book.isFinishing());
        JSONObject joined = li.await("group_content_receive", 1, 5000).getJSONArray("data").getJSONObject(0);
        // One notice joins both names and is addressed to group 13.
        assertEquals("李同学，王同学加入了群聊 13", joined.getString("content") + " " + joined.getString("receive_id"));
        assertEquals("", SPUtils.getString("groupChat_join_13", "x")); // sent once
    }

    @Test
    public void aRefusedQuitTellsTheGroupNothing() throws Exception {
        ChattingActivity chat = openGroup();
        click(chat.findViewById(R.id.ic_menu));
        ChatGroupSettingActivity settings = follow(chat, ChatGroupSettingActivity.class);
        // The quit is answered with an error status and code 500.
        server.answer("PUT", "/appapi/message/chatGroupUser", "{\"status\":\"error\",\"code\":500,\"msg\":\"退出失败\",\"data\":[]}");
        click(settings.findViewById(R.id.txtQuit));
        // Quitting asks for confirmation in a dialog first.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure));
        assertEquals("{user_id=7, id=12}", server.requests("PUT", "/appapi/message/chatGroupUser").get(0).form.toString());
        // After the refusal the settings screen stays open.
        assertTrue(!settings.isFinishing());
        say(chat, "我还在");
        assertNotNull(li.await("group_receive", 1, 5000)); // the socket keeps order: a leave sent before would be in already
        assertEquals(0, relay.received(SocketRelay.CHAT, "group_leave").size());
    }
}
