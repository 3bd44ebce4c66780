/*
 * Drives the schedule coordination screens through the app against a scripted server, as a
 * signed-in teacher. openSchedule registers the replies for the schedule list and the class list
 * before opening the screen from the home grid, because the screen asks for both as it opens. The
 * tests then check which queries were sent and what the month page, the week page, the term
 * picker, the add form, the detail screen and the edit form show. They also check which detail
 * screen each tap opens and the exact forms posted, deleted or put. Every schedule sits on today,
 * so both pages show it without any paging.
 */
package com.quamevio.smartcampus.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.haibin.calendarview.CalendarView;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.scheduleCoordination.AddScheduleCoordinationActivity;
import com.quamevio.smartcampus.activity.scheduleCoordination.EditScheduleCoordinationActivity;
import com.quamevio.smartcampus.activity.scheduleCoordination.ScheduleCoordinationActivity;
import com.quamevio.smartcampus.activity.scheduleCoordination.ScheduleCoordinationDetailActivity;
import com.quamevio.smartcampus.activity.scheduleCoordination.SelectClassActivity;
import com.quamevio.smartcampus.activity.scheduleCoordination.SelectScheduleTypeActivity;
import com.quamevio.smartcampus.activity.scheduleCoordination.SelectUserActivity;
import com.quamevio.smartcampus.fragments.scheduleCoordination.MonthFragment;
import com.quamevio.smartcampus.fragments.scheduleCoordination.WeekFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The schedule screens reached from the home grid's calendar2 cell. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest extends CampusTestBase {
    /**
     * Both the month page and the week page query this path; they differ only in how select_time
     * is written.
     */
    static final String LIST = "/appapi/schedule/schedule_list";
    /**
     * Every schedule is placed on this date, and the list reply is keyed by it.
     */
    static final String TODAY = day(0);
    /**
     * A single class with id 31, used both when a class is picked and when the detail screen turns
     * class ids into names.
     */
    static final String CLASSES = ok("[{\"id\":\"31\",\"org_tre_name\":\"一年级一班\"}]");

    /**
     * Builds one schedule as JSON on TODAY; from and to are hour:minute and gain ":00" seconds.
     * classes and roles are pasted raw into the arrays, so they must already be quoted items such
     * as "\"4\",\"5\"", and an empty string gives an empty array. repeat is fixed at 2, which the
     * detail test expects to read as 每周.
     */
    static String schedule(int id, String content, String from, String to, int type, int creator, String classes, String roles) {
        return "{\"id\":" + id + ",\"content\":\"" + content + "\",\"type\":" + type + ",\"is_import\":0,\"repeat\":2,"
                + "\"start_time\":\"" + TODAY + " " + from + ":00\",\"end_time\":\"" + TODAY + " " + to + ":00\","
                + "\"create_time\":\"" + TODAY + " 07:00:00\",\"remark\":\"\",\"create_id\":" + creator + ",\"create_name\":\"张老师\","
                + "\"class_id\":[" + classes + "],\"grade_id\":[],\"role_id\":[" + roles + "]}";
    }

    /**
     * The replies are registered before openApp because the screen queries both paths while it
     * opens. The list reply is one object whose only key is TODAY, holding the given schedules in
     * the order passed.
     */
    private ScheduleCoordinationActivity openSchedule(String... schedules) throws Exception {
        teacher();
        server.answer("GET", LIST, ok("{\"" + TODAY + "\":[" + String.join(",", schedules) + "]}"));
        server.answer("GET", "/appapi/org/class_userid", CLASSES);
        return openApp("calendar2", ScheduleCoordinationActivity.class);
    }

    private static RecyclerView monthList(ScheduleCoordinationActivity s) {
        // The month list is passed through laidOut before its children are read, so getChildAt
        // finds the bound rows.
        return laidOut(fragment(s, MonthFragment.class).getView().findViewById(R.id.recyclerView));
    }

    /** Rows the calendar shows, the week-day header included. */
    private static int rows(CalendarView cv) {
        // Width is fixed at 700 and height left unspecified, so the calendar reports its natural
        // height. Dividing by 44dp per row gives the row count: a six-week month plus the header
        // gives 7, and a folded single week plus the header gives 2.
        cv.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return Math.round(cv.getMeasuredHeight() / (44 * cv.getResources().getDisplayMetrics().density));
    }

    private static void up(View block) throws InterruptedException {
        // Sends a lone ACTION_UP at (2,2), inside the block, with no preceding DOWN; the week
        // blocks are expected to act on this release alone.
        block.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, 2, 0));
        settle();
    }

    private static int openedId(Intent detail) {
        assertEquals(ScheduleCoordinationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole schedule as a JSON string under "schedule", and
        // only its id is read back here.
        return JSON.parseObject(detail.getStringExtra("schedule")).getIntValue("id");
    }

    @Test
    public void monthListsTheSelectedDaysSchedulesAndTheArrowFoldsItToAWeekAndBack() throws Exception {
        ScheduleCoordinationActivity s = openSchedule(schedule(1, "升旗仪式", "08:30", "09:00", 1, 7, "", ""));
        Calendar now = Calendar.getInstance();
        // MONTH is zero-based, hence the +1, and the month page writes it unpadded, so month 3 is
        // sent as "-3".
        assertTrue(queries("GET", LIST).contains("{user_id=7, time_type=1, select_time=" + now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "}"));
        RecyclerView list = monthList(s);
        // Child 0 is the header row, whose no-data view is hidden because a schedule exists; child
        // 1 is the single schedule.
        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ll_no_data).getVisibility());
        assertEquals("08:30-09:00 升旗仪式", text(list.getChildAt(1), R.id.tv_time) + " " + text(list.getChildAt(1), R.id.tv_name));

        CalendarView calendar = fragment(s, MonthFragment.class).getView().findViewById(R.id.calendarView);
        assertEquals(7, rows(calendar));
        click(list.getChildAt(0).findViewById(R.id.iv_head));
        // Tapping the arrow in the header row folds the calendar to one week row plus the header.
        assertEquals(2, rows(calendar));
        // The header is looked up again through a fresh monthList rather than reusing list, since
        // the fold may have rebound the rows.
        click(monthList(s).getChildAt(0).findViewById(R.id.iv_head));
        assertEquals(7, rows(calendar));

        // Row 1 is the first schedule, since row 0 is always the header.
        click(monthList(s).getChildAt(1));
        assertEquals(1, openedId(nextStarted(s)));

        // The screen is reopened with a start time in its extras. Both pages must then ask for
        // that month: the month page unpadded and the week page zero-padded.
        Intent september = new Intent(s.getIntent()).putExtra("schedule_starttime", 1947240000L); // 2031-09-15
        List<String> asked = queriesAfterTurning(ScheduleCoordinationActivity.class, september, LIST);
        assertTrue(asked.contains("{user_id=7, time_type=1, select_time=2031-9}")); // month
        assertTrue(asked.contains("{user_id=7, time_type=1, select_time=2031-09}")); // week
    }

    @Test
    public void monthsStillLoadingWhenTheScreenClosesAreDropped() throws Exception {
        teacher();
        // Each reply is held back for a second, so both requests are still open when the screen is
        // destroyed.
        server.delay = 1000;
        ActivityController<ScheduleCoordinationActivity> schedule = Robolectric.buildActivity(ScheduleCoordinationActivity.class).setup();
        // Polls for up to 100 × 10 ms, about one second, until both pages have sent their request.
        for (int i = 0; i < 100 && server.requests("GET", LIST).size() < 2; i++) Thread.sleep(10); // the month and the week page ask
        assertTrue(server.requests("GET", LIST).size() >= 2);
        // The activity is torn down before any reply arrives. The test passes only if the late
        // replies handled during settle raise nothing.
        schedule.pause().stop().destroy();
        settle(); // their answers would reach the unbound views
    }

    @Test
    public void weekDrawsABlockPerScheduleAndFoldsOverlapsIntoAPlusBlockWithAList() throws Exception {
        // Schedules 1 and 2 overlap from 09:30 to 10:00; schedule 3 stands alone in the afternoon.
        ScheduleCoordinationActivity s = openSchedule(schedule(1, "早读", "09:00", "10:00", 1, 7, "", ""),
                schedule(2, "听课", "09:30", "11:00", 1, 7, "", ""), schedule(3, "班会", "14:00", "15:00", 1, 7, "", ""));
        // The week title switches the pager to page 1, the week page.
        click(s.findViewById(R.id.ll_week_title));
        assertEquals(1, ((ViewPager) s.findViewById(R.id.vp_main)).getCurrentItem());
        // The first seven characters of TODAY are its year and zero-padded month, the form the
        // week page sends.
        assertTrue(queries("GET", LIST).contains("{user_id=7, time_type=1, select_time=" + TODAY.substring(0, 7) + "}"));

        ViewGroup week = fragment(s, WeekFragment.class).getView().findViewById(R.id.swv_view);
        List<String> blocks = new ArrayList<>();
        // Each child of the week view is one drawn block, read in child order.
        for (int i = 0; i < week.getChildCount(); i++) blocks.add(((TextView) week.getChildAt(i)).getText().toString());
        // The two overlapping schedules become a single block labelled with their count, "+2",
        // placed between the two separate ones.
        assertEquals(Arrays.asList("早读", "+2", "班会"), blocks);

        // Releasing the plus block opens a popup that lists the schedules it holds, in start
        // order.
        up(week.getChildAt(1));
        ViewGroup rows = popup().findViewById(R.id.ll_data);
        assertEquals(Arrays.asList("早读", "听课"), texts(rows, R.id.tv_name));
        click(rows.getChildAt(1));
        assertEquals(2, openedId(nextStarted(s)));
        // A block holding one schedule opens its detail directly, with no popup.
        up(week.getChildAt(2));
        assertEquals(3, openedId(nextStarted(s)));
    }

    @Test
    public void aSecondTapOnTheWeekHeaderPicksATermAndTheWeekMovesToItsStart() throws Exception {
        // Two replies are registered for the term list, and the test expects them in turn: the
        // first, empty one answers the first term request.
        server.answer("GET", "/appapi/term/term_list", ok("[]"));
        server.answer("GET", "/appapi/term/term_list", ok("[{\"id\":1,\"start_year\":2024,\"end_year\":2025,\"semester\":1,\"semester_name\":\"本学期\","
                + "\"start_time\":\"" + day(-30) + "\",\"end_time\":\"" + day(30) + "\"},{\"id\":2,\"start_year\":2031,\"end_year\":2032,"
                + "\"semester\":1,\"semester_name\":\"上学期\",\"start_time\":\"2031-09-01\",\"end_time\":\"2032-01-31\"}]"));
        ScheduleCoordinationActivity s = openSchedule();
        View header = s.findViewById(R.id.ll_week_title);
        // The first tap only switches to the week page; the second asks for terms, gets the empty
        // list and shows a toast.
        click(header);
        click(header);
        assertEquals("当前没有学期", toast());
        // This third tap receives the second reply and opens the picker dialog.
        click(header);
        ViewGroup terms = dialog().findViewById(R.id.ll_data);
        assertEquals(Arrays.asList("2024-2025学年本学期", "2031-2032学年上学期"), texts(terms, R.id.tv_name));
        // The first term runs from thirty days before today to thirty days after, so it holds
        // today and starts out checked.
        assertTrue(terms.getChildAt(0).findViewById(R.id.ic_check).isSelected()); // the term holding today
        assertFalse(terms.getChildAt(1).findViewById(R.id.ic_check).isSelected());

        // Picking the other term closes the dialog, moves the week to that term's start, and
        // queries that month in padded form.
        click(terms.getChildAt(1));
        assertFalse(dialog().isShowing());
        assertTrue(text(fragment(s, WeekFragment.class).getView(), R.id.tv_date).startsWith("2031年9月1日"));
        assertTrue(queries("GET", LIST).contains("{user_id=7, time_type=1, select_time=2031-09}"));
    }

    @Test
    public void addingAClassScheduleChecksTheFormAndPostsIt() throws Exception {
        ScheduleCoordinationActivity s = openSchedule();
        click(s.findViewById(R.id.fb_add));
        AddScheduleCoordinationActivity add = follow(s, AddScheduleCoordinationActivity.class);
        View confirm = add.findViewById(R.id.txt_menu);
        // An empty form is rejected first on its content.
        click(confirm);
        assertEquals("请输入日程内容", toast());
        ((EditText) add.findViewById(R.id.et_name)).setText("家长会");
        click(add.findViewById(R.id.ll_start_time));
        pickDate(2, 9, 0); // after the default end, an hour from now
        click(confirm);
        // The start chosen lies after the default end, so the time check fires before type, class
        // or users are checked.
        assertEquals("开始时间不能大于结束时间", toast());
        click(add.findViewById(R.id.ll_end_time));
        pickDate(2, 10, 30);

        SelectScheduleTypeActivity type = pick(add, add.findViewById(R.id.ll_schedule_type), SelectScheduleTypeActivity.class);
        // The teacher sees no third type option; option 1 is the class type, later posted as
        // type=2.
        assertEquals(View.GONE, type.findViewById(R.id.ll_check_3).getVisibility()); // a teacher has no school schedule
        click(type.findViewById(R.id.ll_check_1));
        click(type.findViewById(R.id.txt_menu));
        answer(add, type);
        assertEquals("班级日程", text(add, R.id.tv_schedule_type));
        click(confirm);
        // A class schedule requires at least one class before it can be saved.
        assertEquals("请选择班级", toast());

        SelectClassActivity classes = pick(add, add.findViewById(R.id.btn_add_class), SelectClassActivity.class);
        // The class lookup from the add form also sends the teacher's role id, 6.
        assertEquals("{user_id=7, role_id=6}", lastQuery("/appapi/org/class_userid"));
        click(((RecyclerView) classes.findViewById(R.id.rvClass)).getChildAt(0));
        click(classes.findViewById(R.id.txt_menu));
        answer(add, classes);
        assertEquals(Collections.singletonList("一年级一班"), texts(add.findViewById(R.id.recycler_add_class), R.id.tv_name));
        click(confirm);
        assertEquals("请选择参与人员", toast());

        SelectUserActivity users = pick(add, add.findViewById(R.id.ll_user), SelectUserActivity.class);
        // Options 0 and 2 show as 学生 and 教师 and are posted as role ids 4 and 6.
        click(users.findViewById(R.id.ll_check_0));
        click(users.findViewById(R.id.ll_check_2));
        click(users.findViewById(R.id.txt_menu));
        answer(add, users);
        assertEquals("学生,教师", text(add, R.id.tv_user));
        // Reopening the picker must show the earlier choice still checked.
        users = pick(add, add.findViewById(R.id.ll_user), SelectUserActivity.class);
        assertTrue(users.findViewById(R.id.ic_check_2).isSelected());
        click(users.findViewById(R.id.img_back)); // going back keeps the choice
        answer(add, users);

        click(confirm);
        // New schedules are posted with repeat=0. Array fields are sent as indexed keys,
        // class_id[0] and role_id[0], role_id[1], in the order chosen.
        assertEquals("{create_id=7, content=家长会, start_time=" + day(2) + " 09:00:00, end_time=" + day(2) + " 10:30:00, is_import=0, repeat=0, remark=, "
                + "type=2, class_id[0]=31, role_id[0]=4, role_id[1]=6}", server.requests("POST", "/appapi/schedule/schedule").get(0).form.toString());
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
    }

    @Test
    public void detailShowsTheScheduleAndItsCreatorDeletesIt() throws Exception {
        // Schedule 1 is created by user 7, the id the teacher's queries carry; schedule 2 is
        // created by user 9 and has type 4.
        ScheduleCoordinationActivity s = openSchedule(schedule(1, "教研会", "08:30", "09:00", 2, 7, "\"31\"", "\"4\",\"5\""),
                schedule(2, "校运会", "10:00", "11:00", 4, 9, "", "\"6\""));
        // Row 2 holds the schedule created by user 9, so its detail hides the edit and delete bar.
        click(monthList(s).getChildAt(2));
        ScheduleCoordinationDetailActivity other = follow(s, ScheduleCoordinationDetailActivity.class);
        assertEquals(View.GONE, other.findViewById(R.id.layout_bottom).getVisibility());

        click(monthList(s).getChildAt(1));
        ScheduleCoordinationDetailActivity mine = follow(s, ScheduleCoordinationDetailActivity.class);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layout_bottom).getVisibility());
        // The detail screen asks for classes with only the user id, so that it can turn class ids
        // into names.
        assertEquals("{user_id=7}", lastQuery("/appapi/org/class_userid"));
        // The detail screen follows each class and role name with four spaces; role ids 4 and 5
        // read as 学生 and 家长.
        assertEquals(Arrays.asList("教研会", "班级日程", "一年级一班    ", "学生    家长    ", "每周"), Arrays.asList(text(mine, R.id.et_name),
                text(mine, R.id.et_schedule_type), text(mine, R.id.et_class), text(mine, R.id.et_user), text(mine, R.id.et_repeat)));

        // Deleting takes a confirmation in a dialog, and the DELETE form carries only the id.
        click(mine.findViewById(R.id.btn_delete_class));
        click(dialog().findViewById(R.id.tv_confirm));
        assertEquals("{id=1}", server.requests("DELETE", "/appapi/schedule/schedule").get(0).form.toString());
        assertEquals("删除成功", toast());
        assertTrue(mine.isFinishing());
    }

    @Test
    public void editingPrefillsTheFormAndPutsTheChanges() throws Exception {
        ScheduleCoordinationActivity s = openSchedule(schedule(1, "教研会", "08:30", "09:00", 2, 7, "\"31\"", "\"4\",\"5\""));
        click(monthList(s).getChildAt(1));
        ScheduleCoordinationDetailActivity detail = follow(s, ScheduleCoordinationDetailActivity.class);
        // Editing closes the detail screen and opens the edit form in its place.
        click(detail.findViewById(R.id.btn_edit_class));
        assertTrue(detail.isFinishing());
        EditScheduleCoordinationActivity edit = follow(detail, EditScheduleCoordinationActivity.class);
        // The edit form joins role names with a comma, where the detail screen uses trailing
        // spaces.
        assertEquals(Arrays.asList("教研会", "班级日程", "学生,家长"), Arrays.asList(text(edit, R.id.et_name),
                text(edit, R.id.tv_schedule_type), text(edit, R.id.tv_user)));
        assertEquals(Collections.singletonList("一年级一班"), texts(edit.findViewById(R.id.recycler_add_class), R.id.tv_name));

        SelectUserActivity users = pick(edit, edit.findViewById(R.id.ll_user), SelectUserActivity.class);
        // Leaving the user picker by its back button keeps the prefilled roles unchanged.
        click(users.findViewById(R.id.img_back));
        answer(edit, users);
        assertEquals("学生,家长", text(edit, R.id.tv_user));
        ((EditText) edit.findViewById(R.id.et_name)).setText("教研会（改）");
        click(edit.findViewById(R.id.txt_menu));
        // The PUT form starts with the id and keeps the original times, repeat, class and roles;
        // only the content changed.
        assertEquals("{id=1, create_id=7, content=教研会（改）, start_time=" + TODAY + " 08:30:00, end_time=" + TODAY + " 09:00:00, is_import=0, "
                + "repeat=2, remark=, type=2, class_id[0]=31, role_id[0]=4, role_id[1]=5}", server.requests("PUT", "/appapi/schedule/schedule").get(0).form.toString());
        assertEquals("修改成功", toast());
        assertTrue(edit.isFinishing());
    }
}
