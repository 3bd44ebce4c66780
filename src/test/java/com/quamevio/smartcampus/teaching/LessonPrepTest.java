/*
 * Tests the lesson-preparation screens against canned server answers: the two list tabs, deleting
 * from a list, creating and editing a preparation, and the detail page with its teachers and
 * tasks. Each test registers answers with server.answer, drives the real activities through
 * clicks, then reads back the requests the app sent with server.requests and compares their query
 * or form maps as strings. The create_id 7 in both fixtures equals the userid the requests carry,
 * so the logged-in teacher is the creator. That is what makes the delete buttons reachable.
 */
package com.quamevio.smartcampus.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import campus.CampusServer;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.lessonPreparation.DetailActivity;
import com.quamevio.smartcampus.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Lesson preparation (jobs 26-29): personal and collaborative lists, create and edit, detail, task detail. */
@RunWith(RobolectricTestRunner.class)
public class LessonPrepTest extends TeachingTestBase {
    /**
     * A one-row page for the list tabs, with prepareid 71 and type 0; the delete in the first test
     * echoes both values back as its form.
     */
    static final String PREPS = page("{\"prepareid\":71,\"type\":0,\"prepare_name\":\"古诗备课\",\"profile\":\"第一课\",\"gradename\":\"一年级\",\"subjectname\":\"语文\","
            + "\"task_count\":1,\"resource_count\":2,\"video_count\":3,\"test_count\":0,\"create_id\":7}", 1);
    /**
     * A single preparation of type 1 for the detail and edit pages; its teacher list yields the
     * row shown in the detail's teacher recycler.
     */
    static final String PREP = ok("{\"type\":1,\"create_id\":7,\"prepare_name\":\"古诗备课\",\"profile\":\"第一课\",\"study_section_id\":2,\"grade_id\":21,\"subject_id\":9,"
            + "\"studyname\":\"小学\",\"grade_name\":\"一年级\",\"subjectname\":\"语文\",\"end_time\":\"2030-03-08 17:00:00\",\"teacher_id\":\"12\","
            + "\"teacher\":[{\"id\":12,\"teachername\":\"王老师\"}]}");

    @Before
    public void teacher() {
        // Runs before every test, so each starts signed in as a teacher.
        login("6", "教师", "6", true);
    }

