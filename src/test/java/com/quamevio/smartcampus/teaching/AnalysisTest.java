/*
 * Robolectric tests for the teacher's homework analysis screens, each starting from
 * analysisOfThePaper. That helper logs in as a teacher, answers the class list, a two-row task
 * page and a paper's score summary, and then opens the analysis list. The list's queries and the
 * row taps decide which task reaches the paper detail. The two tests go on from that detail to the
 * student ranking or to one question's option breakdown, registering the answer for the next
 * screen before tapping into it.
 */
package com.quamevio.smartcampus.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import com.quamevio.smartcampus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Homework analysis (jobs 22-25): paper list, class results, ranking, one question. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTest extends TeachingTestBase {

    /**
     * Row 0 is a type 4 task, and tapping it starts nothing. Row 1 is the type 2 paper 101, whose
     * tap opens the paper detail returned here. The list query asks for types 2 and 3 and class
     * 21, the first class from the shared class fixture.
     */
    Activity analysisOfThePaper() throws Exception {
        login("6", "教师", "6", true);
        server.answer("GET", "/appapi/org/class_userid", HomeworkTest.CLASSES);
        server.answer("GET", "/appapi/org/class_something", page("{\"id\":102,\"type\":4,\"name\":\"看视频\",\"end_time\":\"2030-03-08 08:00:00\",\"create_time\":\"2020-03-01 08:00:00\",\"task_count\":{\"success_count\":1,\"all_count\":2}},"
                + "{\"id\":101,\"type\":2,\"name\":\"第一单元测验\",\"end_time\":\"2030-03-08 08:00:00\",\"create_time\":\"2020-03-01 08:00:00\",\"task_count\":{\"success_count\":1,\"all_count\":2}}", 2));
        // Question 13 has an empty scoring_average, which the detail shows as "0%". Question 11's
        // "80%" is shown as given.
        server.answer("GET", "/appapi/statistics/get_total_score_task", ok("{\"average_score\":82.5,\"pass_rate\":\"90%\",\"max_socre\":100,\"min_socre\":40,"
                + "\"question_list\":[{\"question_type\":\"单选题\",\"child\":[{\"id\":11,\"scoring_average\":\"80%\"},{\"id\":13,\"scoring_average\":\"\"}]}]}"));
        Activity list = open("analysis");
        assertEquals("{style=6, data_type=2, page=1, size=10, classid=21, type=2,3}", server.requests("GET", "/appapi/org/class_something").get(0).query.toString());
        RecyclerView rows = list.findViewById(R.id.uiRecyclerview);
        click(row(rows, 0));
        assertNull(started(list));
        click(row(rows, 1));
        return next(list);
    }

    @Test
    public void aPapersAnalysisShowsClassResultsAndRanksTheStudents() throws Exception {
        Activity detail = analysisOfThePaper();
        assertEquals("{task_id=101, class_id=21}", server.requests("GET", "/appapi/statistics/get_total_score_task").get(0).query.toString());
        assertEquals("第一单元测验", text(detail, R.id.txt_title));
        assertEquals("82.5", text(detail, R.id.ui_score));
        assertEquals("90%", text(detail, R.id.txt_pass_rate));
        // The detail nests recyclers: each outer row is a question type group, and its inner
        // uiRecycler is the grid of that type's questions.
        RecyclerView grid = row(detail.findViewById(R.id.uiRecycler), 0).findViewById(R.id.uiRecycler);
        assertEquals("80%", text(row(grid, 0), R.id.txt_scoring_average));
        assertEquals("0%", text(row(grid, 1), R.id.txt_scoring_average));

        server.answer("GET", "/appapi/statistics/get_total_score_task_list", ok("[{\"user_id\":8,\"name\":\"小明\",\"avatar_path\":\"\",\"user_score\":95,\"question_total_score\":100},"
                + "{\"user_id\":9,\"name\":\"小红\",\"avatar_path\":\"\",\"user_score\":60,\"question_total_score\":100}]"));
        click(detail.findViewById(R.id.ui_score));
        Activity ranking = next(detail);
        assertEquals("{task_id=101, class_id=21}", server.requests("GET", "/appapi/statistics/get_total_score_task_list").get(0).query.toString());
        RecyclerView students = ranking.findViewById(R.id.recyclerview);
        assertEquals("小红", text(row(students, 1), R.id.txt_name));
        // The position is 1-based, so row 1 shows "2". The bar's progress is 60, matching
        // user_score 60 of question_total_score 100.
        assertEquals("2", text(row(students, 1), R.id.txt_position));
        assertEquals(60, ((ProgressBar) row(students, 1).findViewById(R.id.progress_score)).getProgress());
    }

    @Test
    public void aQuestionShowsItsOptionsAnswerAndWhoChoseWhat() throws Exception {
        Activity detail = analysisOfThePaper();
        server.answer("GET", "/appapi/task/task_question_score_detail", ok("{\"content\":\"<p>1+1=?</p>\",\"type_base_id\":1,\"answer\":[\"B\"],\"average_score\":\"4\","
                + "\"option\":[{\"name\":\"A\",\"value\":\"1\",\"user_select_percentage\":\"20%\",\"user_select_count\":1,\"user\":[\"小红\"]},"
                + "{\"name\":\"B\",\"value\":\"2\",\"user_select_percentage\":\"80%\",\"user_select_count\":4,\"user\":[\"小明\",\"小刚\"]}]}"));
        RecyclerView grid = row(detail.findViewById(R.id.uiRecycler), 0).findViewById(R.id.uiRecycler);
        click(row(grid, 1));
        Activity question = next(detail);
        // Grid row 1 is the second child, id 13. The request carries it as question_id with
        // classid (not class_id) and is_app=1.
        assertEquals("{task_id=101, classid=21, question_id=13, is_app=1}", server.requests("GET", "/appapi/task/task_question_score_detail").get(0).query.toString());
        // The title numbers the question from its 1-based grid position.
        assertEquals("第 2 题", text(question, R.id.txt_title));
        assertEquals("B", text(question, R.id.uiAnswer));
        RecyclerView options = question.findViewById(R.id.recyclerview);
        assertEquals("80%", text(row(options, 1), R.id.txt_percentage));
        RecyclerView users = question.findViewById(R.id.uiRecyclerUser);
        // Each user row combines the option name in brackets, the select count and the percentage,
        // and lists the choosers joined by ", ".
        assertEquals("【B】4人 80%", text(row(users, 1), R.id.txt_info));
        assertEquals("小明, 小刚", text(row(users, 1), R.id.txt_user));
    }
}
