/*
 * Groups the questions of one type within a work with the matching answer records, and reports
 * through hasNotFinish whether any of those questions still lacks a finished record. The two
 * arrays are filled by their setters, and count is the number hasNotFinish compares the record
 * array against.
 */
package com.quamevio.smartcampus.bean.data.work;

/**
 * 习题类型
 */
@SuppressWarnings("unused")
public class QuestionTypeBean {

    private int id;
    private int count;
    private String score;
    private String question_type;
    private String cn_num;
    private int startNum;
    // 习题列表
    private QuestionBean[] questionArr = new QuestionBean[0];
    // 习题对应答题记录列表
    private WorkQuestionRecordBean[] questionAnswerArr = new WorkQuestionRecordBean[0];

    public QuestionTypeBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getCn_num() {
        return cn_num;
    }

    public void setCn_num(String cn_num) {
        this.cn_num = cn_num;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public QuestionBean[] getQuestionArr() {
        return questionArr;
    }

    public void setQuestionArr(QuestionBean[] questionArr) {
        this.questionArr = questionArr;
    }

    public WorkQuestionRecordBean[] getQuestionAnswerArr() {
        return questionAnswerArr;
    }

    public void setQuestionAnswerArr(WorkQuestionRecordBean[] questionAnswerArr) {
        this.questionAnswerArr = questionAnswerArr;
    }

    /**
     * True when there are fewer records than count, or any record is null or has level 0; e.g.
     * count 3 with two records gives true, and three records with levels 2, 0, 1 give true at the
     * second. The empty default arrays keep it working before any setter runs, but a null record
     * array makes it throw NullPointerException.
     */
    public boolean hasNotFinish() {
        if (questionAnswerArr.length < count) return true;
        for (WorkQuestionRecordBean r : questionAnswerArr) {
            int status = r != null ? r.getLevel() : 0;
            if (status == 0) return true;
        }
        return false;
    }
}
