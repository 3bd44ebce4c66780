/*
 * Opens the class timetable and the campus inspection screens from the home grid, as a teacher,
 * against scripted replies. For the timetable, the tests check the grid built from the syllabus
 * and the section times, switching class from the title popup, and a refresh that drops a class.
 * For inspection, they follow areas to rooms, a room to its recorders, and a recorder to its live
 * view. Where a path is answered more than once, the test expects the replies to be used in the
 * order given. firstList and row read the grid whose RecyclerView sits somewhere inside a wrapper
 * view.
 */
package com.quamevio.smartcampus.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.campusinspection.CampusInspectionHomePageActivity;
import com.quamevio.smartcampus.activity.campusinspection.InspectionDetailActivity;
import com.quamevio.smartcampus.activity.campusinspection.PartitionNameActivity;
import com.quamevio.smartcampus.activity.classschedule.ClassScheduleActivity;
import com.quamevio.smartcampus.fragments.campusinspection.PartitionFragment;
import com.liulishuo.okdownload.DownloadService;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The class timetable (home grid schedule2) and campus inspection (inspection2). */
@RunWith(RobolectricTestRunner.class)
public class TimetableAndInspectionTest extends CampusTestBase {

    /**
     * Depth-first and in child order, returning the first RecyclerView found, or null when the
     * tree holds none; the timetable grid is nested inside the id_hrecyclerview view.
     */
    private static RecyclerView firstList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> row(RecyclerView grid, int row) {
        View r = grid.getChildAt(row);
        // txt_0 is the section label, and txt_1 to txt_3 are the day columns keyed "1" to "3" in
        // the syllabus reply.
        return Arrays.asList(text(r, R.id.txt_0), text(r, R.id.txt_1), text(r, R.id.txt_2), text(r, R.id.txt_3));
    }

    @Test
    public void timetableShowsTheFirstClassAndTheTitleSwitchesClass() throws Exception {
        teacher();
        // Two classes; the first is shown and loaded by default.
        server.answer("GET", "/appapi/org/class_userid", ok("[{\"id\":\"31\",\"org_tre_name\":\"一年级一班\"},{\"id\":\"32\",\"org_tre_name\":\"一年级二班\"}]"));
        server.answer("GET", "/api/school/timeset", ok("[{\"section\":1,\"start_time\":\"08:00\",\"end_time\":\"08:45\"}]"));
        // The second section-times reply, for the class switched to, is an error.
        server.answer("GET", "/api/school/timeset", "{\"status\":\"error\",\"code\":500,\"msg\":\"无节次\",\"data\":[]}");
        // Outer keys are days and inner keys are sections, so day 1 holds sections 1 and 2 and day
        // 3 holds only section 2.
        server.answer("GET", "/api/school/syllabus", ok("{\"1\":{\"1\":[{\"subject_name\":\"语文\"}],\"2\":[{\"subject_name\":\"数学\"}]},\"3\":{\"2\":[{\"subject_name\":\"英语\"}]}}"));
        server.answer("GET", "/api/school/syllabus", ok("[]"));
        ClassScheduleActivity timetable = openApp("schedule2", ClassScheduleActivity.class);
        assertEquals("{user_id=7}", lastQuery("/appapi/org/class_userid"));
        // On opening, only the first class's syllabus has been asked for.
        assertEquals("[{class_id=31}]", queries("GET", "/api/school/syllabus").toString());
        assertEquals("一年级一班", text(timetable, R.id.txt_title));
        RecyclerView grid = firstList(timetable.findViewById(R.id.id_hrecyclerview));
        // Sections 1 and 2 are the most any day has, so two rows are built.
        assertEquals(2, grid.getAdapter().getItemCount()); // as many rows as the longest day has lessons
        // Section 1 has a time entry and gains a second line; section 2 has none and shows its
        // label alone.
        assertEquals(Arrays.asList("第1节\n08:00-08:45", "语文", "", ""), row(grid, 0));
        assertEquals(Arrays.asList("第2节", "数学", "", "英语"), row(grid, 1));

        // The title opens a popup of classes; picking one reloads both section times and syllabus
        // for that class id.
        click(timetable.findViewById(R.id.txt_title));
        clickText(popup(), "一年级二班");
        assertEquals("一年级二班", text(timetable, R.id.txt_title));
        assertEquals("{class_id=32}", lastQuery("/api/school/timeset"));
        assertEquals("{class_id=32}", lastQuery("/api/school/syllabus"));
        grid = firstList(timetable.findViewById(R.id.id_hrecyclerview));
        assertEquals(8, grid.getAdapter().getItemCount()); // eight empty rows for an empty timetable
        assertEquals(Arrays.asList("第1节", "", "", ""), row(grid, 0)); // the failed section times are cleared
    }

