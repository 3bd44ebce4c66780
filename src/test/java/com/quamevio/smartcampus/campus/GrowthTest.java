/*
 * Drives the growth screens against the fake server and checks both what they show and the exact
 * query each request carries. answerStats registers the term, statistics, subject, score and
 * credit answers; openAsParent adds two children, A (id 31, grade g1) and B (id 32, grade g2), and
 * opens the app from the home grid. The tests then switch subject, child and term, and assert
 * which ids and dates the next requests carry. One test builds the activity by hand to control
 * when its pages are made.
 */
package com.quamevio.smartcampus.campus;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.growth.HistogramActivity;
import com.quamevio.smartcampus.activity.growth.IndexActivity;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.fragments.growth.CourseCreditFragment;
import com.quamevio.smartcampus.fragments.growth.HomeworkResultsFragment;
import com.quamevio.smartcampus.widget.EnhanceTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** The growth records (home grid growth): homework stats, the full-screen chart and course credits. */
@RunWith(RobolectricTestRunner.class)
public class GrowthTest extends CampusTestBase {
    static final String TASKS = "/appapi/statistics/task_statistics";
    static final String SCORES = "/appapi/statistics/test_statistics_list";
    static final String CREDITS = "/appapi/statistics/get_score_video_list";
    /**
     * Query text for the first term in answerStats, as its start and end dates show up in a logged
     * query map.
     */
    static final String TERM1 = "start_time=2023-09-01, end_time=2024-01-31";

    /**
     * Each registered answer holds for every later request to its path unless a test registers
     * another for that path. Tasks give 5/4/80%, scores give 98 and a rank of 12, and credits give
     * one row worth 2 out of a sum of 12.
     */
    private void answerStats() {
        server.answer("GET", "/appapi/term/term_list", ok("[{\"id\":1,\"start_year\":2023,\"end_year\":2024,\"semester\":1,\"semester_name\":\"上学期\","
                + "\"start_time\":\"2023-09-01\",\"end_time\":\"2024-01-31\"},{\"id\":2,\"start_year\":2023,\"end_year\":2024,\"semester\":2,"
                + "\"semester_name\":\"下学期\",\"start_time\":\"2024-02-20\",\"end_time\":\"2024-07-10\"}]"));
        server.answer("GET", TASKS, ok("{\"all_count\":5,\"completion_count\":4,\"completion_rate\":\"80%\",\"video_count\":1,\"resource_count\":2,\"test_count\":2}"));
        server.answer("GET", "/appapi/cate/subject", ok("[{\"id\":\"s1\",\"name\":\"语文\"},{\"id\":\"s2\",\"name\":\"数学\"}]"));
        server.answer("GET", "/appapi/statistics/test_statistics", ok("{\"max_score\":98,\"min_score\":60,\"max_rank\":1,\"min_rank\":12}"));
        server.answer("GET", SCORES, ok("[{\"name\":\"第一单元测验\",\"class_rank\":3,\"user_score\":92.5}]"));
        server.answer("GET", CREDITS, ok("{\"sum_score\":12,\"data_sum\":1,\"page_max\":1,\"page_index\":1,\"data\":[{\"vname\":\"分数的意义\","
                + "\"study_score\":\"2\",\"createtime\":\"2024-03-01 08:00:00\"}]}"));
    }

    /**
     * Logs in as a parent whose relation list has two children, so the child menu appears and the
     * first child (31, g1) is chosen first.
     */
    private IndexActivity openAsParent() throws Exception {
        login("5", "家长", "5", false);
        answerStats();
        server.answer("GET", "/api/user/relation", ok("[{\"id\":31,\"name\":\"小明\",\"grade_id\":\"g1\",\"avatar_path\":\"\",\"year_grade_class\":\"一年级一班\"},"
                + "{\"id\":32,\"name\":\"小红\",\"grade_id\":\"g2\",\"avatar_path\":\"\",\"year_grade_class\":\"二年级一班\"}]"));
        return openApp("growth", IndexActivity.class);
    }

    /**
     * Collects the seven homework figures in a fixed order: received, completed, rate, top score,
     * rank, first test name and its score.
     */
    private static List<String> stats(View hw) {
        return Arrays.asList(text(hw, R.id.txtHomeworkRecevie), text(hw, R.id.txtHomeworkComplete), text(hw, R.id.txtCompletionRate),
                text(hw, R.id.txtMaxSubjectScore), text(hw, R.id.txtRank), text(hw, R.id.txtHomeworkTitle), text(hw, R.id.txtSubjectScore));
    }

