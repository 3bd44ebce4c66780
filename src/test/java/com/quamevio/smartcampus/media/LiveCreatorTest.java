/*
 * Covers a teacher's own lives: stopping and resuming a phone live from the detail tab, following
 * another creator, creating a phone live from the list and returning to it, and the start-up offer
 * to resume an unfinished one. openLive queues a detail answer, starts LiveActivity the way
 * LiveJump builds its intent, and switches to the detail tab. confirm reads the newest dialog,
 * checks its message and presses its positive button. liveinfo reads the "liveinfo" preferences.
 * The running phone live's id is kept there under "<uid>liveid" and reset to -1 once the live is
 * closed. detail and CAMERA are also used by LiveChatTest.
 */
package com.quamevio.smartcampus.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.activity.live.CreateLiveActivity;
import com.quamevio.smartcampus.activity.live.LiveActivity;
import com.quamevio.smartcampus.activity.live.LivelistActivity;
import com.quamevio.smartcampus.activity.live.PublishLiveSrsActivity;
import com.quamevio.smartcampus.widget.LimitScrollEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a teacher does with their own lives: the detail tab's stop and resume, creating a phone live, the start-up offer. */
@RunWith(RobolectricTestRunner.class)
public class LiveCreatorTest extends MediaTestBase {
    /**
     * Granted before flows that reach the publisher screen.
     */
    static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static String detail(int creator, int mobile, int status) {
        return ok("{\"name\":\"语文直播\",\"create_id\":" + creator + ",\"profile\":\"古诗\",\"rtmp\":\"rtmp://127.0.0.1/live/21\",\"category\":\"\","
                + "\"user_name\":\"王老师\",\"avatar_path\":\"\",\"is_relation\":0,\"is_mobile\":" + mobile + ",\"_status\":" + status
                + ",\"_status_text\":\"直播中\",\"play_url\":\"rtmp://127.0.0.1/live/21\",\"h5_url\":\"\",\"app_picture\":\"\"}");
    }

    private LiveActivity openLive(String payload) throws Exception {
        server.answer("GET", "/appapi/live/live", payload);
        Intent intent = new Intent(application(), LiveActivity.class); // as LiveJump builds it
        intent.putExtra("room_id", "21");
        intent.putExtra("room_title", "语文直播");
        LiveActivity live = start(LiveActivity.class, intent);
        // Moves to tab 1, the detail tab; settle lets its requests finish before the caller reads
        // views.
        live.switchView(1);
        settle();
        return live;
    }

