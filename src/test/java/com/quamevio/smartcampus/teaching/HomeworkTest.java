/*
 * Drives the homework screens end to end under Robolectric, with a fake server that returns canned
 * JSON for each method and path and records every request's query or form for later assertions.
 * Each test logs in as a role, registers responses, opens a screen, clicks through the real views,
 * then checks both the requests sent and what the screens show or start. The JSON builders at the
 * top are shared by the tests, so a field changed there affects several of them. Responses must be
 * registered before the screen that fetches them is opened.
 */
package com.quamevio.smartcampus.teaching;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.openlesson.LessonDetailActivity;
import com.quamevio.smartcampus.activity.work.SuccessMarkingActivity;
import com.quamevio.smartcampus.activity.work.WorkDetailStudentActivity;
import com.quamevio.smartcampus.activity.work.WorkDetailsTeacherActivity;
import com.quamevio.smartcampus.activity.work.WorkSuccessActivity;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.bean.event.EventVideoPlayComplete;
import com.quamevio.smartcampus.widget.EnhanceTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

/** Homework (jobs 14-21): list by role, publish, detail, doing and submitting, answer card, teacher detail, remind and marking, picker. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest extends TeachingTestBase {
    /**
     * One class whose "rename" is the label the publish form shows once the class is picked, and
     * whose id 21 is sent as classid or class_id in later requests.
     */
    static final String CLASSES = ok("[{\"id\":\"21\",\"name\":\"一班\",\"rename\":\"一年级一班\"}]");
    /**
     * One page holding a single homework row; the end time is far ahead and app_status_flag is 1,
     * so the row counts as still open.
     */
    static final String WORKS = page("{\"id\":101,\"type\":2,\"name\":\"第一单元测验\",\"profile\":\"认真做\",\"task_count\":{\"success_count\":1,\"all_count\":30},"
            + "\"create_time\":\"2020-03-01 08:00:00\",\"end_time\":\"2030-03-08 08:00:00\",\"app_status\":\"进行中\",\"app_status_flag\":1,\"user_answer_status\":0}", 1);

    /**
     * Task detail for the student and teacher detail screens; type picks the homework kind (4
     * gives the video resource 91, 2 gives a paper), and answered feeds user_answer_status, which
     * chooses the student's action button: 0 shows work_do and 1 shows work_see.
     */
    static String task(int type, int answered) {
        return ok("{\"name\":\"第一单元测验\",\"end_time\":\"2030-03-08 08:00:00\",\"profile\":\"认真做\",\"type\":" + type + ",\"length\":100,\"average\":80,"
                + "\"user_answer_status\":" + answered + ",\"complete_count\":1,\"all_count\":30,\"resourcename\":\"春晓\",\"picture\":\"\",\"resource_id\":91,"
                + "\"status_m3u8\":1,\"resource_file_type\":2,\"resource_path\":\"/f/a.doc\"}");
    }

    /** A choice question and a photo (explain) question, as a student first meets them or as the teacher marks them. */
    static String questions(int answered, String details) {
        // The answered value and details fill task_record, so an empty details string gives a
        // student's blank paper, while filled details give the answers a teacher marks; question
        // 11 scores 5 and question 12 scores 10, which sets the marking limit.
        return ok("{\"task_name\":\"第一单元测验\",\"time_long\":600,\"is_unlimited\":1,\"test_question_count\":2,\"user\":{\"user_name\":\"小明\"},"
                + "\"task_record\":{\"id\":501,\"answer_status\":" + answered + ",\"mark_status\":0,\"task_record_detail\":[" + details + "]},"
                + "\"test_detail\":{\"question_type\":[{\"id\":1,\"count\":1,\"score\":5,\"question_type\":\"单选题\",\"cn_num\":\"一\"},"
                + "{\"id\":5,\"count\":1,\"score\":10,\"question_type\":\"解答题\",\"cn_num\":\"二\"}],\"question_list\":["
                + "{\"id\":11,\"qt_id\":1,\"qt_base_id\":1,\"content\":\"<p>1+1=?</p>\",\"answer\":\"[\\\"B\\\"]\",\"resolve\":\"\",\"difficulty\":\"易\",\"score\":5,"
                + "\"question_type\":\"单选题\",\"option\":[{\"name\":\"A\",\"value\":\"1\"},{\"name\":\"B\",\"value\":\"2\"}]},"
                + "{\"id\":12,\"qt_id\":5,\"qt_base_id\":5,\"content\":\"<p>画图</p>\",\"answer\":\"<p>略</p>\",\"resolve\":\"\",\"difficulty\":\"中\",\"score\":10,"
                + "\"question_type\":\"解答题\",\"option\":[]}]}}");
    }

    /**
     * Answer card in which question 11 has question_status 1 and question 12 has status 2; the
     * card test checks that these two statuses map to different background levels.
     */
    static final String CARD = ok("{\"task_name\":\"第一单元测验\",\"use_time\":\"10分钟\",\"question_count\":2,\"user_score\":15,\"class_rank\":3,\"task_accuracy\":\"50%\","
            + "\"answer_status\":1,\"mark_status\":1,\"task_alltime_status\":3,\"check_task_complete\":1,\"task_record\":[{\"name\":\"一、单选题\",\"task_record_detail\":["
            + "{\"re_title\":1,\"question_id\":11,\"question_status\":1},{\"re_title\":2,\"question_id\":12,\"question_status\":2}]}]}");

    /** The detail screen with the intent a homework row builds for this role. */
    Activity detail(Class<? extends Activity> type, int workType, int flag) throws Exception {
        // Intent extras match the ones a homework row passes (id, type, classId, student and
        // status flag), so the detail screen reads the same keys as in real navigation.
        return start(type, new Intent(MyApplication.getInstance(), type).putExtra("id", 101).putExtra("type", workType).putExtra("classId", "21")
                .putExtra("student_id", 7).putExtra("student_name", "小明").putExtra("app_status", "进行中").putExtra("app_status_flag", flag));
    }

    static <F extends Fragment> View page(FragmentActivity a, Class<F> type) {
        // Returns the view of the first attached fragment of the given class, and fails the test
        // with the class name when none is attached yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void theListFollowsTheRoleTeacherClassesStudentsOwnAndParentsChild() throws Exception {
        // Teacher role: the class list is fetched first, and its first class id is then sent as
        // classid with the homework list query.
        login("6", "教师", "6", true);
        server.answer("GET", "/appapi/org/class_userid", CLASSES);
        server.answer("GET", "/appapi/org/class_something", WORKS);
        Activity list = open("homework");
        // The logged-in user is sent as user_id 7 together with the role id, which is why 7 shows
        // up in every later request.
        assertEquals("{user_id=7, role_id=6}", server.requests("GET", "/appapi/org/class_userid").get(0).query.toString());
        assertEquals("{style=6, data_type=2, page=1, size=10, classid=21}", server.requests("GET", "/appapi/org/class_something").get(0).query.toString());
        RecyclerView rows = list.findViewById(R.id.uiRecyclerview);
        assertEquals(1, rows.getChildCount());
        // Only teachers see the publish button; a student's list hides it, as checked further
        // down.
        assertEquals(View.VISIBLE, list.findViewById(R.id.uiPublish).getVisibility());
        click(row(rows, 0));
        Intent teacher = started(list).intent;
        assertEquals(WorkDetailsTeacherActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals(101, teacher.getIntExtra("id", 0));
        assertEquals("21", teacher.getStringExtra("classId"));

        // The responses registered above are still answered, so the student's list request is the
        // second one recorded (index 1), and it differs only by the added user_id.
        login("4", "学生", "4", true);
        list = open("homework");
        assertEquals("{style=6, data_type=2, page=1, size=10, classid=21, user_id=7}", server.requests("GET", "/appapi/org/class_something").get(1).query.toString());
        assertEquals(View.GONE, list.findViewById(R.id.uiPublish).getVisibility());
        click(row(list.findViewById(R.id.uiRecyclerview), 0));
        assertEquals(WorkDetailStudentActivity.class.getName(), started(list).intent.getComponent().getClassName());

        // A parent first loads linked children; this child has an empty userBindGrades, so no
        // class can be chosen and the screen only toasts toast_no_class.
        login("5", "家长", "5", false);
        server.answer("GET", "/api/user/relation", ok("[{\"id\":8,\"name\":\"小红\",\"userBindGrades\":[]}]"));
        open("homework");
        assertEquals("{user_id=7, type=3}", server.requests("GET", "/api/user/relation").get(0).query.toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_no_class), toast());
    }

    @Test
    public void aTeacherPublishesAPaperToAClassWithADeadline() throws Exception {
        // Publish path: list, then type chooser, then form, then resource picker and back, then
        // class dialog, then date and time pickers, then submit.
        login("6", "教师", "6", true);
        server.answer("GET", "/appapi/org/class_userid", CLASSES);
        server.answer("GET", "/api/test/test", page("{\"id\":301,\"name\":\"期中卷\",\"grade\":\"一年级\",\"study_section\":\"小学\",\"subject\":\"语文\",\"user_name\":\"张老师\"}", 1));
        Activity list = open("homework");
        click(list.findViewById(R.id.uiPublish));
        Activity type = next(list);
        click(type.findViewById(R.id.layoutWorkPaper));
        Activity form = next(type);
        // Submitting with an empty name is rejected with a toast before any request is sent.
        click(form.findViewById(R.id.txt_menu));
        assertEquals("请输入作业名称", toast());
        ((EditText) form.findViewById(R.id.etWorkName)).setText("周末练习");
        click(form.findViewById(R.id.txtWorkRes));
        Activity picker = next(form);
        // The picker also rejects confirming with nothing selected; the row is picked only after
        // that check.
        click(picker.findViewById(R.id.txt_menu));
        assertEquals(picker.getString(R.string.empty_res_select), toast());
        click(row(picker.findViewById(R.id.recyclerview), 0));
        click(picker.findViewById(R.id.txt_menu));
        // Sends the picker's result back to the form, which then shows the chosen paper's name.
        result(picker);
        assertEquals("期中卷", text(form, R.id.txtWorkRes));

        click(form.findViewById(R.id.txtWorkClass));
        AlertDialog classes = ShadowAlertDialog.getLatestAlertDialog();
        ListView names = classes.getListView();
        // Ticks the first class in the dialog's list before confirming, so its rename label fills
        // the class field.
        names.performItemClick(names.getAdapter().getView(0, null, names), 0, 0);
        click(classes.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("一年级一班", text(form, R.id.txtWorkClass));
        click(form.findViewById(R.id.txtWorkEnd));
        DatePickerDialog date = (DatePickerDialog) dialog();
        // DatePicker months start at zero, so month 2 is March; next year plus 2 and 8 gives the
        // "-03-08" in the expected end time, and the following time picker adds 17:30.
        date.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 2, 8);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) dialog();
        time.updateTime(17, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        click(form.findViewById(R.id.txt_menu));
        String end = (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-03-08 17:30:00";
        // The posted form carries the paper id 301 as res_id, the class as an indexed array entry,
        // an empty profile and the creator id 7.
        assertEquals("{name=周末练习, type=2, res_id=301, class_id[0]=21, end_time=" + end + ", profile=, create_id=7}",
                server.requests("POST", "/appapi/task/task").get(0).form.toString());
        assertEquals(WorkSuccessActivity.class.getName(), started(form).intent.getComponent().getClassName());
    }

    @Test
    public void aStudentsDetailOpensTheVideoMarksItDoneAndOffersTheRightActionForAPaper() throws Exception {
        login("4", "学生", "4", true);
        // Two answers are queued on the same path: the first load gets the unanswered task and the
        // reload after completion gets the answered one, which the count of two requests below
        // confirms.
        server.answer("GET", "/appapi/task/task", task(4, 0));
        server.answer("GET", "/appapi/task/task", task(4, 1));
        Activity video = detail(WorkDetailStudentActivity.class, 4, 1);
        assertEquals("{user_id=7, task_id=101, class_id=21}", server.requests("GET", "/appapi/task/task").get(0).query.toString());
        assertEquals("春晓", text(video, R.id.uiResName));
        click(video.findViewById(R.id.layoutWorkRes));
        Intent player = started(video).intent;
        assertEquals(LessonDetailActivity.class.getName(), player.getComponent().getClassName());
        // Posting the completion event with the task's resource_id 91 makes the detail screen
        // report the resource as done and then reload itself.
        EventBus.getDefault().post(new EventVideoPlayComplete("91"));
        settle();
        assertEquals("{task_id=101, classid=21, userid=7}", server.requests("GET", "/appapi/task/resource_by_taskid").get(0).query.toString());
        assertEquals("已完成作业：第一单元测验", toast());
        assertEquals(2, server.requests("GET", "/appapi/task/task").size());

        server.answer("GET", "/appapi/task/task", task(2, 0));
        Activity paper = detail(WorkDetailStudentActivity.class, 2, 1);
        assertEquals(paper.getString(R.string.work_do), text(paper, R.id.uiNext));
        // With app_status_flag 3 instead of 1, tapping the action shows work_NoFinish rather than
        // opening the paper.
        Activity expired = detail(WorkDetailStudentActivity.class, 2, 3);
        click(expired.findViewById(R.id.uiNext));
        assertEquals(expired.getString(R.string.work_NoFinish), toast());
    }

    @Test
    public void aStudentAnswersAChoiceAndAPhotoQuestionAndSubmits() throws Exception {
        login("4", "学生", "4", true);
        // Camera and storage permissions are granted and external storage is mounted so the photo
        // question can open its picker without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.answer("GET", "/appapi/task/task", task(2, 0));
        server.answer("GET", "/appapi/task/resource_by_taskid", questions(0, ""));
        server.answer("POST", "/appapi/message/chatAddPicture", "{\"status\":\"success\",\"msg\":\"\",\"data\":{\"path\":\"/up/p.jpg\",\"sound_length\":0}}");
        Activity detail = detail(WorkDetailStudentActivity.class, 2, 1);
        click(detail.findViewById(R.id.uiNext));
        FragmentActivity doing = next(detail);
        assertEquals("{app_flag=2, task_id=101, classid=21, userid=7}", server.requests("GET", "/appapi/task/resource_by_taskid").get(0).query.toString());
        RecyclerView options = page(doing, com.quamevio.smartcampus.fragments.work.WorkSelectFragment.class).findViewById(R.id.recyclerview);
        click(row(options, 1));
        // Background level 1 marks the tapped option B and level 0 the untouched option A, so only
        // one choice is selected.
        assertEquals(1, ((TextView) row(options, 1).findViewById(R.id.ic)).getBackground().getLevel());
        assertEquals(0, ((TextView) row(options, 0).findViewById(R.id.ic)).getBackground().getLevel());

        View explain = page(doing, com.quamevio.smartcampus.fragments.work.WorkExplainFragment.class);
        ViewGroup photos = explain.findViewById(R.id.photoLayout);
        // The layout's last child is clicked to start the photo picker; after one path is
        // delivered the layout holds two children.
        click(photos.getChildAt(photos.getChildCount() - 1));
        // A real file with a few bytes is written so the picked path exists when the answer is
        // uploaded.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Returns the photo list to the doing screen as that picker would, under the
        // EXTRA_SELECTED_PHOTOS key.
        deliver(doing, started(doing), Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", picked));
        assertEquals(2, photos.getChildCount());

        click(explain.findViewById(R.id.uiNext));
        Dialog refer = dialog();
        assertEquals(doing.getString(R.string.work_refer_finish), text(refer.findViewById(android.R.id.content), R.id.txt_msg));
        click(refer.findViewById(R.id.txt_sure));
        // The upload and save run in the background, so the test waits until the save request is
        // recorded.
        await(() -> !server.requests("POST", "/appapi/task/save_answer_task_detail").isEmpty());
        assertEquals("0", server.requests("POST", "/appapi/message/chatAddPicture").get(0).form.get("type"));
        // The choice is sent as an array holding "B", while the photo answer is an img tag built
        // from the path the upload response returned ("/up/p.jpg"); falg=1 comes with the submit.
        assertEquals("{task_record_id=501, answer[0][type]=1, answer[0][id]=11, answer[0][answer][0]=B, answer[1][type]=5, answer[1][id]=12, "
                + "answer[1][answer]=<img src=\"/up/p.jpg\" />, falg=1}", server.requests("POST", "/appapi/task/save_answer_task_detail").get(0).form.toString());
        assertEquals(doing.getString(R.string.refer_success), text(doing, R.id.txt_title));
    }

    @Test
    public void theAnswerCardShowsScoreRankAndEachQuestionsResultColour() throws Exception {
        login("4", "学生", "4", true);
        server.answer("GET", "/appapi/task/task", task(2, 1));
        server.answer("GET", "/appapi/task/get_app_task_analysis", CARD);
        Activity detail = detail(WorkDetailStudentActivity.class, 2, 1);
        // user_answer_status 1 turns the action into work_see, which opens the answer card rather
        // than the paper.
        assertEquals(detail.getString(R.string.work_see), text(detail, R.id.uiNext));
        click(detail.findViewById(R.id.uiNext));
        Activity card = next(detail);
        assertEquals("{task_id=101, user_id=7}", server.requests("GET", "/appapi/task/get_app_task_analysis").get(0).query.toString());
        assertEquals("15", text(card, R.id.uiScore));
        assertEquals("3", text(card, R.id.uiRanking));
        RecyclerView cells = row(card.findViewById(R.id.recycler_view), 0).findViewById(R.id.recycler_view);
        // Question 11 with status 1 is drawn at level 2 and question 12 with status 2 at level 4,
        // so each result gets its own colour.
        assertEquals(2, ((TextView) row(cells, 0).findViewById(R.id.uiItem)).getBackground().getLevel());
        assertEquals(4, ((TextView) row(cells, 1).findViewById(R.id.uiItem)).getBackground().getLevel());
    }

    @Test
    public void theTeacherSeesWhoIsDoneRemindsTheRestOnceAMinuteAndMarksAPaper() throws Exception {
        login("6", "教师", "6", true);
        server.answer("GET", "/appapi/task/task", task(2, 0));
        server.answer("GET", "/appapi/task/get_task_count", ok("{\"success_count\":1,\"un_success_count\":1,\"all_count\":2,"
                + "\"success\":[{\"user_id\":8,\"username\":\"小明\",\"avatar_path\":\"\",\"mark_status\":0,\"trid\":501}],"
                + "\"un_success\":[{\"user_id\":9,\"username\":\"小红\",\"avatar_path\":\"\",\"mark_status\":0,\"trid\":0}]}"));
        server.answer("GET", "/appapi/task/resource_by_taskid", questions(1, "{\"question_id\":11,\"score\":5,\"score_status\":1,\"answer\":\"[\\\"B\\\"]\",\"answer_status\":1,"
                + "\"qt_id\":1,\"qt_base_id\":1},{\"question_id\":12,\"score\":0,\"score_status\":0,\"answer\":\"<p><img src=\\\"/up/p.jpg\\\"/></p>\",\"answer_status\":1,"
                + "\"qt_id\":5,\"qt_base_id\":5,\"teacher_comment\":[]}"));
        server.answer("GET", "/appapi/task/get_app_task_analysis", CARD);
        Activity teacher = detail(WorkDetailsTeacherActivity.class, 2, 1);
        EnhanceTabLayout tabs = teacher.findViewById(R.id.enhance_tab_layout);
        // Tab 1 lists the unfinished students, which is why 小红 from un_success is the first row;
        // tab 0 below lists the finished ones.
        tabs.getTabLayout().getTabAt(1).select();
        settle();
        assertEquals("{task_id=101, class_id=21}", server.requests("GET", "/appapi/task/get_task_count").get(0).query.toString());
        RecyclerView users = teacher.findViewById(R.id.recyclerview);
        assertEquals("小红", text(row(users, 0), R.id.txt_name));
        // The first reminder posts once and shows a confirmation dialog; a second tap only toasts
        // toast_work_hadin, so the request count stays at one.
        click(teacher.findViewById(R.id.uiWorkHandin));
        assertEquals("{task_id=101, class_id=21}", server.requests("POST", "/appapi/task/remind_user_task").get(0).form.toString());
        assertEquals("已提醒学生尽快完成作业", text(dialog().findViewById(android.R.id.content), R.id.txt_msg));
        click(dialog().findViewById(R.id.txt_well));
        click(teacher.findViewById(R.id.uiWorkHandin));
        assertEquals(teacher.getString(R.string.toast_work_hadin), toast());
        assertEquals(1, server.requests("POST", "/appapi/task/remind_user_task").size());

        tabs.getTabLayout().getTabAt(0).select();
        settle();
        // Opening the finished student's work loads their record with userid 8, the user_id from
        // the success list.
        click(row(users, 0).findViewById(R.id.txt_work_state));
        FragmentActivity marking = next(teacher);
        assertEquals("{app_flag=2, task_id=101, classid=21, userid=8}", server.requests("GET", "/appapi/task/resource_by_taskid").get(0).query.toString());
        View explain = page(marking, com.quamevio.smartcampus.fragments.work.WorkExplainFragment.class);
        click(explain.findViewById(R.id.radioScore));
        Dialog score = dialog();
        ((EditText) score.findViewById(R.id.input_name)).setText("20");
        click(score.findViewById(R.id.txt_sure));
        assertEquals(String.format(marking.getString(R.string.toast_qestion_mixscore), 10), toast());
        ((EditText) score.findViewById(R.id.input_name)).setText("8");
        click(score.findViewById(R.id.txt_sure));
        click(marking.findViewById(R.id.txt_menu));
        Activity card = next(marking);
        click(card.findViewById(R.id.txt_menu));
        // A confirm dialog may or may not come up after the card's submit, so it is clicked only
        // when it is showing and has a confirm button.
        if (dialog().isShowing() && dialog().findViewById(R.id.txt_sure) != null) click(dialog().findViewById(R.id.txt_sure));
        await(() -> !server.requests("POST", "/appapi/task/review_test").isEmpty());
        // Only the marked photo question (id 12) is sent with score 8 and a comment entry;
        // record_id is the task_record id 501 from the questions response.
        assertEquals("{type=1, mark_status=1, userid=7, record_id=501, score[0][id]=12, score[0][score]=8, comment[0][id]=12, is_app=1}",
                server.requests("POST", "/appapi/task/review_test").get(0).form.toString());
        assertEquals(SuccessMarkingActivity.class.getName(), started(card).intent.getComponent().getClassName());
    }

    @Test
    public void aStudentsBlanksAreSentInTheirOrderAfterScrollingThroughThem() throws Exception {
        login("4", "学生", "4", true);
        server.answer("GET", "/appapi/task/task", task(2, 0));
        // A single fill-in question with blank_num 20, so the list shows twenty answer boxes.
        server.answer("GET", "/appapi/task/resource_by_taskid", ok("{\"task_name\":\"第一单元测验\",\"time_long\":600,\"is_unlimited\":1,\"test_question_count\":1,"
                + "\"user\":{\"user_name\":\"小明\"},\"task_record\":{\"id\":501,\"answer_status\":0,\"mark_status\":0,\"task_record_detail\":[]},"
                + "\"test_detail\":{\"question_type\":[{\"id\":3,\"count\":1,\"score\":20,\"question_type\":\"填空题\",\"cn_num\":\"一\"}],\"question_list\":["
                + "{\"id\":13,\"qt_id\":3,\"qt_base_id\":3,\"content\":\"<p>默写</p>\",\"answer\":\"[]\",\"resolve\":\"\",\"difficulty\":\"易\",\"score\":20,"
                + "\"question_type\":\"填空题\",\"blank_num\":20,\"option\":[]}]}}"));
        Activity detail = detail(WorkDetailStudentActivity.class, 2, 1);
        click(detail.findViewById(R.id.uiNext));
        FragmentActivity doing = next(detail);
        View fill = page(doing, com.quamevio.smartcampus.fragments.work.WorkFillBlankFragment.class);
        RecyclerView blanks = fill.findViewById(R.id.recyclerview);
        ((EditText) blanks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.editAnswer)).setText("白日");
        // A view holder exists only for positions that are laid out, so the list is scrolled and
        // settled before blank 19 can be reached.
        blanks.scrollToPosition(19);
        settle();
        ((EditText) blanks.findViewHolderForAdapterPosition(19).itemView.findViewById(R.id.editAnswer)).setText("黄河");

        click(fill.findViewById(R.id.uiNext));
        click(dialog().findViewById(R.id.txt_sure));
        await(() -> !server.requests("POST", "/appapi/task/save_answer_task_detail").isEmpty());
        java.util.Map<String, String> form = server.requests("POST", "/appapi/task/save_answer_task_detail").get(0).form;
        // Blanks are keyed by their position, so the first and the twentieth answers land at
        // indexes 0 and 19 even after scrolling.
        assertEquals("白日", form.get("answer[0][answer][0][answer]"));
        assertEquals("黄河", form.get("answer[0][answer][19][answer]"));
    }
}