    /**
     * Clicks the parent of the tab's custom view, which is where a real tap on the tab lands.
     */
    private static void tab(EnhanceTabLayout tabs, int i) throws InterruptedException {
        click((View) tabs.getTabLayout().getTabAt(i).getCustomView().getParent());
    }

    /**
     * Opens the child chooser from the title-bar menu, pages it to the second child and confirms,
     * so later requests should carry B's ids (32, g2).
     */
    private static void switchChild(IndexActivity growth) throws InterruptedException {
        click(growth.findViewById(R.id.ic_menu));
        Dialog children = dialog();
        ((ViewPager) children.findViewById(R.id.view_pager)).setCurrentItem(1);
        click(children.findViewById(R.id.txt_sure));
    }

    @Test
    public void aParentSeesTheFirstChildsStatsAndSwitchesSubjectChildAndTerm() throws Exception {
        IndexActivity growth = openAsParent();
        // The relation lookup uses the logged-in account's id 7, not a child's id.
        assertEquals("{user_id=7, type=3}", lastQuery("/api/user/relation"));
        assertEquals("成长档案(上学期)", text(growth, R.id.txt_title));
        View hw = fragment(growth, HomeworkResultsFragment.class).getView();
        // Traces the answers: all_count 5, completion_count 4, completion_rate 80%, max_score 98,
        // then min_rank 12 (not max_rank 1), then the first test's name and user_score 92.5.
        assertEquals(Arrays.asList("5", "4", "80%", "98", "12", "第一单元测验", "92.5"), stats(hw));
        EnhanceTabLayout subjects = hw.findViewById(R.id.enhanceTabLayout);
        assertEquals(Arrays.asList("语文", "数学"), Arrays.asList(subjects.getTabTextView(0).getText().toString(), subjects.getTabTextView(1).getText().toString()));
        // The first term and the first child are used before anything is chosen.
        assertEquals("{" + TERM1 + ", user_id=31}", lastQuery(TASKS));
        assertEquals("{org_id=g1, type=2}", lastQuery("/appapi/cate/subject"));
        assertEquals("{" + TERM1 + ", user_id=31, subject_id=s1}", lastQuery(SCORES));
        tab(subjects, 1);
        // Choosing the second subject tab sends s2 in the next score-summary request.
        assertEquals("{" + TERM1 + ", user_id=31, subject_id=s2}", lastQuery("/appapi/statistics/test_statistics"));

        assertEquals(View.VISIBLE, growth.findViewById(R.id.ic_menu).getVisibility());
        switchChild(growth);
        assertEquals("{" + TERM1 + ", user_id=32}", lastQuery(TASKS));
        // After the switch the subjects are asked for B's grade g2, not g1.
        assertEquals("{org_id=g2, type=2}", lastQuery("/appapi/cate/subject"));

        click(growth.findViewById(R.id.txt_title));
        RecyclerView terms = laidOut(popup().findViewById(R.id.recyclerView));
        // Each row joins start_year-end_year with semester_name, and semester 1 and 2 show 秋季 and
        // 春季 here.
        assertEquals(Arrays.asList("2023-2024上学期 (秋季)", "2023-2024下学期 (春季)"), texts(terms, R.id.tvName));
        click(terms.getChildAt(1));
        assertEquals("成长档案(下学期)", text(growth, R.id.txt_title));
        // The new term's dates go out with B's id 32, so the child chosen earlier stays in force.
        assertEquals("{start_time=2024-02-20, end_time=2024-07-10, user_id=32}", lastQuery(TASKS));
    }

