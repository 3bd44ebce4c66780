/*
 * Checks the live list's request and rows, then how a tap on a row decides whether to enter a
 * live. The checks run in order: ended status, the viewer limit, the password with its unlocked
 * list, and the creator's own live. It also checks the six-box password screen. live() builds one
 * row's JSON from its varying fields. row() scrolls to a position and lays the list out so that
 * position has a view holder to tap or read.
 */
package com.quamevio.smartcampus.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.live.LiveActivity;
import com.quamevio.smartcampus.activity.live.LivePswActivity;
import com.quamevio.smartcampus.activity.live.LivelistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The live list's rows and how a tap on one enters the live (LiveJump), and the password screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveEntryTest extends MediaTestBase {

    /**
     * The name is "直播" plus the id; an empty password means the row has no lock. For example,
     * live(12, 2, "直播中", "", 9, 0) is live 12, open, created by user 9 and not a phone live.
     */
    static String live(int id, int status, String statusText, String password, int creator, int mobile) {
        return "{\"id\":" + id + ",\"name\":\"直播" + id + "\",\"teachername\":\"王老师\",\"studyname\":\"小学\",\"gradename\":\"三年级\","
                + "\"password\":\"" + password + "\",\"create_id\":" + creator + ",\"is_mobile\":" + mobile + ",\"_status\":" + status
                + ",\"_status_text\":\"" + statusText + "\",\"rtmp\":\"rtmp://127.0.0.1/live/" + id + "\",\"profile\":\"简介\"}";
    }

    /**
     * findViewHolderForAdapterPosition is null for a row that has not been laid out, so the
     * measure and layout after scrolling are needed.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aTapEntersALiveOnlyByItsStatusLimitAndPassword() throws Exception {
        teacher();
        // Five rows: 11 has ended, 12 is open, 13 and 57 share password 123456, and 14 belongs to
        // user 7.
        server.answer("GET", "/appapi/live/live_list", page(5, live(11, 3, "已结束", "", 9, 0) + "," + live(12, 2, "直播中", "", 9, 0) + ","
                + live(13, 2, "直播中", "123456", 9, 0) + "," + live(57, 2, "直播中", "123456", 9, 0) + "," + live(14, 2, "直播中", "", 7, 0)));
        server.answer("GET", "/appapi/live/live", ok("{\"limit_type\":1}"));   // 12: limited
        server.answer("GET", "/appapi/live/live", ok("{\"limit_type\":0}"));   // 13, 57: open to all
        // Combined with limit_type 1, this answer makes the tap on 12 stop at the limit toast.
        server.answer("GET", "/appapi/live/get_islimit_by_live_user_id", ok("\"no\""));
        // Live 57 is in live_pass and 13 is not, so only 57 skips the password screen.
        server.answer("GET", "/api/login/login", ok("{\"userinfo\":{\"live_pass\":\"12,57\"}}"));
        LivelistActivity list = start(LivelistActivity.class, new Intent(application(), LivelistActivity.class));
        // page_size follows the five rows of this page.
        assertEquals("{page_index=1, page_size=5, live_type=2, order=1, review=1}", server.requests("GET", "/appapi/live/live_list").get(0).query.toString());
        RecyclerView lives = list.findViewById(R.id.livelist);
        assertEquals(5, lives.getAdapter().getItemCount());
        View first = row(lives, 0);
        // Study name and grade are joined with " > " and end in the fallback text, because the row
        // carries no subject.
        assertEquals("小学 > 三年级 > 暂无科目", ((android.widget.TextView) first.findViewById(R.id.livelist_item_category)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.ic_lock).getVisibility());
        // Only the passworded row 13 shows the lock.
        assertEquals(View.VISIBLE, row(lives, 2).findViewById(R.id.ic_lock).getVisibility());

        tap(row(lives, 0)); // ended: only a toast
        assertEquals("直播已结束", toast());
        assertNull(nextStarted(list));
        // An ended live is refused before any detail request.
        assertTrue(server.requests("GET", "/appapi/live/live").isEmpty());

        tap(row(lives, 1)); // limited and full
        assertEquals("{liveid=12, userid=7}", server.requests("GET", "/appapi/live/live").get(0).query.toString());
        // current_role 6 is the check_role in teacher()'s user record.
        assertEquals("{live_id=12, user_id=7, current_role=6}", server.requests("GET", "/appapi/live/get_islimit_by_live_user_id").get(0).query.toString());
        assertEquals(str(R.string.toast_live), toast());
        assertNull(nextStarted(list));

        tap(row(lives, 2)); // passworded, not yet unlocked
        Intent psw = nextStarted(list);
        assertEquals(LivePswActivity.class.getName(), psw.getComponent().getClassName());
        assertEquals("13", psw.getStringExtra("room_id"));
        assertEquals("王老师", psw.getStringExtra("teachername"));

        tap(row(lives, 3)); // passworded, unlocked before
        Intent in = nextStarted(list);
        assertEquals(LiveActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("57", in.getStringExtra("room_id"));

        tap(row(lives, 4)); // the creator's own live: no checks
        // The count stays at 3, from 12, 13 and 57, so the creator's own live 14 made no detail
        // request.
        assertEquals(3, server.requests("GET", "/appapi/live/live").size());
        Intent own = nextStarted(list);
        assertEquals(LiveActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("直播14", own.getStringExtra("room_title"));
    }

    @Test
    public void thePasswordScreenSendsTheSixBoxesAndLocksThemAfterAWrongOne() throws Exception {
        teacher();
        server.answer("GET", "/appapi/live/check_live_password", error(400, "密码错误"));
        server.answer("GET", "/appapi/live/check_live_password", ok("[]"));
        Intent intent = new Intent(application(), LivePswActivity.class);
        intent.putExtra("room_id", "13");
        intent.putExtra("room_title", "直播13");
        intent.putExtra("teachername", "王老师");
        LivePswActivity psw = start(LivePswActivity.class, intent);
        int[] ids = {R.id.uiPsw1, R.id.uiPsw2, R.id.uiPsw3, R.id.uiPsw4, R.id.uiPsw5, R.id.uiPsw6};
        EditText[] boxes = new EditText[6];
        // The six boxes are held in order, so index i is digit i+1 of the password.
        for (int i = 0; i < 6; i++) boxes[i] = psw.findViewById(ids[i]);

        // Five digits and Enter only show a toast, and no request is made.
        for (int i = 0; i < 5; i++) boxes[i].setText("" + (i + 1));
        psw.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(str(R.string.toast_psw_full), toast());
        assertTrue(server.requests("GET", "/appapi/live/check_live_password").isEmpty());

        // Filling the sixth box sends the check by itself, with no key press, and the digits are
        // joined as 123456.
        boxes[5].setText("6");
        settle();
        assertEquals("{id=13, password=123456}", server.requests("GET", "/appapi/live/check_live_password").get(0).query.toString());
        assertEquals(str(R.string.err_live_psw), toast());
        // After a wrong answer the boxes stay disabled until 3 s of looper time pass, and the last
        // box is cleared.
        assertFalse(boxes[0].isEnabled());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(boxes[0].isEnabled());
        assertEquals("", boxes[5].getText().toString());
        assertNull(nextStarted(psw));

        // Filling the boxes 6 down to 1 sends 654321. The second queued answer accepts it, so the
        // live opens and this screen finishes.
        for (int i = 0; i < 6; i++) boxes[i].setText("" + (6 - i));
        settle();
        assertEquals("654321", server.requests("GET", "/appapi/live/check_live_password").get(1).query.get("password"));
        Intent live = nextStarted(psw);
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(Arrays.asList("13", "王老师"), Arrays.asList(live.getStringExtra("room_id"), live.getStringExtra("teachername")));
        assertTrue(psw.isFinishing());
    }
}
