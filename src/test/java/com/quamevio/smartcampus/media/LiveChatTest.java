/*
 * Drives the live list, the viewer screen and the publisher screen against a SocketRelay on its
 * LIVE channel, while HTTP answers are queued on the base class's server. Every test logs in user
 * 7 through teacher(). Extra Peer clients log in as other users through viewer(), and their frames
 * surface in the screens' chat lists. The relay is built fresh before each test with names for
 * uids 7 and 9, and all peers, then the relay, are closed afterwards. Because frames arrive off
 * the main thread, checks poll with until() before asserting.
 */
package com.quamevio.smartcampus.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.live.LiveActivity;
import com.quamevio.smartcampus.activity.live.LivelistActivity;
import com.quamevio.smartcampus.activity.live.PublishLiveSrsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import relay.SocketRelay;
import sj.keyboard.LiveXhsEmoticonsKeyBoard;

/** The live screens on the live-chat socket (7373): viewer counts on the list, watching with chat, the publisher's room. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest extends MediaTestBase {
    /**
     * Created in startRelay and closed in stopRelay, so each test sees only its own logins and
     * frames.
     */
    private SocketRelay relay;
    /**
     * Every Peer opened by viewer(), kept so stopRelay can close them all before the relay itself.
     */
    private final List<SocketRelay.Peer> peers = new ArrayList<>();

    @Before
    public void startRelay() throws Exception {
        relay = new SocketRelay();
        // Uid 7 is the id teacher() puts in the user record, so the screen's own login resolves to
        // this name in welcome lines; uid 9 is the other party in every test.
        relay.user(7, "张老师");
        relay.user(9, "李同学");
    }

    @After
    public void stopRelay() {
        // Peers are closed before the relay they are connected to.
        for (SocketRelay.Peer p : peers) p.close();
        relay.close();
    }

    /** Another user's client logged into a live room. */
    private SocketRelay.Peer viewer(int uid, int room) throws Exception {
        SocketRelay.Peer p = new SocketRelay.Peer(SocketRelay.LIVE);
        peers.add(p);
        // For uid 9 and room 11 this sends {"type":"login","room_id":11,"uid":9}.
        p.frame("{\"type\":\"login\",\"room_id\":" + room + ",\"uid\":" + uid + "}");
        // Waits up to 3000 ms for the relay to record this login, so the viewer counts read later
        // do not race the frame.
        assertTrue(relay.awaitLogin(SocketRelay.LIVE, uid, 3000));
        return p;
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Polls at most 150 rounds of 20 ms plus settling, about 3 s. On timeout it returns
        // silently and leaves the following assertEquals to report the failure.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Lets main-thread work queued by socket callbacks run before the condition is tested
            // again.
            settle();
        }
    }

    /** The chat lines shown: system and welcome lines, then "name：text" talk lines. */
    private static List<String> lines(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Without the tall layout only rows on screen would be children, and later lines would be
        // missed.
        tall(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.livetalk_text);
            // System and welcome rows have no livetalk_text view, so the welcome text view is
            // tried next.
            if (t == null) t = list.getChildAt(i).findViewById(R.id.live_welcom_text);
            out.add(t.getText().toString());
        }
        return out;
    }

    private static String watchers(RecyclerView lives, int row) {
        return ((TextView) tall(lives).getChildAt(row).findViewById(R.id.livelist_item_watcher)).getText().toString();
    }

    @Test
    public void theLiveListShowsEachRoomsViewersAndAsksAgainEveryThreeSeconds() throws Exception {
        teacher();
        // Uid 9 joins room 11 before the list opens, so the first count answer already has one
        // viewer there.
        viewer(9, 11);
        // Two rows, rooms 11 and 12, both in status 2 with creator 9. Only room 11 has a viewer,
        // so the rows should read "1" and "0".
        server.answer("GET", "/appapi/live/live_list", page(2, LiveEntryTest.live(11, 2, "直播中", "", 9, 0) + "," + LiveEntryTest.live(12, 2, "直播中", "", 9, 0)));
        LivelistActivity list = start(LivelistActivity.class, new Intent(application(), LivelistActivity.class));
        RecyclerView lives = list.findViewById(R.id.livelist);
        until(() -> "1".equals(watchers(lives, 0)));
        assertEquals("1", watchers(lives, 0));
        assertEquals("0", watchers(lives, 1));
        // The first online_count frame asks for the ids of both rows, in list order.
        assertEquals("[11,12]", relay.received(SocketRelay.LIVE, "online_count").get(0).getJSONArray("room_ids").toJSONString());

        relay.user(8, "王同学");
        viewer(8, 11);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        until(() -> "2".equals(watchers(lives, 0)));
        assertEquals("2", watchers(lives, 0));
        assertEquals(2, relay.received(SocketRelay.LIVE, "online_count").size());
    }

    @Test
    public void aViewerWatchesALiveAndChatsInItsRoomUntilItCloses() throws Exception {
        teacher();
        // Creator 9, not a phone live, status 2, so user 7 enters as an ordinary viewer.
        server.answer("GET", "/appapi/live/live", LiveCreatorTest.detail(9, 0, 2));
        server.answer("GET", "/appapi/live/check_is_liveend", ok("[]"));
        server.answer("GET", "/appapi/live/check_is_liveend", error(400, "直播已结束"));
        Intent intent = new Intent(application(), LiveActivity.class); // as LiveJump builds it
        intent.putExtra("room_id", "21");
        intent.putExtra("room_title", "语文直播");
        LiveActivity live = start(LiveActivity.class, intent);
        // The screen's own login to the relay is as user 7.
        assertTrue(relay.awaitLogin(SocketRelay.LIVE, 7, 3000));
        RecyclerView talk = live.findViewById(R.id.live_talk_list);
        until(() -> lines(talk).contains("欢迎张老师来到直播间"));
        assertEquals(Arrays.asList("正在连接至聊天服务器...", "聊天服务器连接成功。", "欢迎张老师来到直播间"), lines(talk));
        JSONObject login = relay.received(SocketRelay.LIVE, "login").get(0);
        // The room id travels as the string "21" in the intent but arrives in the login frame as
        // the integer 21.
        assertEquals(Arrays.asList(21, 7), Arrays.asList(login.getInteger("room_id"), login.getInteger("uid")));

        // Uid 9 joins room 21 and speaks as the other party.
        SocketRelay.Peer teacher = viewer(9, 21);
        teacher.frame("{\"type\":\"say\",\"room_id\":21,\"say_type\":0,\"content\":\"同学们好\"}");
        until(() -> lines(talk).contains("李同学：同学们好"));
        assertTrue(lines(talk).contains("欢迎李同学来到直播间"));
        // The count carries two leading spaces and counts both user 7 and uid 9.
        assertEquals("  2", ((TextView) live.findViewById(R.id.livenormal_watcher)).getText().toString());

        TextView input = live.LiveTalkFragment.xhsEmoticonsKeyBoard.getEtChat();
        View send = live.LiveTalkFragment.xhsEmoticonsKeyBoard.getBtnSend();
        // Blank input is refused with a toast and nothing is sent; the next send is still the
        // second receive frame this peer awaits.
        input.setText("   ");
        click(send);
        assertEquals("请输入讨论内容", toast());
        input.setText("老师好");
        click(send);
        JSONObject heard = teacher.await("receive", 2, 3000);
        assertNotNull(heard);
        assertEquals("老师好", heard.getJSONObject("data").getString("content"));
        assertEquals("张老师", heard.getJSONObject("data").getString("user_name"));
        assertEquals(0, heard.getJSONObject("data").getIntValue("say_type"));
        // A successful send clears the input box.
        assertEquals("", input.getText().toString());

        shadowOf(application()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Inserts one image into MediaStore and reads back its DATA path, which the picture
        // message must carry.
        ContentValues picture = new ContentValues(); // the device's one picture
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "p1.jpg");
        Cursor stored = live.getContentResolver().query(live.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        stored.moveToFirst();
        String path = stored.getString(0);
        stored.close();
        LiveXhsEmoticonsKeyBoard keyboard = live.LiveTalkFragment.xhsEmoticonsKeyBoard;
        keyboard.refreshPicPageData(); // as it does once storage may be read
        // Clicking the first item of the picture page sends that picture.
        keyboard.getEmoticonsFuncView().performItemClick(null, 0, 0);
        JSONObject sent = teacher.await("receive", 3, 3000).getJSONObject("data");
        // Content and say_type are joined with a space so one assertion checks both: the stored
        // path and type 1.
        assertEquals(path + " 1", sent.getString("content") + " " + sent.getIntValue("say_type"));

        // the status check every 5 s: still live, then closed
        assertEquals("{liveid=21}", server.requests("GET", "/appapi/live/check_is_liveend").get(0).query.toString());
        // At most 80 rounds of 100 ms of real sleep plus 1 s of looper time, about 8 s of wall
        // clock. The loop stops once the second status check is seen.
        for (int i = 0; i < 80 && server.requests("GET", "/appapi/live/check_is_liveend").size() < 2; i++) { // it times itself by the wall clock
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            settle();
        }
        assertEquals(2, server.requests("GET", "/appapi/live/check_is_liveend").size());
        // After the error answer the room posts a closed line, disables the input and sets the
        // player's status text to stopped.
        assertTrue(lines(talk).contains("当前直播已关闭"));
        assertFalse(input.isEnabled());
        assertEquals(str(R.string.live_status_stop), live.getCurrentPlayer().getTxtLiveStatus().getText().toString());
    }

    @Test
    public void thePublisherSeesItsRoomsChatAndClosesTheLive() throws Exception {
        teacher();
        Intent intent = new Intent(application(), PublishLiveSrsActivity.class); // as CreateLiveActivity builds it
        intent.putExtra("rtmp", "rtmp://127.0.0.1/live/31");
        intent.putExtra("livetitle", "数学直播");
        // Unlike the viewer screen's string room_id, the publisher gets liveid as an int extra.
        intent.putExtra("liveid", 31);
        PublishLiveSrsActivity publish = start(PublishLiveSrsActivity.class, intent);
        // The publisher also logs into the relay as user 7.
        assertTrue(relay.awaitLogin(SocketRelay.LIVE, 7, 3000));
        assertEquals("数学直播", ((TextView) publish.findViewById(R.id.title)).getText().toString());
        SocketRelay.Peer student = viewer(9, 31);
        student.frame("{\"type\":\"say\",\"room_id\":31,\"say_type\":0,\"content\":\"老师好\"}");
        RecyclerView danmaku = publish.findViewById(R.id.publishlive_danmaku);
        until(() -> lines(danmaku).contains("李同学：老师好"));
        assertTrue(lines(danmaku).contains("欢迎李同学来到直播间"));
        // Here the count has no leading spaces, unlike the viewer screen's "  2".
        assertEquals("2", ((TextView) publish.findViewById(R.id.publishlive_watcher)).getText().toString());

        // The back key shows a confirmation instead of leaving at once.
        publish.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        AlertDialog confirm = (AlertDialog) dialog();
        assertEquals("退出将关闭直播。", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // Confirming sends DELETE tel_live with form id 31 before the toast and finish.
        assertEquals("{id=31}", server.requests("DELETE", "/appapi/live/tel_live").get(0).form.toString());
        assertEquals("关闭直播成功！", toast());
        assertTrue(publish.isFinishing());

        // Without the rtmp extra the screen finishes during start-up and shows the failure toast.
        Intent noUrl = new Intent(application(), PublishLiveSrsActivity.class);
        noUrl.putExtra("liveid", 31);
        assertTrue(start(PublishLiveSrsActivity.class, noUrl).isFinishing());
        assertEquals("直播地址获取失败，直播开启失败！", toast());
    }
}
