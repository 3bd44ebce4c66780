/*
 * Runs the one-to-one chat end to end against a scripted HTTP server and a socket relay. openChat
 * queues the conversation list and history, logs a relay peer in as user 9, starts the connected
 * main screen, opens the first conversation and returns the chat. Tests type through the emoticon
 * keyboard, inject frames from the peer, await the frames the peer receives, and read the
 * adapter's ChatBean list through rows and contents. The peer field is only set by openChat, so
 * each test calls it before using peer.
 */
package com.quamevio.smartcampus.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.activity.imchat.ChattingActivity;
import com.quamevio.smartcampus.activity.imchat.ChattingSettingActivity;
import com.quamevio.smartcampus.adapter.ChatAdapter;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.bean.data.ChatBean;
import com.quamevio.smartcampus.db.ConversationSqlManager;
import com.quamevio.smartcampus.service.ChattingService;
import com.quamevio.smartcampus.websocket.FailMsgManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import relay.SocketRelay;
import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.utils.AudioRecordUtil;
import sj.keyboard.widget.EmoticonsFuncView;
import sj.keyboard.widget.SimpleAppsGridView;

/** One-to-one chat with 李同学 (9), reached from the conversations tab, through the relay. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends MessagingTestBase {
    /**
     * The single message, id 500 from 9 to 7, that most tests see at row 0. Their own messages are
     * therefore checked from row 1.
     */
    static final String HISTORY = ok("{\"page_index\":1,\"page_max\":1,\"data\":[{\"id\":500,\"send_id\":9,\"receive_id\":7,\"content\":\"在吗\","
            + "\"app_content\":\"在吗\",\"type\":0,\"create_time_stamp\":1700000000,\"send_name\":\"李同学\"}]}");

    SocketRelay.Peer peer;

    ChattingActivity openChat() throws Exception {
        server.answer("GET", "/appapi/message/user_chat_list", CHATS);
        server.answer("GET", "/appapi/user/user_chat_app", HISTORY);
        // The peer logs in as 9 before the app connects.
        peer = new SocketRelay.Peer(SocketRelay.CHAT).frame("{\"type\":\"login\",\"uid\":9}");
        MainActivity main = startConnected();
        click(main.findViewById(R.id.menu_news));
        RecyclerView chats = main.findViewById(R.id.recyclerview_slide);
        click(chats.getChildAt(0));
        return follow(main, ChattingActivity.class);
    }

    /**
     * Reads the adapter's data list, so checks see a message as soon as it is added, before its
     * view is bound.
     */
    static List<ChatBean> rows(ChattingActivity chat) {
        return ((ChatAdapter) list(chat).getAdapter()).getDataList();
    }

    static List<String> contents(ChattingActivity chat) {
        List<String> out = new ArrayList<>();
        // Formats each row as id:content, such as 500:在吗.
        for (ChatBean b : rows(chat)) out.add(b.getId() + ":" + b.getContent());
        return out;
    }

    static void say(ChattingActivity chat, String text) throws InterruptedException {
        XhsEmoticonsKeyBoard kb = chat.findViewById(R.id.ek_bar);
        // Setting the text and clicking send follows the user's path, including the empty and
        // blank checks.
        kb.getEtChat().setText(text);
        click(kb.getBtnSend());
    }

    @Test
    public void textGoesBothWaysThroughTheRelayWithReadReceipts() throws Exception {
        ChattingActivity chat = openChat();
        // Opening the chat marks 9's messages read on the server and asks for history with
        // update_read 1.
        assertEquals("9", server.requests("PUT", "/appapi/user/update_user_chat_status").get(0).form.get("send_id"));
        assertEquals("1", server.requests("GET", "/appapi/user/user_chat_app").get(0).query.get("update_read"));
        assertEquals("7", peer.await("isallread", 1, 5000).getString("receive_id")); // the app's allread reached 9

        say(chat, "你好");
        // The id the peer receives is the one the app assigned, so the row check reuses it.
        JSONObject received = peer.await("receive", 1, 5000);
        assertEquals("你好", received.getJSONArray("data").getJSONObject(0).getString("content"));
        int id = received.getJSONArray("data").getJSONObject(0).getIntValue("id");
        until(() -> rows(chat).size() == 2);
        assertEquals("[500:在吗, " + id + ":你好]", contents(chat).toString());
        // Only the own message shows a read status, so one entry appears, still 未读.
        assertEquals("[未读]", rowTexts(list(chat), R.id.txt_chat_read_status).toString());

        // A read frame for that id sets is_read to 1. settle lets the row redraw before its text
        // is checked.
        peer.frame("{\"type\":\"read\",\"message_id\":" + id + "}");
        until(() -> rows(chat).get(1).getIs_read() == 1);
        settle();
        assertEquals("[已读]", rowTexts(list(chat), R.id.txt_chat_read_status).toString());

        // An incoming say is appended and acknowledged with an isread frame carrying the new row's
        // id.
        peer.frame("{\"type\":\"say\",\"to_client_id\":\"7\",\"say_type\":0,\"content\":\"收到\"}");
        until(() -> rows(chat).size() == 3);
        assertEquals("收到", rows(chat).get(2).getContent());
        assertEquals(rows(chat).get(2).getId(), peer.await("isread", 1, 5000).getIntValue("message_id"));

        // Empty and blank input are refused with different toasts and never reach the relay.
        say(chat, "");
        assertEquals("请输入消息内容", toast());
        say(chat, "   ");
        assertEquals("不能发送空白消息", toast());
        settle();
        assertEquals(2, relay.received(SocketRelay.CHAT, "say").size()); // 你好 and 收到 only
    }

    /** Whether this process holds the file open (Linux lists its descriptors in /proc/self/fd). */
    static boolean isOpen(File file) throws Exception {
        // Each /proc/self/fd entry links to an open file, so its canonical path resolves to that
        // file.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            if (fd.getCanonicalPath().equals(file.getCanonicalPath())) return true;
        }
        return false;
    }

    /**
     * The result is cast unchecked to whatever type the caller expects.
     */
    static <T> T field(Object o, String name) {
        return ReflectionHelpers.getField(o, name);
    }

    @Test
    public void anImageAndAVoiceMessageAreUploadedThenSent() throws Exception {
        // Two upload answers, served in order: the picture first, then the voice with sound_length
        // 3.
        server.answer("POST", "/appapi/message/chatAddPicture", "{\"status\":\"success\",\"data\":{\"path\":\"/chat/p1.png\",\"sound_length\":0}}");
        server.answer("POST", "/appapi/message/chatAddPicture", "{\"status\":\"success\",\"data\":{\"path\":\"/chat/v1.m4a\",\"sound_length\":3}}");
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChattingActivity chat = openChat();
        XhsEmoticonsKeyBoard kb = chat.findViewById(R.id.ek_bar);

        // The multimedia button is a private field of the keyboard, reached by reflection.
        click(field(kb, "mBtnMultimedia"));
        SimpleAppsGridView apps = find(kb, SimpleAppsGridView.class);
        apps.performItemClick(null, 0, 0); // 图片
        settle();
        Intent picker = nextStarted(chat);
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The file holds three bytes; the path shown in the chat comes from the server's answer,
        // not the file.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new BGAPhotoPickerActivity.IntentBuilder(chat).selectedPhotos(new ArrayList<>(Collections.singletonList(photo.getPath()))).build());
        until(() -> rows(chat).size() == 2);
        // The picture uploads with type 0 and becomes a row of type 1. The voice below uploads
        // with type 1 and becomes type 2.
        assertEquals("0", server.requests("POST", "/appapi/message/chatAddPicture").get(0).form.get("type"));
        assertEquals(1, rows(chat).get(1).getType());
        assertEquals("/chat/p1.png", peer.await("receive", 1, 5000).getJSONArray("data").getJSONObject(0).getString("content"));
        until(() -> !isOpen(photo)); // the uploader lets go of the picture

        click(kb.getBtnVoiceOrText());
        View hold = kb.getBtnVoice();
        // Pressing down starts recording. The recorder's file is filled before release so the
        // upload has bytes to send.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Files.write(new File((String) field(AudioRecordUtil.getInstance(), "filePath")).toPath(), new byte[]{4, 5, 6}); // what the microphone wrote
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        until(() -> rows(chat).size() == 3);
        assertEquals("1", server.requests("POST", "/appapi/message/chatAddPicture").get(1).form.get("type"));
        ChatBean voice = rows(chat).get(2);
        // Type, content and length are joined so one check covers all three: 2, the uploaded path
        // and the 3 from the answer.
        assertEquals("2 /chat/v1.m4a 3", voice.getType() + " " + voice.getContent() + " " + voice.getLength());
        // Say frame 1 is the voice, after the picture's say at 0.
        assertEquals("3", relay.received(SocketRelay.CHAT, "say").get(1).getString("sound_length"));
    }

    @Test
    public void aMessageThatFailedWhileTheServerWasDownIsKeptAndResent() throws Exception {
        ChattingActivity chat = openChat();
        relay.close(); // the school's socket server goes away; the app sees it by its 3 s pings
        // Waits for the service's isSocketOpen flag to drop, so the send fails instead of racing
        // the close.
        until(() -> !(Boolean) field(service(ChattingService.class), "isSocketOpen"));
        say(chat, "还在吗");
        until(() -> rows(chat).size() == 2);
        // A failed message keeps id -1, a local timestamp within the last minute and the sender's
        // name.
        assertEquals(-1, rows(chat).get(1).getId());
        assertTrue(System.currentTimeMillis() / 1000 - rows(chat).get(1).getCreate_time_stamp() < 60);
        assertEquals("张老师", rows(chat).get(1).getSend_name());
        assertEquals(View.VISIBLE, row(list(chat), 1).findViewById(R.id.icSendFail).getVisibility());
        // The failure is stored under say9-7 and removed once the message is resent.
        assertEquals(1, FailMsgManager.getInstance().getFailMsg("say9-7").length());

        relay = new SocketRelay(); // back up: the app reconnects 5 s later
        // Each round advances the main looper 5 s to fire the reconnect, then waits up to 200 ms
        // for user 7 to log in.
        until(() -> {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            return relay.awaitLogin(SocketRelay.CHAT, 7, 200);
        });
        Thread.sleep(1100);
        // Tapping the fail icon resends the same row, which gains a server id without a new row
        // being added.
        click(row(list(chat), 1).findViewById(R.id.icSendFail));
        until(() -> rows(chat).get(1).getId() > 0);
        assertEquals(2, rows(chat).size());
        assertEquals("还在吗", rows(chat).get(1).getContent());
        assertEquals(0, FailMsgManager.getInstance().getFailMsg("say9-7").length());
    }

    List<String> menu(ChattingActivity chat, int position) throws Exception {
        // Long-pressing the content opens the popup, whose row texts are returned in order.
        row(list(chat), position).findViewById(R.id.layout_content).performLongClick();
        settle();
        return texts(popupRows(), R.id.txt);
    }

    /**
     * Takes the latest popup window, so it must run right after menu opened it.
     */
    static RecyclerView popupRows() {
        return shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
    }

    @Test
    public void messagesAreCopiedRecalledWithin24HoursAndDeleted() throws Exception {
        // Queued before openChat queues HISTORY, so this history is served first: 500 from 9 and
        // 501 from 7.
        server.answer("GET", "/appapi/user/user_chat_app", ok("{\"page_index\":1,\"page_max\":1,\"data\":[{\"id\":500,\"send_id\":9,\"receive_id\":7,"
                + "\"content\":\"在吗\",\"app_content\":\"在吗\",\"type\":0,\"create_time_stamp\":1700000000},{\"id\":501,\"send_id\":7,\"receive_id\":9,"
                + "\"content\":\"在\",\"app_content\":\"在\",\"type\":0,\"create_time_stamp\":1700000100}]}"));
        server.answer("DELETE", "/appapi/user/recall_user_chat_single", ok("true"));
        server.answer("DELETE", "/appapi/user/delete_user_chat_single", ok("true"));
        ChattingActivity chat = openChat();
        say(chat, "说错了");
        until(() -> rows(chat).size() == 3);
        int id = rows(chat).get(2).getId();

        // A fresh own message offers copy, recall and delete.
        assertEquals(Arrays.asList("复制", "撤回", "删除"), menu(chat, 2));
        // Child 1 is recall. The row turns into a recall notice and the peer gets a reload with
        // operation_type 2.
        click(popupRows().getChildAt(1));
        assertEquals("{user_id=7, chat_id=" + id + "}", server.requests("DELETE", "/appapi/user/recall_user_chat_single").get(0).form.toString());
        assertEquals("你撤回了一条消息", ((TextView) row(list(chat), 2).findViewById(R.id.chatting_content_recall_info)).getText().toString());
        JSONObject reload = peer.await("reload", 1, 5000);
        assertEquals(id + " 2", reload.getString("message_id") + " " + reload.getString("operation_type"));

        // Row 1 is the own message 501, older than 24 hours, so recall only toasts and sends no
        // second DELETE.
        menu(chat, 1);
        click(popupRows().getChildAt(1)); // 撤回 a message of 2023
        assertEquals("超过24小时的消息不能撤回", toast());
        assertEquals(1, server.requests("DELETE", "/appapi/user/recall_user_chat_single").size());

        assertEquals(Arrays.asList("复制", "删除"), menu(chat, 0)); // the peer's message
        click(popupRows().getChildAt(0));
        ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("在吗", clip.getPrimaryClip().getItemAt(0).getText().toString());
        menu(chat, 0);
        // In the peer's menu child 1 is delete. Row 500 goes, leaving 501 and the new message, and
        // the peer's second reload has operation_type 1.
        click(popupRows().getChildAt(1));
        assertEquals("500", server.requests("DELETE", "/appapi/user/delete_user_chat_single").get(0).form.get("chat_id"));
        assertEquals(Arrays.asList(501, id), Arrays.asList(rows(chat).get(0).getId(), rows(chat).get(1).getId()));
        assertEquals("1", peer.await("reload", 2, 5000).getString("operation_type"));
    }

    @Test
    public void anEmojiFromTheKeyboardGoesIntoTheInputAndOut() throws Exception {
        ChattingActivity chat = openChat();
        XhsEmoticonsKeyBoard kb = chat.findViewById(R.id.ek_bar);
        // The face button is private, so it is reached by reflection.
        click(field(kb, "mBtnFace"));
        EmoticonsFuncView emoticons = find(kb, EmoticonsFuncView.class);
        assertTrue(emoticons.isShown());
        // The check only requires a first code point above 0x2000, so any emoji the first item
        // inserts passes.
        emoticons.performItemClick(null, 0, 0);
        String emoji = kb.getEtChat().getText().toString();
        assertTrue(emoji, emoji.codePointAt(0) > 0x2000);
        click(kb.getBtnSend());
        until(() -> rows(chat).size() == 2);
        assertEquals(emoji, rows(chat).get(1).getContent());
    }

    @Test
    public void chatSettingsPinMuteAndDeleteTheConversation() throws Exception {
        ChattingActivity chat = openChat();
        click(chat.findViewById(R.id.ic_menu));
        ChattingSettingActivity settings = follow(chat, ChattingSettingActivity.class);
        assertEquals("李同学", text(settings, R.id.txt_user_name));

        // Pinning posts to top_user_chat and marks session s_7_9 as top in the local database;
        // switching it again sends a DELETE.
        click(settings.findViewById(R.id.switch_chatting_top));
        assertEquals("{user_id=7, otheruserid=9}", server.requests("POST", "/appapi/message/top_user_chat").get(0).form.toString());
        assertTrue(ConversationSqlManager.querySessionisTopBySessionId("s_7_9"));
        click(settings.findViewById(R.id.switch_chatting_top));
        assertEquals(1, server.requests("DELETE", "/appapi/message/top_user_chat").size());

        NotificationManager nm = (NotificationManager) service(ChattingService.class).getSystemService(Context.NOTIFICATION_SERVICE);
        peer.frame("{\"type\":\"say\",\"to_client_id\":\"7\",\"say_type\":0,\"content\":\"一\"}");
        until(() -> shadowOf(nm).size() == 1); // the chat is behind the settings: a notification
        nm.cancelAll();
        // Muting posts type 4 for receiver 9 and sets the session's notice flag, after which an
        // incoming say raises no notification.
        click(settings.findViewById(R.id.switch_chatting_no_disturbing));
        assertEquals("{user_id=7, type=4, receive_id=9}", server.requests("POST", "/appapi/message/message_disturb_user").get(0).form.toString());
        assertTrue(ConversationSqlManager.queryIsNoticeBySessionId("s_7_9"));
        peer.frame("{\"type\":\"say\",\"to_client_id\":\"7\",\"say_type\":0,\"content\":\"二\"}");
        // Waits until the peer has seen a second send frame, so the message has been handled
        // before notifications are counted.
        peer.await("send", 2, 5000);
        settle();
        assertEquals(0, shadowOf(nm).size());

        // Clearing asks for confirmation. Confirming deletes the conversation on the server and
        // finishes both the settings and the chat screens.
        click(settings.findViewById(R.id.layout_chatting_clear));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure));
        assertEquals("{user_id=7, otheruserid=9}", server.requests("DELETE", "/appapi/message/user_chat_list").get(0).form.toString());
        assertTrue(settings.isFinishing());
        assertTrue(chat.isFinishing());
    }
}
