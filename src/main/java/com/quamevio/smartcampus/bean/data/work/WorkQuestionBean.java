/*
 * Models a work's question set as a tree of plain property holders. The outer object keeps
 * task-level values and points to three nested static classes: one for the user, one for the
 * answer record and one for the test detail. Each class only stores and returns what its setters
 * receive. Nested objects and lists therefore read null until set, and getters hand back the
 * stored list reference itself. Callers walk the tree from the outer getters, so each level needs
 * its own null check.
 */
package com.quamevio.smartcampus.bean.data.work;

import java.util.List;

public class WorkQuestionBean {
    private String task_name;
    private int time_long;
    /**
     * is_unlimited is an int rather than a boolean, and no rule links it to time_long.
     * test_question_count is likewise kept apart from the size of any list below.
     */
    private int is_unlimited;
    private int test_question_count;
    private User user;
    private TaskRecord task_record;
    private TestDetail test_detail;

    /**
     * Static nested, so a User can be created without an outer WorkQuestionBean instance.
     */
    public static class User {
        private String user_name;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }

    public static class TaskRecord {
        private int id;
        private int answer_status;
        private int mark_status;
        private List<WorkQuestionRecordBean> task_record_detail;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAnswer_status() {
            return answer_status;
        }

        public void setAnswer_status(int answer_status) {
            this.answer_status = answer_status;
        }

        public int getMark_status() {
            return mark_status;
        }

        public void setMark_status(int mark_status) {
            this.mark_status = mark_status;
        }

        public List<WorkQuestionRecordBean> getTask_record_detail() {
            return task_record_detail;
        }

        public void setTask_record_detail(List<WorkQuestionRecordBean> task_record_detail) {
            this.task_record_detail = task_record_detail;
        }
    }

    /**
     * Keeps two lists, question types and questions, with no link between them kept here; either
     * may be null.
     */
    public static class TestDetail {
        private List<QuestionTypeBean> question_type;
        private List<QuestionBean> question_list;

        public List<QuestionTypeBean> getQuestion_type() {
            return question_type;
        }

        public void setQuestion_type(List<QuestionTypeBean> question_type) {
            this.question_type = question_type;
        }

        public List<QuestionBean> getQuestion_list() {
            return question_list;
        }

        public void setQuestion_list(List<QuestionBean> question_list) {
            this.question_list = question_list;
        }
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public int getTime_long() {
        return time_long;
    }

    public void setTime_long(int time_long) {
        this.time_long = time_long;
    }

    public int getIs_unlimited() {
        return is_unlimited;
    }

    public void setIs_unlimited(int is_unlimited) {
        this.is_unlimited = is_unlimited;
    }

    public int getTest_question_count() {
        return test_question_count;
    }

    public void setTest_question_count(int test_question_count) {
        this.test_question_count = test_question_count;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public TaskRecord getTask_record() {
        return task_record;
    }

    public void setTask_record(TaskRecord task_record) {
        this.task_record = task_record;
    }

    public TestDetail getTest_detail() {
        return test_detail;
    }

    public void setTest_detail(TestDetail test_detail) {
        this.test_detail = test_detail;
    }
}