    @Test
    public void aStudentsStatsLoadEvenWhenTheAnswersComeBeforeThePagesHaveAView() throws Exception {
        login("4", "学生", "4", false);
        // A student's own id 7 and bound grade g1 replace the relation list; the queries below
        // check that.
        AppManager.setUserInfo("{\"id\":7,\"app_code\":\"s01\",\"check_role\":4,\"userBindGrades\":[{\"id\":\"g1\",\"grade_id\":\"g1\",\"org_tre_name\":\"一年级\"}]}");
        answerStats();
        // create() is run and settled before start(), so every answer has arrived before the pager
        // builds its fragments; the stats must still reach the views once they exist.
        ActivityController<IndexActivity> c = Robolectric.buildActivity(IndexActivity.class, appIntent("growth")).create();
        settle(); // whatever onCreate asked for is answered before the pager makes its pages
        c.start().resume().visible();
        settle();
        IndexActivity growth = c.get();
        assertEquals(Arrays.asList("5", "4", "80%", "98", "12", "第一单元测验", "92.5"), stats(fragment(growth, HomeworkResultsFragment.class).getView()));
        assertEquals("{" + TERM1 + ", user_id=7}", lastQuery(TASKS));
        assertEquals("{org_id=g1, type=2}", lastQuery("/appapi/cate/subject"));
        // A student has no children to choose from, so the menu is hidden.
        assertEquals(View.GONE, growth.findViewById(R.id.ic_menu).getVisibility());
        // The credits request uses the key userid and asks for page 1 of 10.
        assertEquals("{userid=7, page_index=1, page_size=10}", lastQuery(CREDITS));
        c.close();
    }

    @Test
    public void theFullScreenChartShowsTheScoresOfTheChosenSubject() throws Exception {
        IndexActivity growth = openAsParent();
        // The second subject's score request in the chart gets this answer instead of the first
        // test.
        server.answer("GET", SCORES, ok("[{\"name\":\"期中考试\",\"class_rank\":5,\"user_score\":88}]")); // for the chart's second subject
        click(fragment(growth, HomeworkResultsFragment.class).getView().findViewById(R.id.icFull));
        Intent full = nextStarted(growth);
        // Position 0 is the first subject; the rest are child A's id and grade and the first
        // term's dates.
        assertEquals(Arrays.asList(0, "31", "g1", "2023-09-01", "2024-01-31"), Arrays.asList(full.getIntExtra("subjectPosition", -1),
                full.getStringExtra("userId"), full.getStringExtra("userGradeId"), full.getStringExtra("start_time"), full.getStringExtra("end_time")));
        HistogramActivity chart = start(HistogramActivity.class, full);
        RecyclerView subjects = chart.findViewById(R.id.recyclerSubject);
        assertEquals(Arrays.asList("语文", "数学"), texts(subjects, R.id.txtSubjectName));
        assertEquals("{" + TERM1 + ", user_id=31, subject_id=s1}", lastQuery(SCORES));
        assertEquals(Arrays.asList("第一单元测验", "92.5分", "班级排名：第3名"), Arrays.asList(text(chart, R.id.txtHomeworkName),
                text(chart, R.id.txtScore), text(chart, R.id.txtRank)));

        click(subjects.getChildAt(1));
        assertEquals("{" + TERM1 + ", user_id=31, subject_id=s2}", lastQuery(SCORES));
        // A score of 88 is shown as 88.0, and class_rank 5 is shown in the rank label.
        assertEquals(Arrays.asList("期中考试", "88.0分", "班级排名：第5名"), Arrays.asList(text(chart, R.id.txtHomeworkName),
                text(chart, R.id.txtScore), text(chart, R.id.txtRank)));
    }

    @Test
    public void courseCreditsFollowTheChildTheParentSwitchesTo() throws Exception {
        IndexActivity growth = openAsParent();
        assertEquals("{userid=31, page_index=1, page_size=10}", lastQuery(CREDITS));
        tab(growth.findViewById(R.id.enhanceTabLayout), 1);
        assertEquals(1, ((ViewPager) growth.findViewById(R.id.viewPager)).getCurrentItem());
        View credit = fragment(growth, CourseCreditFragment.class).getView();
        RecyclerView rows = credit.findViewById(R.id.recyclerCredit);
        // The total comes from sum_score; createtime 2024-03-01 08:00:00 is shown with slashes and
        // without seconds.
        assertEquals(Arrays.asList("12", "分数的意义", "2", "2024/03/01 08:00"), Arrays.asList(text(credit, R.id.txtTotalCredit),
                text(rows.getChildAt(0), R.id.txtCourseName), text(rows.getChildAt(0), R.id.txtCredit), text(rows.getChildAt(0), R.id.txtDate)));

        switchChild(growth);
        // Switching the child reloads credits for id 32 from page 1.
        assertEquals("{userid=32, page_index=1, page_size=10}", lastQuery(CREDITS));
    }
}