    private static void confirm(String message) {
        // Always the most recently shown dialog, so callers must call this right after the action
        // that opens it.
        AlertDialog d = (AlertDialog) dialog();
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static SharedPreferences liveinfo() {
        return application().getSharedPreferences("liveinfo", Context.MODE_PRIVATE);
    }

    @Test
    public void theCreatorStopsAPhoneLiveFromTheDetailTabAndResumesIt() throws Exception {
        teacher();
        // Resuming goes on to the publisher screen, which needs these permissions.
        grant(CAMERA);
        server.answer("PUT", "/appapi/live/tel_live", ok("[]"));
        LiveActivity live = openLive(detail(7, 1, 2));
        assertEquals("{liveid=21, userid=7}", server.requests("GET", "/appapi/live/live").get(0).query.toString());
        // Opening the detail tab also asks for the live's user list with the same ids.
        assertEquals("{id=21, userid=7}", server.requests("POST", "/api/live/live_user_list").get(0).form.toString());
        assertEquals("语文直播", ((TextView) live.findViewById(R.id.livedetail_title)).getText().toString());
        assertEquals("暂无分类", ((TextView) live.findViewById(R.id.livedetail_category)).getText().toString());
        // Following oneself only shows a toast, and no bind_relation request is made.
        click(live.findViewById(R.id.livedetail_follow));
        assertEquals("用户不能关注自己", toast());
        assertTrue(server.requests("GET", "/appapi/user/bind_relation").isEmpty());

        TextView button = live.findViewById(R.id.livedetail_close);
        assertEquals(str(R.string.live_stop), button.getText().toString());
        click(button);
        confirm("退出将关闭直播。");
        settle();
        assertEquals("{id=21}", server.requests("DELETE", "/appapi/live/tel_live").get(0).form.toString());
        // After the DELETE the same button switches from stop to reconnect, and the player shows
        // the stopped status.
        assertEquals(str(R.string.live_reconnect), button.getText().toString());
        assertEquals(str(R.string.live_status_stop), live.getCurrentPlayer().getTxtLiveStatus().getText().toString());

        // The second click goes down the resume branch: DELETE stays at one, and a PUT is added.
        click(button); // now resumes, not stops again
        confirm("继续直播将跳转到推流页");
        settle();
        assertEquals(1, server.requests("DELETE", "/appapi/live/tel_live").size());
        assertEquals(1, server.requests("PUT", "/appapi/live/tel_live").size());
        Intent publish = nextStarted(live);
        assertEquals(PublishLiveSrsActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("rtmp://127.0.0.1/live/21", publish.getStringExtra("rtmp"));
        assertEquals(21, publish.getIntExtra("liveid", 0));
        // The key is the uid followed by "liveid", so user 7 gives "7liveid", and it now holds 21.
        assertEquals(21, liveinfo().getInt("7liveid", -1));
        assertTrue(live.isFinishing());
    }

    @Test
    public void aViewerFollowsTheCreatorAndSeesNoStopButton() throws Exception {
        teacher();
        LiveActivity live = openLive(detail(9, 0, 2));
        TextView follow = live.findViewById(R.id.livedetail_followtext);
        assertEquals("关注", follow.getText().toString());
        // The stop button is hidden when the viewer is not the creator.
        assertEquals(android.view.View.GONE, live.findViewById(R.id.livedetail_close).getVisibility());
        click(live.findViewById(R.id.livedetail_follow));
        // user_id is the logged-in 7 and follow_id is creator 9.
        assertEquals("{user_id=7, follow_id=9, type=0}", server.requests("GET", "/appapi/user/bind_relation").get(0).query.toString());
        assertEquals("已关注", follow.getText().toString());
        // A second click toggles the label back.
        click(live.findViewById(R.id.livedetail_follow));
        assertEquals("关注", follow.getText().toString());
    }

    @Test
    public void aPhoneLiveIsCreatedFromTheListAndReturnedToWhileItRuns() throws Exception {
        teacher();
        grant(CAMERA);
        server.answer("POST", "/appapi/live/tel_live", ok("{\"live_rmp\":\"rtmp://127.0.0.1/live/31\",\"live_id\":31}"));
        server.answer("GET", "/appapi/live/get_tel_live_flow", ok("\"{\\\"live_rtmp\\\":\\\"rtmp://127.0.0.1/live/31b\\\"}\""));
        LivelistActivity list = start(LivelistActivity.class, new Intent(application(), LivelistActivity.class));
        click(list.findViewById(R.id.startlive_fab));
        CreateLiveActivity create = follow(list, CreateLiveActivity.class);
        TextView go = create.findViewById(R.id.createlive_startbtn);
        EditText title = create.findViewById(R.id.createlive_title);
        assertEquals("开启直播", go.getText().toString());
        // Each tap sleeps 1.1 s, because the button ignores taps less than a second apart.
        tap(go);
        assertEquals(str(R.string.toast_empty_live_name), toast());
        // A title of only spaces counts as empty.
        title.setText("  ");
        tap(go);
        assertEquals(str(R.string.toast_empty_live_name), toast());
        title.setText("数学直播");
        tap(go);
        assertEquals(str(R.string.toast_empty_live_info), toast());
        // None of the refused taps reached the server.
        assertTrue(server.requests("POST", "/appapi/live/tel_live").isEmpty());
        ((LimitScrollEditText) create.findViewById(R.id.createlive_detail)).setText("分数");
        tap(go);
        assertEquals("{create_id=7, name=数学直播, profile=分数}", server.requests("POST", "/appapi/live/tel_live").get(0).form.toString());
        Intent publish = nextStarted(create);
        assertEquals(PublishLiveSrsActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("rtmp://127.0.0.1/live/31", publish.getStringExtra("rtmp"));
        assertEquals(31, publish.getIntExtra("liveid", 0));
        assertTrue(create.isFinishing());
        // Creating records live 31 for user 7.
        assertEquals(31, liveinfo().getInt("7liveid", -1));

        // Reopening with a stored live checks that live's status first, then shows "return" and
        // locks the title.
        CreateLiveActivity back = start(CreateLiveActivity.class, new Intent(application(), CreateLiveActivity.class));
        assertEquals("{liveid=31}", server.requests("GET", "/appapi/live/check_is_liveend").get(0).query.toString());
        go = back.findViewById(R.id.createlive_startbtn);
        title = back.findViewById(R.id.createlive_title);
        assertEquals("返回直播", go.getText().toString());
        assertEquals("数学直播", title.getText().toString());
        assertFalse(title.isEnabled());
        // Returning fetches a fresh stream URL and starts the publisher with it, not with the
        // stored one.
        tap(go);
        assertEquals("{live_id=31}", server.requests("GET", "/appapi/live/get_tel_live_flow").get(0).query.toString());
        assertEquals("rtmp://127.0.0.1/live/31b", nextStarted(back).getStringExtra("rtmp"));

        // An error status now means the stored live has ended.
        server.answer("GET", "/appapi/live/check_is_liveend", error(400, "直播已结束"));
        CreateLiveActivity closed = start(CreateLiveActivity.class, new Intent(application(), CreateLiveActivity.class));
        assertEquals("直播已被关闭，请重新开启", toast());
        assertEquals("开启直播", ((TextView) closed.findViewById(R.id.createlive_startbtn)).getText().toString());
        // The default of 0 makes the check prove that -1 was written, not that the key is missing.
        assertEquals(-1, liveinfo().getInt("7liveid", 0));
    }

    @Test
    public void atStartTheAppOffersToResumeAnUnfinishedPhoneLive() throws Exception {
        teacher();
        grant(CAMERA);
        // Only the is_mobile 1 row, 41, is offered.
        server.answer("GET", "/appapi/live/live_list", page(2, "{\"id\":40,\"name\":\"旧直播\",\"is_mobile\":0},{\"id\":41,\"name\":\"数学直播\",\"is_mobile\":1}"));
        // Queued in order: the first resume attempt fails, the second succeeds.
        server.answer("GET", "/appapi/live/get_tel_live_flow", error(500, "推流地址获取失败"));
        server.answer("GET", "/appapi/live/get_tel_live_flow", ok("\"{\\\"live_rtmp\\\":\\\"rtmp://127.0.0.1/live/41\\\"}\""));
        MainActivity main = startMain();
        assertEquals("7", server.requests("GET", "/appapi/live/live_list").get(0).query.get("userid"));
        Dialog offer = dialog();
        assertEquals("您有一场未结束的手机直播“数学直播”，是否继续？", ((TextView) offer.findViewById(R.id.txt_info)).getText().toString());
        // The failed request leaves the dialog open and starts nothing.
        click(offer.findViewById(R.id.txt_right));
        assertTrue(offer.isShowing());
        assertNull(nextStarted(main));
        click(offer.findViewById(R.id.txt_right));
        assertEquals("{live_id=41}", server.requests("GET", "/appapi/live/get_tel_live_flow").get(1).query.toString());
        Intent publish = nextStarted(main);
        assertEquals(PublishLiveSrsActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("rtmp://127.0.0.1/live/41", publish.getStringExtra("rtmp"));
        assertEquals("数学直播", publish.getStringExtra("livetitle"));
        assertFalse(offer.isShowing());

        // Resuming did not clear the stored live, so a new start offers it again.
        MainActivity again = startMain();
        Dialog second = dialog();
        // The left button ends the live by DELETE instead, closes the dialog, resets the
        // preference and starts nothing.
        click(second.findViewById(R.id.txt_left));
        assertEquals("{id=41}", server.requests("DELETE", "/appapi/live/tel_live").get(0).form.toString());
        assertFalse(second.isShowing());
        assertEquals(-1, liveinfo().getInt("7liveid", 0));
        assertNull(nextStarted(again));
    }
}
