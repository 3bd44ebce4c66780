/*
 * Robolectric tests for the subject circle group screens, all running as a signed-in teacher whose
 * id shows as 7 in requests. The fixtures and detail() answer the group detail's sections:
 * teaching items and notices share one endpoint, plus discussions and members. A test can pass
 * several group_list answers to cover later reloads. Tests step through screens with next,
 * started, deliver and result, and check each screen's GET queries and POST/PUT/DELETE forms by
 * index in sending order. page() reads a tab's list from the support fragment manager once the tab
 * views exist.
 */
package com.quamevio.smartcampus.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import campus.CampusServer;
import com.pelmenia.view.RichView;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.imchat.AddressBookActivity;
import com.quamevio.smartcampus.activity.my.UserCenterActivity;
import com.quamevio.smartcampus.activity.openlesson.LessonDetailActivity;
import com.quamevio.smartcampus.activity.resource.SubjectDetailActivity;
import com.quamevio.smartcampus.activity.subjectcirclegroup.AddDiscussActivity;
import com.quamevio.smartcampus.activity.subjectcirclegroup.CircleGroupDetailActivity;
import com.quamevio.smartcampus.activity.subjectcirclegroup.DiscussDetailActivity;
import com.quamevio.smartcampus.activity.subjectcirclegroup.ListMembersActivity;
import com.quamevio.smartcampus.activity.work.WorkResSelectActivity;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.utils.chat.ContactsAddManager;
import com.quamevio.smartcampus.widget.LimitScrollEditText;
import com.quamevio.smartcampus.widget.SwitchButton;
import com.quamevio.smartcampus.widget.XhsDiscussView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Subject circle groups (jobs 1-13): browse, create, detail, join, approve, notices, teaching, discussions, members, settings. */
@RunWith(RobolectricTestRunner.class)
public class CircleGroupTest extends TeachingTestBase {
    /**
     * Status 2 is shown as "待审核" in the "mine" tab and hidden in the home tab.
     */
    static final String GROUP_ROW = "{\"id\":\"31\",\"picture\":\"\",\"name\":\"语文教研组\",\"study_name\":\"小学\",\"grade_name\":\"一年级\",\"subject_name\":\"语文\",\"status\":2}";
    /** A notice (type 4) and a teaching item (type 2) share GET group_something; one row serves both. */
    static final String ITEM = "{\"id\":5,\"name\":\"期中教研安排\",\"create_time\":\"2020-03-02 10:00:00\",\"create_name\":\"李老师\",\"study_name\":\"小学\","
            + "\"grade_name\":\"\",\"subject_name\":\"语文\",\"downloads\":3,\"favs\":1,\"origin\":1,\"origin_txt\":\"资源库\",\"status_m3u8\":1,\"create_id\":8,\"group_res_id\":51}";
    /**
     * ITEM2 differs in origin (0), id (6) and group_res_id (52). Origin 1 opens
     * SubjectDetailActivity and origin 0 opens LessonDetailActivity in the teaching test. The last
     * replace only works while ITEM ends with "51}".
     */
    static final String ITEM2 = ITEM.replace("\"origin\":1", "\"origin\":0").replace("\"id\":5", "\"id\":6").replace("51}", "52}");
    /** A discussion as the list (is_tree=0) and the detail (is_tree=1) read it. */
    static final String DISCUSS = "{\"id\":41,\"title\":\"古诗教学\",\"content\":\"<p>怎么教</p>\",\"create_time\":\"2020-03-03 08:00:00\",\"create_name\":\"张老师\","
            + "\"create_id\":7,\"is_fav\":0,\"fav_num\":2,\"chats_user_count\":0,\"chats_user_list\":[],"
            + "\"resource\":[{\"id\":61,\"name\":\"教案.doc\",\"path\":\"/f/a.doc\",\"file_type\":2,\"create_id\":7}],"
            + "\"children\":[{\"id\":81,\"pid\":41,\"create_id\":8,\"create_name\":\"王老师\",\"avatar_path\":\"\",\"create_time\":\"2020-03-03 09:00:00\","
            + "\"content\":\"同意\",\"is_fav\":0,\"fav_num\":1,\"children\":null}]}";
    /** Applicants (add_type=1) and members (status=1) share GET group_user. */
    static final String MEMBERS = ok("[{\"user_id\":\"12\",\"user_name\":\"王老师\",\"avatar_path\":\"\",\"subject_name\":\"数学\",\"comment\":\"想参加\",\"status\":3,"
            + "\"message\":[{\"role_name\":\"教师\",\"org_name\":\"一年级\"}]},{\"user_id\":\"13\",\"user_name\":\"赵老师\",\"avatar_path\":\"\",\"subject_name\":null,"
            + "\"comment\":\"学习\",\"status\":3,\"message\":[{\"role_name\":\"教师\",\"org_name\":\"二年级\"}]}]");

