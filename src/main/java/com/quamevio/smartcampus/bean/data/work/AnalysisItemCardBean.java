/*
 * Holds three integers for one answer-card item, a title value, a question id and a question
 * status, each read and written through a plain getter and setter with no checks, defaulting to 0.
 */
package com.quamevio.smartcampus.bean.data.work;

public class AnalysisItemCardBean {

    private int re_title;
    private int question_id;
    private int question_status;

    public int getRe_title() {
        return re_title;
    }

    public void setRe_title(int re_title) {
        this.re_title = re_title;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public int getQuestion_status() {
        return question_status;
    }

    public void setQuestion_status(int question_status) {
        this.question_status = question_status;
    }
}
