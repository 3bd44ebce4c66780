/*
 * Holds one subject score row: name, task id, answer and mark status, class rank, class id and the
 * user's score, as plain properties with no logic.
 */
package com.quamevio.smartcampus.bean.data;

public class SubjectScoreBean {

    private String name;
    private int task_id;
    private int answer_status;
    private int mark_status;
    private int class_rank;
    /**
     * A boxed Float, unlike the int fields, so it is null when no score was set; assigning
     * getUser_score() to a float unboxes it and throws NullPointerException on null.
     */
    private Float user_score;
    private int class_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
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

    public int getClass_rank() {
        return class_rank;
    }

    public void setClass_rank(int class_rank) {
        this.class_rank = class_rank;
    }

    public Float getUser_score() {
        return user_score;
    }

    public void setUser_score(Float user_score) {
        this.user_score = user_score;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

}