    /** The group detail (flag=array) as its creator (7) or another teacher sees it. */
    static String detail(int createId, int appStatus) {
        // appStatus selects the join state: 4 shows the invitation confirm button, 5 shows apply,
        // and 1 is a member who can upload. createId 7 is the signed-in teacher, which unlocks the
        // creator's settings menu.
        return ok("[{\"create_id\":" + createId + ",\"status\":1,\"picture\":\"\",\"name\":\"语文教研组\",\"create_name\":\"李老师\","
                + "\"create_time\":\"2020-03-01\",\"study_name\":\"小学\",\"grade_name\":\"一年级\",\"subject_name\":\"语文\","
                + "\"app_group_status_text\":\"状态" + appStatus + "\",\"news_count\":1,\"app_group_status\":" + appStatus + "}]");
    }

    @Before
    public void teacher() {
        // Runs before each test, so every screen below sees a teacher login.
        login("6", "教师", "6", false);
    }

    /**
     * Assumes getFragments lists the tab fragments in tab order and that fragment i already has
     * its view; otherwise getView returns null.
     */
    static RecyclerView page(FragmentActivity a, int i) {
        Fragment f = a.getSupportFragmentManager().getFragments().get(i);
        return f.getView().findViewById(R.id.recyclerview);
    }

    /** The group detail, started with the intent a group row builds, its sections answered. */
    Activity detail(String... details) throws Exception {
        // One group_list answer per argument, so a test that expects the detail to reload passes
        // the reload's answer as a further argument, as detail(8, 4), detail(8, 1) does.
        for (String d : details) server.answer("GET", "/appapi/group/group_list", d);
        server.answer("GET", "/appapi/group/group_something", page(ITEM + "," + ITEM2, 5));
        server.answer("GET", "/appapi/group/subject_group_chat", page(DISCUSS, 4));
        // MEMBERS has two rows, few enough that the detail hides tv_more_members.
        server.answer("GET", "/appapi/group/group_user", MEMBERS);
        // The id is put as a String extra because that is the type a group row puts in, as the
        // first test checks.
        return start(CircleGroupDetailActivity.class, new Intent(MyApplication.getInstance(), CircleGroupDetailActivity.class).putExtra("id", "31"));
    }

