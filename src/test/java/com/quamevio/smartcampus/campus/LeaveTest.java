/*
 * Drives the leave screens against the fake server: my leave list, the apply form, the leave
 * detail, and the approval list with its pending and handled tabs. leave() builds one leave row
 * whose type, status and times vary while the names, reason and approver stay fixed; list() wraps
 * rows into a page answer. The tests depend on several answers to one path being handed out in the
 * order they were registered, for example a detail, then its reload after an action, or a page
 * followed by a failure and a retry. The tests tap through the screens and check the query or form
 * each request sent, the toasts, and whether the lists were reloaded.
 */
package com.quamevio.smartcampus.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.leave.LeaveApplyActivity;
import com.quamevio.smartcampus.activity.leave.LeaveApprovalListActivity;
import com.quamevio.smartcampus.activity.leave.LeaveDetailActivity;
import com.quamevio.smartcampus.activity.leave.LeaveListActivity;
import com.quamevio.smartcampus.activity.my.ReservationLiveDetailActivity;
import com.quamevio.smartcampus.widget.LimitScrollEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** My leave (home grid leave2) and leave approval (leaveapprove). */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest extends CampusTestBase {
    /**
     * Serves both my list and the approval tabs; the query keys show which one asked.
     */
    static final String LIST = "/appapi/leave/leave_list";
    /**
     * Read with GET for one leave's detail and written with PUT for a status change; new leaves
     * are POSTed to /api/leave/leave instead.
     */
    static final String LEAVE = "/appapi/leave/leave";

    /**
     * Style 1 shows as 病假 and 0 as 事假, and label is shown as the status text; status 2 is pending,
     * 3 refused and 1 passed in these tests. The approver id is 7, which differs from the 12 in
     * openList's approver answer.
     */
    static String leave(int id, int style, int status, String label, String from, String to) {
        return "{\"id\":" + id + ",\"name\":\"张老师\",\"avatar_path\":\"\",\"create_id\":7,\"leave_style\":" + style + ",\"start_time\":\"" + from
                + "\",\"end_time\":\"" + to + "\",\"status\":" + status + ",\"date_type\":\"" + label + "\",\"create_time\":\"2024-03-01 08:00:00\","
                + "\"content\":\"发烧\",\"picture\":[],\"approve_id\":7,\"approve_name\":\"王主任\",\"reason_content\":\"材料不全\"}";
    }

    /**
     * Zero rows give an empty data array, so the list opens empty.
     */
    static String list(String... rows) {
        return ok("{\"data\":[" + String.join(",", rows) + "]}");
    }

    /**
     * Logs in as a teacher, queues the rows for the first list request, and answers the person
     * list and the approver list (王主任, id 12) that the apply form uses.
     */
    private LeaveListActivity openList(String... rows) throws Exception {
        teacher();
        server.answer("GET", LIST, list(rows));
        server.answer("GET", "/appapi/leave/get_leave_userid", ok("[{\"id\":7,\"name\":\"张老师\",\"avatar_path\":\"\"},{\"id\":31,\"name\":\"小明\",\"avatar_path\":\"\"}]"));
        server.answer("GET", "/appapi/leave/get_author_by_userid", ok("[{\"id\":12,\"name\":\"王主任\"}]"));
        return openApp("leave2", LeaveListActivity.class);
    }

    private static RecyclerView cards(LeaveListActivity list) {
        return list.findViewById(R.id.leavelist_list);
    }

    @Test
    public void myLeaveListShowsEachRequestAndOpensItsDetail() throws Exception {
        LeaveListActivity list = openList(leave(21, 1, 2, "待审批", "2024-03-02 08:00:00", "2024-03-02 17:00:00"),
                leave(22, 0, 1, "已通过", "2024-02-01 08:00:00", "2024-02-01 12:00:00"));
        // The first load asks for page 1 of 10 for user 7.
        assertEquals("[{userid=7, page_index=1, page_size=10}]", queries("GET", LIST).toString());
        RecyclerView cards = cards(list);
        assertEquals(Arrays.asList("张老师的请假申请", "张老师的请假申请"), texts(cards, R.id.leavelist_title));
        // Style 1 becomes 病假 and style 0 becomes 事假.
        assertEquals(Arrays.asList("请假类型：病假", "请假类型：事假"), texts(cards, R.id.leavelist_type));
        assertEquals(Arrays.asList("开始时间：2024-03-02 08:00:00", "开始时间：2024-02-01 08:00:00"), texts(cards, R.id.leavelist_starttime));
        assertEquals(Arrays.asList("待审批", "已通过"), texts(cards, R.id.leavelist_status));
        click(cards.getChildAt(1));
        Intent detail = nextStarted(list);
        assertEquals(LeaveDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped card's id, not its position, reaches the detail.
        assertEquals(22, detail.getIntExtra("leaveId", 0));
    }

    @Test
    public void applyingChecksEachRowAndTheTimesThenPostsTheLeaveAndTheListReloads() throws Exception {
        LeaveListActivity list = openList();
        click(list.findViewById(R.id.leaveapply_fab));
        LeaveApplyActivity apply = follow(list, LeaveApplyActivity.class);
        assertEquals("{userid=7}", lastQuery("/appapi/leave/get_author_by_userid"));
        // The row for choosing whom the leave is for is shown to a teacher.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.leaveapply_role).getVisibility()); // a teacher applies for others too
        RecyclerView form = apply.findViewById(R.id.leaveapply_list);
        View submit = apply.findViewById(R.id.txt_menu);
        click(submit);
        // Submitting checks rows in order, so an empty form fails first on the type.
        assertEquals("请选择请假类型", toast());

        // Form rows by position: 0 type, 1 start, 2 end, 3 approver, 4 reason; the reason is typed
        // in a separate screen that returns a result.
        click(form.getChildAt(0));
        clickText(dialog().getWindow().getDecorView(), "病假");
        click(form.getChildAt(1));
        pickDate(1, 9, 0);
        click(form.getChildAt(2));
        pickDate(1, 9, 0);
        click(form.getChildAt(3));
        clickText(dialog().getWindow().getDecorView(), "王主任");
        ReservationLiveDetailActivity reason = pick(apply, form.getChildAt(4), ReservationLiveDetailActivity.class);
        ((LimitScrollEditText) reason.findViewById(R.id.editTextDetail)).setText("发烧");
        click(reason.findViewById(R.id.txt_menu));
        answer(apply, reason);
        assertEquals(Arrays.asList("病假", "王主任", "发烧"), Arrays.asList(text(form.getChildAt(0), R.id.leaveapply_item_text),
                text(form.getChildAt(3), R.id.leaveapply_item_text), text(form.getChildAt(4), R.id.leaveapply_item_text)));
        click(submit);
        // Start and end were both set to tomorrow 09:00, so the equal-time check rejects the form.
        assertEquals(apply.getString(R.string.livetimeset_endtime_same), toast());
        click(form.getChildAt(2));
        // Moves the end to two days ahead at 17:30, after the start.
        pickDate(2, 17, 30);

        click(submit);
        Map<String, String> posted = lastForm("POST", "/api/leave/leave");
        // Trace: 病假 posts leave_style 1; the picked times gain :00 seconds; approve_id is 王主任's 12
        // from the approver list.
        assertEquals(Arrays.asList("7", "1", day(1) + " 09:00:00", day(2) + " 17:30:00", "12", "发烧"), Arrays.asList(posted.get("dummy_id"),
                posted.get("leave_style"), posted.get("start_time"), posted.get("end_time"), posted.get("approve_id"), posted.get("content")));
        assertEquals("提交成功，请耐心等待审批", toast());
        assertTrue(apply.isFinishing());
        // A second GET of the list shows my list reloaded after the form finished.
        assertEquals(2, server.requests("GET", LIST).size());
    }

    @Test
    public void aRefusedLeaveShowsTheReasonAndIsAppliedForAgain() throws Exception {
        // Dated relative to today so its times stay valid when the form is resubmitted.
        String refused = leave(23, 1, 3, "已拒绝", day(1) + " 08:00:00", day(1) + " 17:00:00");
        server.answer("GET", LEAVE, ok(refused));
        LeaveListActivity list = openList(refused);
        click(cards(list).getChildAt(0));
        LeaveDetailActivity detail = follow(list, LeaveDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.leavedetail_list);
        // A refused leave gets a sixth row for the refusal reason; the pending detail below has
        // five.
        assertEquals(Arrays.asList("请假类型", "开始时间", "结束时间", "审批人", "请假理由", "拒绝理由"), texts(rows, R.id.leavedetail_listtitle));
        assertEquals("材料不全", text(rows.getChildAt(5), R.id.leavedetail_listcontent));
        assertEquals("重新申请", text(detail, R.id.leavedetail_rightbtn));

        // The re-apply form is started for a result, so the detail can react when it closes.
        LeaveApplyActivity apply = pick(detail, detail.findViewById(R.id.leavedetail_rightbtn), LeaveApplyActivity.class);
        // The form reloads the refused leave by id to fill itself in.
        assertEquals("{leaveid=23}", lastQuery(LEAVE));
        RecyclerView form = apply.findViewById(R.id.leaveapply_list);
        assertEquals(Arrays.asList("病假", "王主任", "发烧"), Arrays.asList(text(form.getChildAt(0), R.id.leaveapply_item_text),
                text(form.getChildAt(3), R.id.leaveapply_item_text), text(form.getChildAt(4), R.id.leaveapply_item_text)));
        // Submitting needs no edits because every row came prefilled from the leave.
        click(apply.findViewById(R.id.txt_menu));
        Map<String, String> posted = lastForm("POST", "/api/leave/leave");
        // approve_id here is the leave's own 7, not the 12 from the approver list.
        assertEquals(Arrays.asList("7", "1", day(1) + " 08:00:00", day(1) + " 17:00:00", "7", "发烧"), Arrays.asList(posted.get("dummy_id"),
                posted.get("leave_style"), posted.get("start_time"), posted.get("end_time"), posted.get("approve_id"), posted.get("content")));
        assertTrue(apply.isFinishing());
        // This result code is what makes the detail finish once the result is handed back.
        assertEquals(LeaveApplyActivity.REAPPLY_LEAVE, shadowOf(apply).getResultCode());
        answer(detail, apply);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void myPendingLeaveIsRevokedFromItsDetailAndTheListRowFollows() throws Exception {
        String pending = leave(21, 1, 2, "待审批", "2024-03-02 08:00:00", "2024-03-02 17:00:00");
        server.answer("GET", LEAVE, ok(pending));
        LeaveListActivity list = openList(pending);
        click(cards(list).getChildAt(0));
        LeaveDetailActivity detail = follow(list, LeaveDetailActivity.class);
        assertEquals("张老师", text(detail, R.id.leavedetail_name));
        RecyclerView rows = detail.findViewById(R.id.leavedetail_list);
        assertEquals(Arrays.asList("病假", "2024-03-02 08:00:00", "2024-03-02 17:00:00", "王主任", "发烧"), texts(rows, R.id.leavedetail_listcontent));
        assertEquals(View.GONE, detail.findViewById(R.id.leavedetail_leftbtn).getVisibility());
        assertEquals("撤销申请", text(detail, R.id.leavedetail_rightbtn));

        // Revoking asks for confirmation first; button1 is the dialog's positive button.
        click(detail.findViewById(R.id.leavedetail_rightbtn));
        click(dialog().findViewById(android.R.id.button1));
        // Status 4 marks the leave revoked.
        assertEquals("{status=4, leaveid=21}", lastForm("PUT", LEAVE).toString());
        assertEquals("撤销成功！", toast());
        assertEquals(View.GONE, detail.findViewById(R.id.btns_ll).getVisibility());
        // The list is not fetched again; its row changes in place to the revoke label.
        assertEquals(1, server.requests("GET", LIST).size());
        assertEquals(list.getString(R.string.leave_revoke), text(laidOut(cards(list)).getChildAt(0), R.id.leavelist_status));
    }

    @Test
    public void anApproverRefusesWithAReasonAndApprovesFromThePendingTab() throws Exception {
        teacher();
        // One answer serves both approval tabs; the four LEAVE answers are, in order, 31's detail,
        // 31 after refusal, 32's detail and 32 after approval.
        server.answer("GET", LIST, list(leave(31, 1, 2, "待审批", "2024-03-02 08:00:00", "2024-03-02 17:00:00"),
                leave(32, 0, 2, "待审批", "2024-03-04 08:00:00", "2024-03-04 12:00:00")));
        server.answer("GET", LEAVE, ok(leave(31, 1, 2, "待审批", "2024-03-02 08:00:00", "2024-03-02 17:00:00")));
        server.answer("GET", LEAVE, ok(leave(31, 1, 3, "已拒绝", "2024-03-02 08:00:00", "2024-03-02 17:00:00")));
        server.answer("GET", LEAVE, ok(leave(32, 0, 2, "待审批", "2024-03-04 08:00:00", "2024-03-04 12:00:00")));
        server.answer("GET", LEAVE, ok(leave(32, 0, 1, "已通过", "2024-03-04 08:00:00", "2024-03-04 12:00:00")));
        LeaveApprovalListActivity approval = openApp("leaveapprove", LeaveApprovalListActivity.class);
        // The pending tab asks for leave_type 2 and the handled tab for 1,3.
        assertTrue(queries("GET", LIST).contains("{approve_id=7, leave_type=2, page_index=1, page_size=10}"));
        assertTrue(queries("GET", LIST).contains("{approve_id=7, leave_type=1,3, page_index=1, page_size=10}"));
        RecyclerView pending = approval.findViewById(R.id.notapproval_fragmentlist);
        assertEquals(Arrays.asList("请假类型：病假", "请假类型：事假"), texts(pending, R.id.leavelist_type));

        click(pending.getChildAt(0));
        Intent open = nextStarted(approval);
        // This extra swaps the detail's buttons for refuse and approve.
        assertTrue(open.getBooleanExtra("isApprovalModel", false));
        LeaveDetailActivity detail = start(LeaveDetailActivity.class, open);
        assertEquals(Arrays.asList("拒绝", "通过"), Arrays.asList(text(detail, R.id.leavedetail_leftbtn), text(detail, R.id.leavedetail_rightbtn)));
        click(detail.findViewById(R.id.leavedetail_leftbtn));
        // Confirming with an empty reason only toasts, and no PUT is sent.
        click(dialog().findViewById(R.id.refusedialog_ok));
        assertEquals("请输入拒绝理由！", toast());
        assertTrue(server.requests("PUT", LEAVE).isEmpty());
        ((EditText) dialog().findViewById(R.id.refusedialog_edt)).setText("材料不全");
        click(dialog().findViewById(R.id.refusedialog_ok));
        // A refusal sends status 3 with the typed reason.
        assertEquals("{status=3, leaveid=31, reason_content=材料不全}", lastForm("PUT", LEAVE).toString());
        assertEquals("审批成功", toast());
        assertEquals(View.GONE, detail.findViewById(R.id.btns_ll).getVisibility());
        // The reason row comes from the detail reloaded after the PUT, which is the second queued
        // answer.
        assertEquals("材料不全", text(((RecyclerView) detail.findViewById(R.id.leavedetail_list)).getChildAt(5), R.id.leavedetail_listcontent));
        assertTrue(server.requests("GET", LIST).size() >= 4); // both tabs reload

        // The pending tab has reloaded; its second row is leave 32.
        click(((RecyclerView) approval.findViewById(R.id.notapproval_fragmentlist)).getChildAt(1));
        detail = follow(approval, LeaveDetailActivity.class);
        // Approving sends at once, with no dialog.
        click(detail.findViewById(R.id.leavedetail_rightbtn));
        // An approval sends status 1 and no reason.
        assertEquals("{status=1, leaveid=32}", lastForm("PUT", LEAVE).toString());
        assertEquals(View.GONE, detail.findViewById(R.id.btns_ll).getVisibility());
    }

    @Test
    public void aReApplyWhoseDetailFailsStillOffersTheForm() throws Exception {
        String refused = leave(23, 1, 3, "已拒绝", day(1) + " 08:00:00", day(1) + " 17:00:00");
        server.answer("GET", LEAVE, ok(refused));
        // The second detail request, from the re-apply form, fails with 500.
        server.answer("GET", LEAVE, 500, "");
        LeaveListActivity list = openList(refused);
        click(cards(list).getChildAt(0));
        LeaveDetailActivity detail = follow(list, LeaveDetailActivity.class);
        LeaveApplyActivity apply = pick(detail, detail.findViewById(R.id.leavedetail_rightbtn), LeaveApplyActivity.class);
        assertEquals("{leaveid=23}", lastQuery(LEAVE));
        RecyclerView form = apply.findViewById(R.id.leaveapply_list);
        // Even without the leave's data the form keeps all five rows and the role row.
        assertEquals(5, form.getChildCount());
        assertEquals(View.VISIBLE, apply.findViewById(R.id.leaveapply_role).getVisibility());
    }

    @Test
    public void aLoadMoreThatFailsAsksForTheSamePageAgain() throws Exception {
        teacher();
        String[] first = new String[10];
        // A full first page of 10 rows, equal to page_size, so a pull asks for page 2.
        for (int i = 0; i < 10; i++) first[i] = leave(40 + i, 0, 2, "待审批", "2024-03-02 08:00:00", "2024-03-02 17:00:00");
        server.answer("GET", LIST, list(first));
        // Page 2 fails once and then returns one row, so the retry must ask for page 2 again, not
        // page 3.
        server.answer("GET", LIST, 500, "");
        server.answer("GET", LIST, list(leave(50, 1, 1, "已通过", "2024-02-01 08:00:00", "2024-02-01 12:00:00")));
        LeaveListActivity list = openApp("leave2", LeaveListActivity.class);
        pullUp(list);
        pullUp(list);
        assertEquals(Arrays.asList("{userid=7, page_index=1, page_size=10}", "{userid=7, page_index=2, page_size=10}",
                "{userid=7, page_index=2, page_size=10}"), queries("GET", LIST));
        // 10 first-page rows plus the one retried row gives 11.
        assertEquals(11, cards(list).getAdapter().getItemCount());
    }

    /** Scrolls to the last row, drags the list up past its footer and lets go, as a user asking for more rows. */
    private static void pullUp(LeaveListActivity list) throws InterruptedException {
        // Gives the footer from any earlier load time to fold away before the next drag.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The list must sit at its last row for an upward drag to count as loading more rather
        // than scrolling.
        cards(list).scrollToPosition(cards(list).getAdapter().getItemCount() - 1);
        settle();
        View layout = list.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // Presses at y 1000, moves up 100 px six times and releases at 400, a 600 px drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        for (int i = 1; i <= 6; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, 1000 - i * 100, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
        settle();
    }

    @Test
    public void aPendingLoadMoreThatFailsAsksForTheSamePageAgain() throws Exception {
        teacher();
        String[] page = new String[10];
        for (int i = 0; i < 10; i++) page[i] = leave(40 + i, 1, 2, "待审批", "2024-03-02 08:00:00", "2024-03-02 17:00:00");
        // Both tabs load page 1 at once, so each uses one of these two answers before page 2
        // fails.
        server.answer("GET", LIST, list(page)); // both tabs
        server.answer("GET", LIST, list(page));
        server.answer("GET", LIST, 500, "");
        server.answer("GET", LIST, list(leave(50, 0, 2, "待审批", "2024-03-04 08:00:00", "2024-03-04 12:00:00")));
        LeaveApprovalListActivity approval = openApp("leaveapprove", LeaveApprovalListActivity.class);
        RecyclerView pending = approval.findViewById(R.id.notapproval_fragmentlist);
        int[] at = new int[2];
        pending.getLocationInWindow(at);
        // The centre of the pending list in window coordinates, since the events go to the
        // window's decor view.
        float x = at[0] + pending.getWidth() / 2f, y = at[1] + pending.getHeight() / 2f;
        for (int pull = 0; pull < 3; pull++) { // the first pull scrolls to the last row, the next two load more
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the footer folds away first
            long t = SystemClock.uptimeMillis();
            View decor = approval.getWindow().getDecorView();
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // Ten steps of 40 px, a 400 px upward drag from the list centre.
            for (int step = 1; step <= 10; step++) decor.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y - 40 * step, 0));
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
            settle();
        }
        // The last request is the retry of page 2 on the pending tab.
        assertEquals("{approve_id=7, leave_type=2, page_index=2, page_size=10}", lastQuery(LIST));
        // 10 first-page rows plus the retried row gives 11.
        assertEquals(11, pending.getAdapter().getItemCount());
    }
}
