/*
 * Holds one user's answer record for a question, with scoring, marking and status fields, teacher
 * comments and a modify flag. getAnswerDoing turns the raw answer string into a list of answers
 * according to qt_base_id, using HtmlStringUtil for one type and fastjson for array-shaped text,
 * and stores the result in answerDoing. QuestionTypeBean.hasNotFinish reads level from these
 * records to decide whether work remains.
 */
package com.quamevio.smartcampus.bean.data.work;

import com.alibaba.fastjson.JSON;
import com.quamevio.smartcampus.utils.html.HtmlStringUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkQuestionRecordBean {

    private int record_id;
    private int question_id;
    private int score;
    private int score_status;
    private int comment_id;
    private String comment_time;
    private String is_true;
    private String answer;
    private int answer_status;
    private int mark_status;
    private int question_status;
    /**
     * Either set directly or overwritten by getAnswerDoing whenever it derives a list from answer.
     */
    private List<String> answerDoing;
    private int qt_id;
    private int qt_base_id;
    /**
     * QuestionTypeBean.hasNotFinish treats a level of 0 as an unfinished answer.
     */
    private int level;
    private List<TeacherComment> teacher_comment;

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore_status() {
        return score_status;
    }

    public void setScore_status(int score_status) {
        this.score_status = score_status;
    }

    public List<TeacherComment> getTeacher_comment() {
        return teacher_comment;
    }

    public void setTeacher_comment(List<TeacherComment> teacher_comment) {
        this.teacher_comment = teacher_comment;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getIs_true() {
        return is_true;
    }

    public void setIs_true(String is_true) {
        this.is_true = is_true;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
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

    public int getQuestion_status() {
        return question_status;
    }

    public void setQuestion_status(int question_status) {
        this.question_status = question_status;
    }

    public List<String> getAnswerDoing() {
        // Without answer_status 1 and a non-null answer, nothing is derived and the stored list,
        // possibly null, is returned.
        if (getAnswer_status() != 1 || getAnswer() == null)
            return answerDoing;
        // qt_base_id 5 takes the list of image URLs that HtmlStringUtil.returnImageUrlsFromHtml
        // extracts from the answer text.
        if (getQt_base_id() == 5) {
            answerDoing = HtmlStringUtil.returnImageUrlsFromHtml(getAnswer());
        } else if (getAnswer().startsWith("[")) {
            // Text starting with "[" is parsed as a JSON array of strings; malformed JSON makes
            // fastjson throw, and text that matches neither branch leaves the stored list as it
            // was.
            answerDoing = JSON.parseArray(getAnswer(), String.class);
            // For qt_base_id 3 each element is parsed again as a JSON object and replaced by its
            // answer value, keeping order, so three elements give three answers.
            if (getQt_base_id() == 3) {
                List<String> answers = new ArrayList<>();
                for (String s : answerDoing) {
                    answers.add(JSON.parseObject(s).getString("answer"));
                }
                answerDoing = answers;
            }
        }
        return answerDoing;
    }

    public void setAnswerDoing(List<String> answerDoing) {
        this.answerDoing = answerDoing;
    }

    public int getQt_id() {
        return qt_id;
    }

    public void setQt_id(int qt_id) {
        this.qt_id = qt_id;
    }

    public int getQt_base_id() {
        return qt_base_id;
    }

    public void setQt_base_id(int qt_base_id) {
        this.qt_base_id = qt_base_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Set and read only through the accessors below; isModifyMark and getModifyMark return the
     * same value, defaulting to false.
     */
    private boolean isModifyMark;

    public boolean isModifyMark() {
        return isModifyMark;
    }

    public boolean getModifyMark() {
        return isModifyMark;
    }

    public void setModifyMark(boolean modifyMark) {
        isModifyMark = modifyMark;
    }

    /**
     * One teacher comment: an int type, comment text, a Long length that stays null until set, and
     * a noUpload flag defaulting to false.
     */
    public static class TeacherComment {
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public Long getLength() {
            return length;
        }

        public void setLength(Long length) {
            this.length = length;
        }

        public boolean isNoUpload() {
            return noUpload;
        }

        public void setNoUpload(boolean noUpload) {
            this.noUpload = noUpload;
        }

        private int type;
        private String comment;

        private Long length;
        private boolean noUpload;
    }
}