    /**
     * Writes a few UTF-8 bytes into the app cache so a file Uri points at real content for upload.
     * A repeated name overwrites the same file.
     */
    static File localFile(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("教案内容".getBytes("UTF-8"));
        }
        return f;
    }

    /**
     * The fields under data reappear unchanged in the bind_resource form, with group_id added.
     */
    static final String UPLOADED = "{\"status\":\"success\",\"msg\":\"\",\"data\":{\"status\":\"1\",\"file_path\":\"/up/a.doc\",\"file_type\":3,\"file_name\":\"a.doc\",\"post_fix\":\"doc\"}}";

    /**
     * Both tabs fetch on start. Home asks for status=1; "mine" asks for statuses 1-4 with
     * create_id. Picking the first real section in the filter, after "全部", loads that section's
     * children and subjects. Confirming closes the dialog and reloads with study_section_id=2 and
     * zero grade and subject. A row tap starts the detail with id "31".
     */
    @Test
    public void tabsListGroupsTheFilterNarrowsEveryTabAndARowOpensTheDetail() throws Exception {
        server.answer("GET", "/appapi/group/group_list", page(GROUP_ROW, 1));
        server.answer("GET", "/appapi/org/org", ok("[{\"id\":\"2\",\"name\":\"小学\"}]"));
        server.answer("GET", "/appapi/cate/subject", ok("[{\"id\":\"9\",\"name\":\"语文\"}]"));
        FragmentActivity index = (FragmentActivity) open("group2");
        // The two tabs' fetches are not ordered against each other, so their queries are matched
        // with contains.
        List<String> lists = queries(server.requests("GET", "/appapi/group/group_list"));
        assertTrue(lists.toString(), lists.contains("{flag=home, status=1, order_type=time, page=1, length=10}"));
        assertTrue(lists.toString(), lists.contains("{flag=home, status=1,2,3,4, order_type=time, page=1, length=10, create_id=7}"));
        assertEquals("语文教研组", text(row(page(index, 0), 0), R.id.circleGroupName));
        assertEquals(View.GONE, row(page(index, 0), 0).findViewById(R.id.auditStatus).getVisibility());
        assertEquals(View.VISIBLE, row(page(index, 1), 0).findViewById(R.id.auditStatus).getVisibility());
        assertEquals("待审核", text(row(page(index, 1), 0), R.id.auditStatus));

        click(index.findViewById(R.id.ic_menu));
        Dialog filter = dialog();
        assertTrue(filter.isShowing());
        assertEquals("重置", text(filter.findViewById(android.R.id.content), R.id.uiRetest));
        RecyclerView groups = filter.findViewById(R.id.uiRecyclerview);
        assertEquals("学段", text(row(groups, 0), R.id.uiTitle));
        RecyclerView sections = row(groups, 0).findViewById(R.id.uiRecyclerView);
        assertEquals("全部", text(row(sections, 0), R.id.uiTxt));
        click(row(sections, 1));
        assertEquals("{pid=2}", server.requests("GET", "/appapi/org/org").get(2).query.toString());
        assertEquals("{type=2, org_id=2}", server.requests("GET", "/appapi/cate/subject").get(1).query.toString());
        // The count before confirming proves the confirm button itself triggers new list requests.
        int before = server.requests("GET", "/appapi/group/group_list").size();
        click(filter.findViewById(R.id.uiRefer));
        assertFalse(filter.isShowing());
        List<String> after = queries(server.requests("GET", "/appapi/group/group_list"));
        assertTrue(after.size() > before);
        assertTrue(after.get(after.size() - 1), after.get(after.size() - 1).contains("study_section_id=2, gradeid=0, subjectid=0"));

        click(row(page(index, 0), 0));
        ShadowActivity.IntentForResult opened = started(index);
        assertEquals(CircleGroupDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("31", opened.intent.getStringExtra("id"));
    }

    /**
     * The checks run name, then subject, then teacher, each stopping with its own toast. The two
     * org answers serve sections and then grades, so confirming the bottom dialog's defaults gives
     * "小学 > 一年级 > 语文". After a teacher is picked, the POST carries the ids chosen, join_user=12
     * and create_id=7, and the form finishes with RESULT_OK.
     */
    @Test
    public void createNeedsANameASubjectAndATeacherThenPostsTheGroup() throws Exception {
        server.answer("GET", "/appapi/org/org", ok("[{\"id\":\"2\",\"name\":\"小学\"}]"));
        server.answer("GET", "/appapi/org/org", ok("[{\"id\":\"21\",\"pid\":\"2\",\"name\":\"一年级\"}]"));
        server.answer("GET", "/appapi/cate/subject", ok("[{\"id\":\"9\",\"name\":\"语文\"}]"));
        Activity index = open("group2");
        click(index.findViewById(R.id.floatingActionButton));
        Activity create = next(index);
        View sure = create.findViewById(R.id.txt_menu);
        click(sure);
        assertEquals(create.getString(R.string.toast_empty_group_name), toast());
        ((EditText) create.findViewById(R.id.editCircleGroupName)).setText("数学组");
        click(sure);
        assertEquals(create.getString(R.string.toast_empty_group_subject), toast());
        click(create.findViewById(R.id.select_linearLayout));
        click(dialogWith(R.id.bottomdialog_ok).findViewById(R.id.bottomdialog_ok));
        assertEquals("小学 > 一年级 > 语文", text(create, R.id.txt_subject));
        click(sure);
        assertEquals(create.getString(R.string.toast_empty_group_teacher), toast());

        click(create.findViewById(R.id.btn_addTeacher));
        ShadowActivity.IntentForResult book = started(create);
        assertEquals(AddressBookActivity.class.getName(), book.intent.getComponent().getClassName());
        assertTrue(book.intent.getBooleanExtra("isOnlyTeacher", false));
        // The contact goes into the shared manager before the address book result is delivered.
        // The teacher list shows one entry afterwards, so the form reads the pick from there.
        ContactsAddManager.getInstance().addContacts("12", "王老师", "");
        deliver(create, book, Activity.RESULT_OK, null);
        settle();
        assertEquals(1, ((RecyclerView) create.findViewById(R.id.recycler_teacher)).getAdapter().getItemCount());
        click(sure);
        assertEquals("{name=数学组, study_section_id=2, grade_id=21, subject_id=9, join_user=12, create_id=7}",
                server.requests("POST", "/appapi/group/group_list").get(0).form.toString());
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
    }

    @Test
    public void detailShowsTheGroupAndAnInvitedTeacherConfirmsJoining() throws Exception {
        // The first answer (status 4) is the invitation view, and the second (status 1) serves the
        // reload after confirming.
        Activity d = detail(detail(8, 4), detail(8, 1));
        assertEquals("{flag=array, id=31, user_id=7}", server.requests("GET", "/appapi/group/group_list").get(0).query.toString());
        assertEquals("语文教研组", text(d, R.id.circleGroupInformation));
        assertEquals("李老师", text(d, R.id.tv_creator));
        assertEquals(View.GONE, d.findViewById(R.id.iv_delete_threePoint).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.uploadTeacherPlan).getVisibility());
        assertEquals("期中教研安排", text(row(d.findViewById(R.id.recyclerTeaching), 0), R.id.txtTitle));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_more_teacherPlan).getVisibility());
        assertEquals("古诗教学", text(row(d.findViewById(R.id.recycler_discuss), 0), R.id.txtTitle));
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.recyclerMembers)).getAdapter().getItemCount());
        // With two members the more link stays hidden.
        assertEquals(View.GONE, d.findViewById(R.id.tv_more_members).getVisibility());
        TextView join = d.findViewById(R.id.applyJoin);
        assertEquals("确认加入", join.getText().toString());

        click(join);
        // Confirming an invitation uses the _w keys with add_type_w=2. The reloaded detail then
        // hides the button and shows upload.
        assertEquals("{group_id_w=31, user_id_w=7, add_type_w=2, status=1}", server.requests("PUT", "/appapi/group/group_user").get(0).form.toString());
        assertEquals(View.GONE, join.getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.uploadTeacherPlan).getVisibility());

        // Without an "id" extra the detail toasts and finishes instead of loading.
        Activity none = start(CircleGroupDetailActivity.class, new Intent(d, CircleGroupDetailActivity.class));
        assertEquals(d.getString(R.string.toast_no_group), toast());
        assertTrue(none.isFinishing());
    }

    /**
     * With status 5 the button offers to apply. An empty reason is refused with a toast. A valid
     * one posts status 3 and add_type 1 with the comment, finishes, and its result makes the
     * detail fetch group_list a second time.
     */
    @Test
    public void applyingToJoinNeedsAReasonAndReloadsTheDetail() throws Exception {
        Activity d = detail(detail(8, 5));
        TextView join = d.findViewById(R.id.applyJoin);
        assertEquals(d.getString(R.string.group_apply_join), join.getText().toString());
        click(join);
        Activity apply = next(d);
        click(apply.findViewById(R.id.txt_menu));
        assertEquals(apply.getString(R.string.toast_empty_reason), toast());
        ((LimitScrollEditText) apply.findViewById(R.id.applyReasonsContent)).setText("想参加教研");
        click(apply.findViewById(R.id.txt_menu));
        assertEquals("{group_id=31, user_id=7, status=3, add_type=1, comment=想参加教研}", server.requests("POST", "/appapi/group/group_user").get(0).form.toString());
        assertTrue(apply.isFinishing());
        result(apply);
        assertEquals(2, server.requests("GET", "/appapi/group/group_list").size());
    }

    /**
     * As creator, settings leads to the applicant list. Pass PUTs status 1; refuse needs a reason
     * and PUTs status 2 with it; each row's status text updates in place. The approval screen's
     * own pass refetches its info. Backing out of approval, applicants and settings returns
     * results that reload applicants and then the detail's members; settings returns type 7.
     */
    @Test
    public void theCreatorApprovesAndRejectsApplicationsFromSettings() throws Exception {
        server.answer("GET", "/appapi/group/group_user_approve_info", ok("{\"approve_status\":3,\"group_name\":\"语文教研组\",\"approve_avatar_path\":\"\","
                + "\"approve_user_name\":\"王老师\",\"approve_user_id\":\"12\",\"approve_time\":\"2020-03-04 10:00:00\",\"approve_comment\":\"想参加\"}"));
        Activity d = detail(detail(7, 1));
        assertEquals(View.VISIBLE, d.findViewById(R.id.iv_delete_threePoint).getVisibility());
        click(d.findViewById(R.id.iv_delete_threePoint));
        Activity settings = next(d);
        click(settings.findViewById(R.id.layoutMembers));
        Activity reasons = next(settings);
        // Index 1 because the detail's member section made the first group_user request; this one
        // filters applicants and leaves out the creator.
        assertEquals("{group_id=31, add_type=1, data_type=0, no_in_create=1}", server.requests("GET", "/appapi/group/group_user").get(1).query.toString());
        RecyclerView rows = reasons.findViewById(R.id.recyclerview);
        click(row(rows, 0).findViewById(R.id.txtPass));
        assertEquals("{group_id_w=31, user_id_w=12, status=1}", server.requests("PUT", "/appapi/group/group_user").get(0).form.toString());
        assertEquals(reasons.getString(R.string.passed), text(row(rows, 0), R.id.txtStatus));

        click(row(rows, 1).findViewById(R.id.txtRefuse));
        Dialog reject = dialog();
        click(reject.findViewById(R.id.txt_ok));
        assertEquals(reasons.getString(R.string.toast_empty_reson), toast());
        ((LimitScrollEditText) reject.findViewById(R.id.editReason)).setText("人数已满");
        click(reject.findViewById(R.id.txt_ok));
        assertEquals("{group_id_w=31, user_id_w=13, status=2, comment=人数已满}", server.requests("PUT", "/appapi/group/group_user").get(1).form.toString());
        assertEquals(reasons.getString(R.string.rejected), text(row(rows, 1), R.id.txtStatus));

        // Row 0 was already passed, but it still opens the approval screen with its user id.
        click(row(rows, 0));
        Activity approval = next(reasons);
        assertEquals("{group_id=31, user_id=12}", server.requests("GET", "/appapi/group/group_user_approve_info").get(0).query.toString());
        assertEquals("王老师", text(approval, R.id.txtApplicant));
        assertEquals(View.VISIBLE, approval.findViewById(R.id.layout_basebottom).getVisibility());
        click(approval.findViewById(R.id.txtPass));
        assertEquals("{group_id_w=31, user_id_w=12, status=1}", server.requests("PUT", "/appapi/group/group_user").get(2).form.toString());
        assertEquals(2, server.requests("GET", "/appapi/group/group_user_approve_info").size());
        click(approval.findViewById(R.id.img_back));
        result(approval);
        // The third group_user request is the applicant list reloading after the approval screen's
        // result.
        assertEquals(3, server.requests("GET", "/appapi/group/group_user").size());

        click(reasons.findViewById(R.id.img_back));
        result(reasons);
        click(settings.findViewById(R.id.img_back));
        assertEquals(7, shadowOf(settings).getResultIntent().getIntExtra("type", 0));
        result(settings);
        assertEquals(4, server.requests("GET", "/appapi/group/group_user").size());
        // The fourth request is the detail reloading its members, with status=1, after settings
        // returns.
        assertEquals("{group_id=31, status=1}", server.requests("GET", "/appapi/group/group_user").get(3).query.toString());
    }

    /**
     * The notice row shows the date part of create_time with create_name. The notice detail has
     * create_id 7, so its menu shows, and the first menu item deletes after confirmation. The
     * deletion DELETEs with origin 3, finishes, and its result makes the detail refetch
     * group_something once. The release popup has three entries, and the first opens the notice
     * form, which checks title then content before posting origin 3.
     */
    @Test
    public void noticesAreListedReadPublishedAndDeletedByTheCreator() throws Exception {
        server.answer("GET", "/appapi/group/get_group_new", ok("{\"name\":\"期中教研安排\",\"create_id\":7,\"create_time\":\"2020-03-02 10:00:00\",\"user_name\":\"张老师\",\"content\":\"<p>周三下午</p>\"}"));
        Activity d = detail(detail(7, 1));
        click(d.findViewById(R.id.tv_notice_more));
        Activity list = next(d);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertEquals("期中教研安排", text(row(rows, 0), R.id.txt_title));
        assertEquals("2020-03-02 李老师", text(row(rows, 0), R.id.txt_date_username));
        click(row(rows, 0));
        Activity notice = next(list);
        assertEquals("{id=5}", server.requests("GET", "/appapi/group/get_group_new").get(0).query.toString());
        assertEquals("张老师", text(notice, R.id.txt_username));
        assertEquals(View.VISIBLE, notice.findViewById(R.id.ic_menu).getVisibility());
        click(notice.findViewById(R.id.ic_menu));
        click(row(dialog().findViewById(R.id.rv_view), 0));
        click(dialog().findViewById(R.id.txt_sure));
        assertEquals("{origin=3, group_news_id=5}", server.requests("DELETE", "/appapi/group/group_something").get(0).form.toString());
        assertTrue(notice.isFinishing());
        // The count is taken before the result is delivered, to show the result adds exactly one
        // fetch.
        int lists = server.requests("GET", "/appapi/group/group_something").size();
        result(notice);
        assertEquals(lists + 1, server.requests("GET", "/appapi/group/group_something").size());

        click(d.findViewById(R.id.ic_release_upload_initiate));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView menu = pop.getContentView().findViewById(R.id.lay_pullDown_recyclerView);
        assertEquals(3, menu.getChildCount());
        click(row(menu, 0));
        Activity add = next(d);
        click(add.findViewById(R.id.txt_menu));
        assertEquals(add.getString(R.string.toast_empty_notice_title), toast());
        ((EditText) add.findViewById(R.id.ed_title)).setText("期末安排");
        click(add.findViewById(R.id.txt_menu));
        assertEquals(add.getString(R.string.toast_empty_notice_content), toast());
        ((EditText) add.findViewById(R.id.ed_content)).setText("周五开会");
        click(add.findViewById(R.id.txt_menu));
        assertEquals("{group_id=31, origin=3, name=期末安排, content=周五开会, create_id=7}", server.requests("POST", "/appapi/group/group_something").get(0).form.toString());
        assertTrue(add.isFinishing());
    }

    /**
     * The first tab orders by download. The download text ends with the count from ITEM. The
     * origin of each row picks the screen it opens: row 0 (origin 1) opens the resource detail
     * with its id, and row 1 (origin 0) opens the lesson.
     */
    @Test
    public void teachingResourcesSortByTabAndOpenByTheirOrigin() throws Exception {
        Activity d = detail(detail(8, 1));
        click(d.findViewById(R.id.tv_more_teacherPlan));
        FragmentActivity list = next(d);
        List<String> q = queries(server.requests("GET", "/appapi/group/group_something"));
        assertTrue(q.toString(), q.contains("{group_id=31, user_id=7, type=2, order_type=download, page=1, size=10, data_type=2}"));
        RecyclerView rows = page(list, 0);
        assertTrue(text(row(rows, 0), R.id.txtDownloadCount).endsWith(" 3"));
        click(row(rows, 0));
        Intent opened = started(list).intent;
        assertEquals(SubjectDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5, opened.getIntExtra("id", 0));
        click(row(rows, 1));
        assertEquals(LessonDetailActivity.class.getName(), started(list).intent.getComponent().getClassName());
    }

    /**
     * The video path opens WorkResSelectActivity with type 1. Picking a row and confirming returns
     * through the upload screen, and the detail then posts a share with origin 0 and the video id.
     * The local path sends ACTION_GET_CONTENT. The chosen file opens a file list whose confirm
     * uploads once and binds the upload with group_id. The success dialog's button sets
     * isLocalFile in the result.
     */
    @Test
    public void uploadSharesPickedVideosAndBindsLocalFiles() throws Exception {
        server.answer("GET", "/appapi/video/video_list", page("{\"id\":91,\"video_name\":\"春晓\",\"picture\":\"\",\"category\":\"语文\",\"user_name\":\"李老师\",\"status_m3u8\":1}", 1));
        server.answer("POST", "/appapi/resource/res_upload", UPLOADED);
        Activity d = detail(detail(7, 1));
        click(d.findViewById(R.id.uploadTeacherPlan));
        Activity upload = next(d);
        click(upload.findViewById(R.id.layoutVideo));
        Activity picker = next(upload);
        assertTrue(picker instanceof WorkResSelectActivity);
        assertEquals(1, picker.getIntent().getIntExtra("type", -1));
        click(row(picker.findViewById(R.id.recyclerview), 0));
        click(picker.findViewById(R.id.txt_menu));
        result(picker);
        assertTrue(upload.isFinishing());
        result(upload);
        assertEquals("{origin=0, group_id=31, is_share=1, resource_id=91}", server.requests("POST", "/appapi/group/group_something").get(0).form.toString());

        click(d.findViewById(R.id.uploadTeacherPlan));
        upload = next(d);
        click(upload.findViewById(R.id.layoutLocal));
        ShadowActivity.IntentForResult local = started(upload);
        assertEquals(Intent.ACTION_GET_CONTENT, local.intent.getAction());
        deliver(upload, local, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(localFile("a.doc"))));
        Activity files = next(upload);
        click(files.findViewById(R.id.txt_menu));
        // Upload and bind complete after the click returns, so the test waits until the dialog
        // shows the success button before checking requests.
        await(() -> dialog().isShowing() && dialog().findViewById(R.id.txt_well) != null);
        assertEquals(1, server.requests("POST", "/appapi/resource/res_upload").size());
        assertEquals("{file_path=/up/a.doc, file_type=3, file_name=a.doc, post_fix=doc, group_id=31}", server.requests("POST", "/appapi/group/bind_resource").get(0).form.toString());
        Dialog done = dialog();
        assertEquals(files.getString(R.string.upload_success), text(done.findViewById(android.R.id.content), R.id.txt_msg));
        assertEquals("知道了", text(done.findViewById(android.R.id.content), R.id.txt_well));
        click(done.findViewById(R.id.txt_well));
        assertTrue(shadowOf(files).getResultIntent().getBooleanExtra("isLocalFile", false));
    }

    /**
     * The first tab orders discussions by chats, descending. Liking posts the discussion id with
     * gpid 0, and the count goes from 2 to 3 on the same row without a refetch. A row opens the
     * detail with an int id and the group id as a String.
     */
    @Test
    public void discussionsAreListedByTimeAndRepliesAndALikeCountsUp() throws Exception {
        Activity d = detail(detail(8, 1));
        click(d.findViewById(R.id.tv_more_discuss));
        FragmentActivity list = next(d);
        List<String> q = queries(server.requests("GET", "/appapi/group/subject_group_chat"));
        assertTrue(q.toString(), q.contains("{pid=0, group_id=31, is_tree=0, drection=DESC, order=chats, page_index=1, page_size=10}"));
        View first = row(page(list, 0), 0);
        assertEquals("张老师", text(first, R.id.txtUserCount));
        assertEquals("2", text(first, R.id.txtLikeCount));
        click(first.findViewById(R.id.icLikeCount));
        assertEquals("{id=41, gpid=0}", server.requests("POST", "/appapi/group/add_chat_fas").get(0).form.toString());
        assertEquals("3", text(row(page(list, 0), 0), R.id.txtLikeCount));
        click(row(page(list, 0), 0));
        ShadowActivity.IntentForResult opened = started(list);
        assertEquals(DiscussDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(41, opened.intent.getIntExtra("id", 0));
        assertEquals("31", opened.intent.getStringExtra("groupId"));
    }

    /**
     * A title of only spaces is rejected like an empty one, so the title is checked after
     * trimming. Content is checked next. Picking a file a second time gives the file_already
     * toast, leaving one attachment. On send the file is uploaded and bound first, and the id
     * returned by the bind (77) becomes resource_id in the discussion POST.
     */
    @Test
    public void aNewDiscussionNeedsTitleAndTextAndPostsItsUploadedAttachment() throws Exception {
        server.answer("POST", "/appapi/resource/res_upload", UPLOADED);
        server.answer("POST", "/appapi/group/bind_chat_resource", "{\"status\":\"success\",\"data\":77,\"msg\":\"\"}");
        Activity d = detail(detail(8, 1));
        click(d.findViewById(R.id.txt_initiateDiscuss));
        Activity add = next(d);
        click(add.findViewById(R.id.txt_menu));
        assertEquals(add.getString(R.string.toast_empty_discuss_title), toast());
        ((EditText) add.findViewById(R.id.ed_title)).setText("  ");
        click(add.findViewById(R.id.txt_menu));
        assertEquals(add.getString(R.string.toast_empty_discuss_title), toast());
        ((EditText) add.findViewById(R.id.ed_title)).setText("作文评讲");
        click(add.findViewById(R.id.txt_menu));
        assertEquals(add.getString(R.string.toast_empty_content), toast());
        RichView rich = add.findViewById(R.id.rich_content);
        rich.getRichEditText().setText("先读范文");
        for (int i = 0; i < 2; i++) {
            click(add.findViewById(R.id.ic_file));
            deliver(add, started(add), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(localFile("b.doc"))));
        }
        assertEquals(add.getString(R.string.file_already), toast());
        click(add.findViewById(R.id.txt_menu));
        // Upload, bind and post run one after another after the click returns, so the test waits
        // for the form to finish.
        await(() -> add.isFinishing());
        CampusServer.Request post = server.requests("POST", "/appapi/group/subject_group_chat").get(0);
        assertEquals("31", post.form.get("group_id"));
        assertEquals("作文评讲", post.form.get("title"));
        // Content is sent as HTML, a ltr paragraph with characters as numeric entities, so only
        // the prefix is compared.
        assertTrue(post.form.get("content"), post.form.get("content").startsWith("<p dir=\"ltr\">&#20808;&#35835;"));
        assertEquals("77", post.form.get("resource_id"));
        assertTrue(add.isFinishing());
    }

    /**
     * The detail is fetched as a tree (is_tree=1). An empty send is refused. A plain comment posts
     * with pid and gpid both 41. Replying to comment 81 changes the hint to reply plus the
     * author's name and posts pid 81 under gpid 41. The attachment opens the resource detail. The
     * owner's first menu item opens AddDiscussActivity, whose save PUTs the id, the existing
     * resource 61 and status 1.
     */
    @Test
    public void discussionDetailTakesCommentsAndRepliesOpensAttachmentsAndTheOwnerEdits() throws Exception {
        server.answer("GET", "/appapi/group/subject_group_chat", page(DISCUSS, 1));
        Intent intent = new Intent(MyApplication.getInstance(), DiscussDetailActivity.class).putExtra("groupId", "31").putExtra("id", 41);
        Activity discuss = start(DiscussDetailActivity.class, intent);
        assertEquals("{is_tree=1, pid=0, id=41}", server.requests("GET", "/appapi/group/subject_group_chat").get(0).query.toString());
        assertEquals("古诗教学", text(discuss, R.id.txtDiscussTitle));
        XhsDiscussView bar = discuss.findViewById(R.id.ek_bar);
        click(bar.getBtnSend());
        assertEquals(discuss.getString(R.string.toast_empty_content), toast());
        bar.getEtChat().setText("好");
        click(bar.getBtnSend());
        assertEquals("{group_id=31, pid=41, gpid=41, content=好}", server.requests("POST", "/appapi/group/subject_group_chat").get(0).form.toString());

        RecyclerView reviews = discuss.findViewById(R.id.recyclerDiscuss);
        click(row(reviews, 0).findViewById(R.id.icReview));
        assertEquals(discuss.getString(R.string.reply) + "王老师", bar.getEtChat().getHint().toString());
        bar.getEtChat().setText("收到");
        click(bar.getBtnSend());
        assertEquals("{group_id=31, pid=81, gpid=41, content=收到}", server.requests("POST", "/appapi/group/subject_group_chat").get(1).form.toString());

        click(row(discuss.findViewById(R.id.recyclerAccessory), 0));
        Intent file = started(discuss).intent;
        assertEquals(SubjectDetailActivity.class.getName(), file.getComponent().getClassName());
        assertEquals(61, file.getIntExtra("id", 0));
        click(discuss.findViewById(R.id.ic_menu));
        click(row(dialog().findViewById(R.id.rv_view), 0));
        Activity editor = next(discuss);
        assertTrue(editor instanceof AddDiscussActivity);
        assertEquals(41, editor.getIntent().getIntExtra("id", 0));
        assertEquals("古诗教学", text(editor, R.id.ed_title));
        click(editor.findViewById(R.id.txt_menu));
        CampusServer.Request put = server.requests("PUT", "/appapi/group/subject_group_chat").get(0);
        assertEquals("41", put.form.get("id"));
        assertEquals("61", put.form.get("resource_id"));
        assertEquals("1", put.form.get("status"));
    }

    @Test
    public void membersShowRoleSubjectAndClassAndOpenTheUserCentre() throws Exception {
        // A member whose message holds one empty object, used to pad the list past the preview
        // size.
        String more = ",{\"user_id\":\"14\",\"user_name\":\"钱老师\",\"message\":[{}]}";
        // Drops the last two characters of MEMBERS, appends three extra members, and closes the
        // JSON again, giving five members.
        server.answer("GET", "/appapi/group/group_user", MEMBERS.substring(0, MEMBERS.length() - 2) + more + more + more + "]}");
        Activity d = detail(detail(8, 1));
        // Five members are answered, but the detail's preview adapter holds four.
        assertEquals(4, ((RecyclerView) d.findViewById(R.id.recyclerMembers)).getAdapter().getItemCount());
        click(d.findViewById(R.id.tv_more_members));
        Activity list = next(d);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertEquals("教师 数学 一年级", text(row(rows, 0), R.id.txt_info));
        // The info line joins role, subject and org with single spaces; the null subject leaves an
        // empty slot, hence the double space.
        assertEquals("教师  二年级", text(row(rows, 1), R.id.txt_info));
        click(row(rows, 1));
        Intent user = started(list).intent;
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("13", user.getStringExtra("id"));
    }

    /**
     * Three PUT answers are registered for group_list, in order success, error, success. Turning
     * the switch off sends status 4 and succeeds, so it unchecks. Turning it on sends status 1,
     * gets the error, and stays unchecked. Deleting a teaching item needs a checked row and sends
     * that row's group_res_id (51), not its id. Deleting the group sends status 0 and finishes
     * settings, then the detail.
     */
    @Test
    public void settingsOpenCloseDeleteTheGroupAndDeleteTeachingItems() throws Exception {
        server.answer("PUT", "/appapi/group/group_list", CampusServer.SUCCESS);
        server.answer("PUT", "/appapi/group/group_list", "{\"status\":\"error\",\"code\":500,\"msg\":\"失败\",\"data\":[]}");
        server.answer("PUT", "/appapi/group/group_list", CampusServer.SUCCESS);
        Activity d = detail(detail(7, 1));
        click(d.findViewById(R.id.iv_delete_threePoint));
        Activity settings = next(d);
        SwitchButton open = settings.findViewById(R.id.uiOpen);
        assertTrue(open.isChecked());
        click(open);
        assertEquals("{id=31, status=4, do_user=pesonal}", server.requests("PUT", "/appapi/group/group_list").get(0).form.toString());
        assertFalse(open.isChecked());
        click(open);
        assertEquals("{id=31, status=1, do_user=pesonal}", server.requests("PUT", "/appapi/group/group_list").get(1).form.toString());
        assertFalse(open.isChecked());

        click(settings.findViewById(R.id.layoutTeaching));
        Activity edit = next(settings);
        click(edit.findViewById(R.id.txtDelete));
        assertEquals(edit.getString(R.string.toast_empty_delete_teaching), toast());
        click(row(edit.findViewById(R.id.recyclerview), 0).findViewById(R.id.icCheck));
        click(edit.findViewById(R.id.txtDelete));
        click(dialog().findViewById(R.id.txt_sure));
        assertEquals("{id=51}", server.requests("DELETE", "/appapi/group/group_something").get(0).form.toString());

        click(settings.findViewById(R.id.layoutDel));
        click(dialog().findViewById(R.id.txt_sure));
        assertEquals("{id=31, status=0, do_user=pesonal}", server.requests("PUT", "/appapi/group/group_list").get(2).form.toString());
        assertTrue(settings.isFinishing());
        result(settings);
        assertTrue(d.isFinishing());

        // Settings opened for a group in status 2 toasts instead of sending a PUT, which the count
        // of three confirms.
        Activity pending = start(settings.getClass(), new Intent(d, settings.getClass()).putExtra("groupId", "31").putExtra("status", 2));
        click(pending.findViewById(R.id.uiOpen));
        assertEquals("圈组未审核", toast());
        assertEquals(3, server.requests("PUT", "/appapi/group/group_list").size());
    }

    /**
     * When bind_chat_resource answers 500, the discussion itself is never posted and the form
     * stays open. The wait covers both the bind request being sent and the progress dialog
     * closing.
     */
    @Test
    public void aDiscussionIsNotPostedWhenItsAttachmentFailsToBind() throws Exception {
        server.answer("POST", "/appapi/resource/res_upload", UPLOADED);
        server.answer("POST", "/appapi/group/bind_chat_resource", 500, "{}");
        Activity d = detail(detail(8, 1));
        click(d.findViewById(R.id.txt_initiateDiscuss));
        Activity add = next(d);
        ((EditText) add.findViewById(R.id.ed_title)).setText("作文评讲");
        ((RichView) add.findViewById(R.id.rich_content)).getRichEditText().setText("先读范文");
        click(add.findViewById(R.id.ic_file));
        deliver(add, started(add), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(localFile("b.doc"))));
        click(add.findViewById(R.id.txt_menu));
        await(() -> !server.requests("POST", "/appapi/group/bind_chat_resource").isEmpty() && !dialog().isShowing());
        assertTrue(server.requests("POST", "/appapi/group/subject_group_chat").isEmpty());
        assertFalse(add.isFinishing());
    }

    @Test
    public void aMemberWithoutRoleOrClassIsStillListed() throws Exception {
        server.answer("GET", "/appapi/group/group_user", ok("[{\"user_id\":\"15\",\"user_name\":\"孙老师\",\"avatar_path\":\"\",\"subject_name\":\"英语\",\"message\":[]}]"));
        Activity list = start(ListMembersActivity.class, new Intent(MyApplication.getInstance(), ListMembersActivity.class).putExtra("groupId", "31"));
        // With an empty message list, role and class are blank on either side of the subject.
        assertEquals(" 英语 ", text(row(list.findViewById(R.id.recyclerview), 0), R.id.txt_info));
    }

    /**
     * Only the comment has create_id 8, so the replace makes the comment the signed-in teacher's
     * own, which lets its long-press menu offer delete. The second answer, with children set to
     * null, serves the reload after the delete. The delete is a PUT with status 0, and the list
     * ends up empty.
     */
    @Test
    public void deletingTheOnlyCommentTakesItOffTheDiscussion() throws Exception {
        String mine = DISCUSS.replace("\"create_id\":8", "\"create_id\":7");
        server.answer("GET", "/appapi/group/subject_group_chat", page(mine, 1));
        // Cuts DISCUSS just before its children array and closes it with children null.
        server.answer("GET", "/appapi/group/subject_group_chat", page(mine.substring(0, mine.indexOf(",\"children\":[{")) + ",\"children\":null}", 1));
        Activity discuss = start(DiscussDetailActivity.class, new Intent(MyApplication.getInstance(), DiscussDetailActivity.class).putExtra("groupId", "31").putExtra("id", 41));
        RecyclerView reviews = discuss.findViewById(R.id.recyclerDiscuss);
        click(row(reviews, 0).findViewById(R.id.txtContent));
        click(dialog().findViewById(R.id.txt_delete));
        click(dialog().findViewById(R.id.txt_sure));
        assertEquals("{id=81, status=0}", server.requests("PUT", "/appapi/group/subject_group_chat").get(0).form.toString());
        assertEquals(0, reviews.getAdapter().getItemCount());
    }
}