    /**
     * Picks the recycler of the i-th fragment, so it relies on getFragments returning the tabs in
     * tab order and on their views already being created.
     */
    static RecyclerView tab(FragmentActivity a, int i) {
        return a.getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.recycler);
    }

    @Test
    public void bothTabsListPrepsAndOneIsDeleted() throws Exception {
        server.answer("GET", "/appapi/prepare/prepare_list", PREPS);
        FragmentActivity index = (FragmentActivity) open("prepare2");
        List<String> lists = queries(server.requests("GET", "/appapi/prepare/prepare_list"));
        // Both tabs ask for their lists when the page opens; contains is used so the order of the
        // two requests does not matter.
        assertTrue(lists.toString(), lists.contains("{type=0, userid=7, page_index=1, page_size=10}") && lists.contains("{type=1, userid=7, page_index=1, page_size=10}"));
        RecyclerView rows = tab(index, 0);
        assertEquals("古诗备课", text(row(rows, 0), R.id.txtPre_Name));
        click(row(rows, 0).findViewById(R.id.icDelete));
        click(dialog().findViewById(R.id.txt_sure));
        // The delete form takes prepareid and type from the row, giving {prepareid=71, type=0}
        // here.
        assertEquals("{prepareid=71, type=0}", server.requests("DELETE", "/appapi/prepare/prepare").get(0).form.toString());
        // The row is gone from the adapter right after the delete; the list is not asked again
        // first.
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void aNewPrepNeedsNameProfileAndGradeThenPostsItsVideosAndAnUnchangedEditIsRefused() throws Exception {
        server.answer("GET", "/appapi/prepare/prepare_list", PREPS);
        server.answer("GET", "/appapi/org/org", ok("[{\"id\":\"2\",\"name\":\"小学\"}]"));
        // Same path a second time: the first answer is the section with id 2, this one the grade
        // 21 whose pid is 2, matching study_section_id and grade_id in the posted form.
        server.answer("GET", "/appapi/org/org", ok("[{\"id\":\"21\",\"pid\":\"2\",\"name\":\"一年级\"}]"));
        server.answer("GET", "/appapi/cate/subject", ok("[{\"id\":\"9\",\"name\":\"语文\"}]"));
        server.answer("GET", "/appapi/video/video_list", page("{\"id\":91,\"video_name\":\"春晓\",\"picture\":\"\",\"status_m3u8\":1}", 1));
        FragmentActivity index = (FragmentActivity) open("prepare2");
        click(index.findViewById(R.id.ic_menu));
        Activity add = next(index);
        click(add.findViewById(R.id.txt_menu));
        // Saving checks name, then profile, then grade, and stops at the first empty one, so each
        // toast appears only once the field before it is filled.
        assertEquals(add.getString(R.string.empty_preparename), toast());
        ((EditText) add.findViewById(R.id.etName)).setText("春晓备课");
        click(add.findViewById(R.id.txt_menu));
        assertEquals(add.getString(R.string.empty_prepareprofile), toast());
        ((EditText) add.findViewById(R.id.etProfile)).setText("背诵");
        click(add.findViewById(R.id.txt_menu));
        assertEquals(add.getString(R.string.empty_preparelevel), toast());
        click(add.findViewById(R.id.layoutGrade));
        // Accepting the bottom dialog unchanged takes the first section and grade from the answers
        // above.
        click(dialogWith(R.id.bottomdialog_ok).findViewById(R.id.bottomdialog_ok));
        click(add.findViewById(R.id.txtUpload));
        click(row(dialog().findViewById(R.id.rv_view), 0));
        Activity picker = next(add);
        click(row(picker.findViewById(R.id.recyclerview), 0));
        click(picker.findViewById(R.id.txt_menu));
        result(picker);
        click(add.findViewById(R.id.txt_menu));
        // The form gathers every step: the typed name and profile, section 2, grade 21, subject 9,
        // creator 7 and the picked video 91.
        assertEquals("{type=0, preparename=春晓备课, profile=背诵, study_section_id=2, grade_id=21, subject=9, create_id=7, videoid[0]=91,0}",
                server.requests("POST", "/appapi/prepare/prepare").get(0).form.toString());
        assertTrue(add.isFinishing());
        result(add);
        // The opening load makes two list requests, one per tab, so a count above 2 shows the
        // returned result made the list reload.
        assertTrue(server.requests("GET", "/appapi/prepare/prepare_list").size() > 2);

        // Sets type to 0 so the loaded preparation matches the row of the first tab being edited.
        server.answer("GET", "/appapi/prepare/prepare", PREP.replace("\"type\":1", "\"type\":0"));
        click(row(tab(index, 0), 0).findViewById(R.id.icEdit));
        Activity edit = next(index);
        assertEquals("{prepareid=71}", server.requests("GET", "/appapi/prepare/prepare").get(0).query.toString());
        assertEquals("古诗备课", text(edit, R.id.etName));
        click(edit.findViewById(R.id.txt_menu));
        // Saving without any change is refused with the no-modification toast.
        assertEquals(edit.getString(R.string.empty_modify), toast());
    }

    @Test
    public void theDetailShowsThePrepItsTeachersAndTasksOpensATaskAndTheCreatorDeletesIt() throws Exception {
        server.answer("GET", "/appapi/prepare/prepare", PREP);
        // task_class is itself a JSON string inside the JSON; its class_id 21 becomes class_id in
        // the task request checked below.
        server.answer("GET", "/appapi/prepare/prepare_task_list", ok("[{\"prepare_task_id\":201,\"prepare_task_name\":\"课后练习\",\"end_time\":\"2030-03-09 17:00:00\","
                + "\"profile\":\"做完\",\"createname\":\"张老师\",\"avatar_path\":\"\",\"task_class\":\"[{\\\"class_id\\\":\\\"21\\\",\\\"class_name\\\":\\\"一班\\\"}]\"}]"));
        server.answer("GET", "/appapi/task/task", HomeworkTest.task(2, 0));
        Activity detail = start(DetailActivity.class, new Intent(MyApplication.getInstance(), DetailActivity.class).putExtra("id", 71));
        assertEquals("{prepareid=71}", server.requests("GET", "/appapi/prepare/prepare").get(0).query.toString());
        List<String> lists = new ArrayList<>(); // three lists asked at once, in any order
        for (CampusServer.Request r : server.requests("GET", "/appapi/prepare/prepare_resource_list")) lists.add(r.query.toString());
        // Only the query with data_type=1 is checked among the resource lists.
        assertTrue(lists.contains("{prepareid=71, origin=0, data_type=1, userid=7}"));
        assertEquals("古诗备课", text(detail, R.id.txt_title));
        assertEquals("王老师", text(row(detail.findViewById(R.id.recycleTeacher), 0), R.id.txt));
        RecyclerView tasks = detail.findViewById(R.id.recycleTask);
        assertEquals("课后练习", text(row(tasks, 0), R.id.txtTitle));
        click(row(tasks, 0));
        Activity task = next(detail);
        assertEquals("{task_id=201, class_id=21}", server.requests("GET", "/appapi/task/task").get(0).query.toString());
        // The finish count is read from the canned answer of HomeworkTest.task.
        assertEquals("1/30", text(task, R.id.txtFinishCount));

        click(detail.findViewById(R.id.ic_del));
        click(dialog().findViewById(R.id.txt_sure));
        // type=1 is the type of the loaded PREP, unlike the list delete, which sent 0.
        assertEquals("{prepareid=71, type=1}", server.requests("DELETE", "/appapi/prepare/prepare").get(0).form.toString());
        // After a successful delete the detail page closes itself.
        assertTrue(detail.isFinishing());
    }
}