    @Test
    public void inspectionListsAreasThenTheirDevicesThenTheLiveViewOfOne() throws Exception {
        teacher();
        // A real DownloadService is created and its binder registered, so the player screens'
        // bindService call receives it.
        DownloadService downloads = Robolectric.buildService(DownloadService.class).create().get(); // the player screens bind it
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), downloads.onBind(null));
        // A single area holding a single room with id 5.
        server.answer("GET", "/appapi/school/inspection_data", ok("[{\"name\":\"教学楼\",\"children\":[{\"id\":5,\"name\":\"一楼\"}]}]"));
        server.answer("GET", "/appapi/recorder/recorder_list", ok("{\"page_index\":1,\"page_max\":1,\"data_sum\":1,\"data\":[{\"id\":\"21\","
                + "\"name\":\"录播机1\",\"class_name\":\"一年级一班\",\"picture\":\"\"}]}"));
        server.answer("GET", "/appapi/recorder/get_live_info", ok("{\"recorder_name\":\"录播机1\",\"class_name\":\"一年级一班\",\"comment\":\"\","
                + "\"recorder_status\":1,\"coursename\":\"语文\",\"username\":\"张老师\",\"start_time\":\"08:00\",\"end_time\":\"08:45\","
                + "\"play_url\":\"rtmp://127.0.0.1/live/21\"}"));
        CampusInspectionHomePageActivity home = openApp("inspection2", CampusInspectionHomePageActivity.class);
        // The two tabs send their requests together in no fixed order, so only the set of the
        // first two is checked.
        List<String> both = queries("GET", "/appapi/school/inspection_data").subList(0, 2); // the two tabs ask at once
        assertTrue(both.containsAll(Arrays.asList("{role_id[0]=6, inspection_type=0, user_id=7}", "{role_id[0]=6, inspection_type=1, user_id=7}")));
        RecyclerView areas = fragment(home, PartitionFragment.class).getView().findViewById(R.id.recyclerView);
        assertEquals(Collections.singletonList("教学楼"), texts(areas, R.id.name_inspection1));
        RecyclerView rooms = areas.getChildAt(0).findViewById(R.id.recyclerView_children);
        // The room list may start collapsed; it is expanded only when hidden, since a second tap
        // would collapse it again.
        if (rooms.getVisibility() != View.VISIBLE) click(areas.getChildAt(0).findViewById(R.id.linearLayout_parent));
        assertEquals(Collections.singletonList("一楼"), texts(rooms, R.id.name_inspection2));
        click(rooms.getChildAt(0).findViewById(R.id.linearLayout_children));
        // The intent carries the room id and the first tab's inspection type, 0.
        Intent area = nextStarted(home);
        assertEquals(5, area.getIntExtra("id", 0));
        assertEquals(0, area.getIntExtra("inspection_type", -1));

        // The device screen is started directly with the captured intent, and its title shows the
        // room name.
        PartitionNameActivity devices = start(PartitionNameActivity.class, area);
        assertEquals("一楼", text(devices, R.id.txt_title));
        // Recorders are fetched by page, beginning at page 1 with ten per page.
        assertEquals("{role_id[0]=6, inspection_type=0, inspection_id=5, page_index=1, page_size=10}", lastQuery("/appapi/recorder/recorder_list"));
        RecyclerView list = devices.findViewById(R.id.rv_inspection_list);
        assertEquals(Collections.singletonList("录播机1 一年级一班"), Collections.singletonList(text(list.getChildAt(0), R.id.name_deviceOrRingGroup)
                + " " + text(list.getChildAt(0), R.id.address)));
        click(list.getChildAt(0));
        InspectionDetailActivity live = follow(devices, InspectionDetailActivity.class);
        assertEquals("{id=21}", lastQuery("/appapi/recorder/get_live_info"));
        RecyclerView info = laidOut(live.findViewById(R.id.ui_recycler));
        // The labels come in a fixed order; recorder_status 1 reads as 直播中, and the start and end
        // times are joined by a hyphen.
        assertEquals(Arrays.asList("设备名称", "班级", "备注", "状态", "课程", "授课教师", "上课时间", "直播地址"), texts(info, R.id.txt_key));
        assertEquals(Arrays.asList("录播机1", "一年级一班", "", "直播中", "语文", "张老师", "08:00-08:45", "rtmp://127.0.0.1/live/21"), texts(info, R.id.txt_value));
        // The player receives the reply's play_url.
        assertTrue(GSYVideoManager.instance().getUrl().endsWith("/live/21"));
    }

    @Test
    public void aRefreshDropsAClassNoLongerBound() throws Exception {
        teacher();
        // The first reply binds two classes; the refresh receives the second, which binds only
        // one.
        server.answer("GET", "/appapi/org/class_userid", ok("[{\"id\":\"31\",\"org_tre_name\":\"一年级一班\"},{\"id\":\"32\",\"org_tre_name\":\"一年级二班\"}]"));
        server.answer("GET", "/appapi/org/class_userid", ok("[{\"id\":\"31\",\"org_tre_name\":\"一年级一班\"}]"));
        ClassScheduleActivity timetable = openApp("schedule2", ClassScheduleActivity.class);
        // Calls autoRefresh on the refresh layout directly, so the class list is fetched a second
        // time.
        timetable.refreshLayout.autoRefresh(); // pull to refresh
        settle();
        assertEquals(2, queries("GET", "/appapi/org/class_userid").size());
        click(timetable.findViewById(R.id.txt_title));
        // With a single class bound, tapping the title opens no popup.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()); // one class left: nothing to switch to
    }
}
