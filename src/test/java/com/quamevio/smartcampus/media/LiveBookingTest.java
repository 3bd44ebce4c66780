/*
 * Books a live from the live list end to end: title, the time screen with its wheel pickers, the
 * device dialog, the section, grade and subject dialog, then submit. The server answers are queued
 * in the order the screens ask for them, and the first booking POST is rejected with a list of
 * messages while the second succeeds. drag() moves a wheel by whole items with slow touch events.
 * chooseTime() runs the time screen on its own and returns its result intent, which the test then
 * hands back to the form.
 */
package com.quamevio.smartcampus.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import campus.CampusServer;
import com.evteto.WheelPicker;
import com.evteto.date.DatePicker;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.live.LiveTimesetActivity;
import com.quamevio.smartcampus.activity.live.LivelistActivity;
import com.quamevio.smartcampus.activity.live.ReservationLiveActivity;
import com.quamevio.smartcampus.pop.SectionGradSubjectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** Booking a live from the live list: its form, the time screen with its wheel pickers, devices and subject. */
@RunWith(RobolectricTestRunner.class)
public class LiveBookingTest extends MediaTestBase {

    /** Drags the wheel up by whole items, slowly, and lets it settle as the screen would. */
    static void drag(WheelPicker<?> wheel, int items) {
        // Measures at 300 px wide with unspecified height, then lays out, so getMeasuredHeight has
        // a real value. Without that, the drag distance below would be 0.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
        // Treats one fifth of the wheel's height as one item. The integer division runs first: a
        // 500 px wheel moved 1 item gives 500 / 5 * 1 = 100 px.
        int distance = wheel.getMeasuredHeight() / 5 * items;
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        // Twenty moves, 100 ms apart, raise y from 400 toward 400 - distance. The slow pace keeps
        // the gesture a drag, with the up event at 2500 ms.
        for (int i = 1; i <= 20; i++) wheel.onTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 10, 400 - distance * i / 20f, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 2500, MotionEvent.ACTION_UP, 10, 400 - distance, 0));
        // Twenty rounds of 50 ms on the main looper, each followed by computeScroll, let the
        // scroller reach rest and snap to an item.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            wheel.computeScroll();
        }
    }

    /** The time screen: next year's date by the date wheels, the second period by the period wheel. */
    private Intent chooseTime(ReservationLiveActivity form) throws Exception {
        click(form.findViewById(R.id.live_reserve_time));
        Intent asked = nextStarted(form);
        LiveTimesetActivity time = start(LiveTimesetActivity.class, asked);
        ExpandableListView groups = tall((ExpandableListView) time.findViewById(R.id.live_reserve_timesetlist));
        click(time.findViewById(R.id.txt_menu));
        // Confirming before a date is picked only shows the empty-date toast.
        assertEquals(str(R.string.toast_empty_date), toast());
        click(groups.getChildAt(1)); // 选择日期
        Dialog date = dialog();
        // Moving the year wheel up by one item picks next year, which the next check expects.
        drag(((DatePicker) date.findViewById(R.id.pickerDate)).getYearPicker(), 1);
        click(date.findViewById(R.id.bottomdialog_ok));
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        assertTrue(text(tall(groups).getChildAt(1), R.id.live_reservetime_set).startsWith(year + "年"));
        click(groups.getChildAt(2)); // 选择节次
        Dialog period = dialog();
        // Moving the period wheel by one item picks period 2, whose times come from the second
        // timeset entry.
        drag((WheelPicker<?>) period.findViewById(R.id.pickerData), 1);
        click(period.findViewById(R.id.bottomdialog_ok));
        assertEquals("第2节 09:00 - 09:45", text(tall(groups).getChildAt(2), R.id.live_reservetime_set));
        click(time.findViewById(R.id.txt_menu));
        assertTrue(time.isFinishing());
        // The time screen finishes with result code 1000 and hands its result intent back.
        assertEquals(1000, shadowOf(time).getResultCode());
        return shadowOf(time).getResultIntent();
    }

    @Test
    public void aTeacherBooksALiveOnceEveryRequiredFieldIsChosen() throws Exception {
        teacher();
        server.answer("GET", "/appapi/recorder/recorder_list", ok("[{\"id\":3,\"name\":\"录播教室1\"}]"));
        server.answer("GET", "/appapi/org/class_userid", ok("[{\"id\":\"31\",\"org_tre_name\":\"一年级一班\"}]"));
        server.answer("GET", "/appapi/school/timeset", ok("[{\"section\":1,\"start_time\":\"08:00\",\"end_time\":\"08:45\"},"
                + "{\"section\":2,\"start_time\":\"09:00\",\"end_time\":\"09:45\"}]"));
        server.answer("GET", "/appapi/org/org", ok("[{\"id\":\"2\",\"name\":\"小学\"}]"));
        server.answer("GET", "/appapi/org/org", ok("[{\"id\":\"5\",\"name\":\"一年级\",\"pid\":\"2\"}]"));
        server.answer("GET", "/appapi/cate/subject", ok("[{\"id\":\"9\",\"name\":\"语文\"}]"));
        // The first booking POST gets an error with a message array, and the second gets success.
        server.answer("POST", "/appapi/live/live", "{\"status\":\"error\",\"msg\":[\"标题重复\",\"时间冲突\"]}");
        server.answer("POST", "/appapi/live/live", "{\"status\":\"success\",\"msg\":\"预约成功\"}");
        LivelistActivity list = start(LivelistActivity.class, new Intent(application(), LivelistActivity.class));
        TextView book = list.findViewById(R.id.txt_menu);
        assertEquals("预约直播", book.getText().toString());
        click(book);
        ReservationLiveActivity form = follow(list, ReservationLiveActivity.class);
        View submit = form.findViewById(R.id.txt_menu);
        click(submit);
        // Each missing field is reported in turn by a toast on submit: title, then devices, then
        // section.
        assertEquals("请输入直播标题", toast());
        ((TextView) form.findViewById(R.id.live_reserve_title)).setText("公开课");

        Intent chosen = chooseTime(form);
        // The result is delivered by hand with code 1000, because the time screen was started on
        // its own rather than by the form.
        shadowOf(form).receiveResult(new Intent(form, LiveTimesetActivity.class), 1000, chosen);
        assertTrue(text(form.getWindow().getDecorView(), R.id.live_reserve_time).endsWith("09:00-09:45"));
        click(submit);
        assertEquals("请选择直播设备", toast());

        click(form.findViewById(R.id.live_reserve_devices));
        // The device list comes from the recorder_list answer.
        RecyclerView devices = tall((RecyclerView) dialog().findViewById(R.id.bottomdialog_rv));
        click(devices.getChildAt(0).findViewById(R.id.bottomdialog_btn_item));
        assertEquals("录播教室1", text(form.getWindow().getDecorView(), R.id.live_reserve_devices));
        click(submit);
        assertEquals("请选择学年段", toast());

        click(form.findViewById(R.id.live_reserve_class));
        for (int i = 0; i < 100 && !(dialog() instanceof SectionGradSubjectDialog); i++) { // it loads the three lists on its own thread
            Thread.sleep(20);
            settle();
        }
        // The subject request uses org_id 5, the grade from the second org answer, so the dialog
        // loads the grades before the subjects.
        assertEquals("{org_id=5, type=2}", server.requests("GET", "/appapi/cate/subject").get(0).query.toString());
        click(dialog().findViewById(R.id.bottomdialog_ok));
        // Confirming without changes takes the first entry of each of the three lists.
        assertEquals("小学 > 一年级 > 语文", text(form.getWindow().getDecorView(), R.id.live_reserve_class));

        click(submit);
        // The error toast appears after a background request, so the loop polls up to 50 times at
        // 20 ms.
        for (int i = 0; i < 50 && !String.valueOf(toast()).startsWith("请求失败"); i++) {
            Thread.sleep(20);
            settle();
        }
        // The error's msg array is joined with line breaks after the 请求失败： prefix.
        assertEquals("请求失败：\n标题重复\n时间冲突", toast());
        CampusServer.Request sent = server.requests("POST", "/appapi/live/live").get(0);
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // The ids are the user 7, section 2, grade 5, subject 9 and recorder 3, taken from the
        // answers above.
        assertEquals("公开课 7 2 5 9 3", sent.form.get("name") + " " + sent.form.get("create_id") + " " + sent.form.get("study_section_id") + " "
                + sent.form.get("grade_id") + " " + sent.form.get("subject_id") + " " + sent.form.get("recorder_id"));
        // start_time is a date in next year at 09:00:00, from period 2, and end_time ends at
        // 09:45:00.
        assertTrue(sent.form.get("start_time"), sent.form.get("start_time").matches(year + "-\\d\\d-\\d\\d 09:00:00"));
        assertTrue(sent.form.get("end_time").endsWith(" 09:45:00"));

        // The second submit gets the success answer, and the form finishes.
        click(submit);
        for (int i = 0; i < 50 && !form.isFinishing(); i++) {
            Thread.sleep(20);
            settle();
        }
        assertEquals("预约成功", toast());
        assertTrue(form.isFinishing());
        // After a successful booking the live list reloads, so live_list has been requested twice.
        assertEquals(2, server.requests("GET", "/appapi/live/live_list").size()); // the list reloads
    }
}
