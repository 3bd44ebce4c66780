/*
 * Carries the result summary of one task for a user: name and times, question count, score, class
 * rank, accuracy, class id, five integer status fields and a list of per-item records. All values
 * are stored and returned as set; the bean parses, formats and checks nothing, so numeric-looking
 * strings stay as text and counts are not compared with the list size.
 */
package com.quamevio.smartcampus.bean.data.work;

import java.util.List;

public class WorkAnalysisBean {

    private String task_name;
    /**
     * The times, use_time, user_score and task_accuracy are kept as strings in whatever form they
     * were set; any arithmetic on them needs parsing by the caller.
     */
    private String start_time;
    private String end_time;
    private String use_time;
    private int question_count;
    private String user_score;
    /**
     * class_rank is an int defaulting to 0, which cannot be told apart from a rank that was never
     * set.
     */
    private int class_rank;
    private String task_accuracy;
    private int class_id;
    /**
     * These five status ints default to 0 and are returned unchanged; their codes are not
     * interpreted anywhere in this class.
     */
    private int answer_status;
    private int mark_status;
    private int task_time_status;
    private int task_alltime_status;
    private int check_task_complete;

    /**
     * Elements are AnalysisCarBean; getTask_record hands back this list itself, and it is null
     * until setTask_record is called.
     */
    private List<AnalysisCarBean> task_record;

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
    }

    public String getUser_score() {
        return user_score;
    }

    public void setUser_score(String user_score) {
        this.user_score = user_score;
    }

    public int getClass_rank() {
        return class_rank;
    }

    public void setClass_rank(int class_rank) {
        this.class_rank = class_rank;
    }

    public String getTask_accuracy() {
        return task_accuracy;
    }

    public void setTask_accuracy(String task_accuracy) {
        this.task_accuracy = task_accuracy;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public List<AnalysisCarBean> getTask_record() {
        return task_record;
    }

    public void setTask_record(List<AnalysisCarBean> task_record) {
        this.task_record = task_record;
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

    public int getTask_time_status() {
        return task_time_status;
    }

    public void setTask_time_status(int task_time_status) {
        this.task_time_status = task_time_status;
    }

    public int getTask_alltime_status() {
        return task_alltime_status;
    }

    public void setTask_alltime_status(int task_alltime_status) {
        this.task_alltime_status = task_alltime_status;
    }

    public int getCheck_task_complete() {
        return check_task_complete;
    }

    public void setCheck_task_complete(int check_task_complete) {
        this.check_task_complete = check_task_complete;
    }
}
