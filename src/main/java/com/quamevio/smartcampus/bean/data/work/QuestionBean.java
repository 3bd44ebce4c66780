/*
 * Models one exercise as a flat set of fields: ids that place it by grade, subject, version, list,
 * material and knowledge point, its content and resolution as text and as paths, scoring and
 * difficulty, and the correct answer. Two nested classes carry statistics (QuestionInfoBean) and
 * choice options (OptionBean), and three wildcard lists hold entries whose element type is not
 * fixed here. Every member is a plain accessor pair, so the bean does no validation, conversion or
 * copying; values stay exactly as they were set.
 */
package com.quamevio.smartcampus.bean.data.work;

import java.util.List;

/**
 * 习题
 */
public class QuestionBean {

    /**
     * Numeric fields default to 0 and reference fields to null until set, so a caller cannot tell
     * an unset id from a real 0.
     */
    private int id;
    /**
     * content and content_path are stored separately; setting one leaves the other as it was.
     */
    private String content;
    private int create_id;
    private int pattern;
    private String app_code;
    /**
     * resolve and resolve_path follow the same pattern as content and content_path, with text and
     * path kept independently.
     */
    private String resolve;
    private int blank_num;
    private int pid;
    private int qt_id;
    private int qt_base_id;
    private int keynote;
    private int difficulty_id;
    private int grade_id;
    private int subject_id;
    private int version_id;
    private int list_id;
    private int masterial_id;
    private int know_id;
    /**
     * question_type is text while qt_id and qt_base_id are ints; no method derives one from the
     * others.
     */
    private String question_type;
    private int type_base_id;
    /**
     * difficulty is text and difficulty_id an int, set through separate setters with nothing
     * linking them.
     */
    private String difficulty;
    /**
     * score is an int here, while QuestionTypeBean keeps its score as a String.
     */
    private int score;
    private String source_url;
    /**
     * A nested object rather than flat fields; getQuestion_info returns null until
     * setQuestion_info is given one.
     */
    private QuestionInfoBean question_info;
    private String true_content;
    /**
     * is_me is an int kept as received; nothing here turns it into a boolean.
     */
    private int is_me;
    /**
     * A boolean whose getter is isHtml_default, following the is-prefix form rather than get.
     */
    private boolean html_default;
    private String content_path;
    private String resolve_path;
    /**
     * answer holds one string, while test_library_answer is a separate list; the two are set
     * independently.
     */
    private String answer;
    /**
     * Choices for the question as name/value pairs; the getter returns this list itself, so
     * changes a caller makes to it are visible through the bean.
     */
    private List<OptionBean> option;
    /**
     * Declared List<?>, so these three lists give back elements of unknown type that callers must
     * cast themselves, and nothing but null can be added through this type.
     */
    private List<?> test_library_answer;
    private List<?> list_id_arr;
    private List<?> know_id_arr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public String getApp_code() {
        return app_code;
    }

    public void setApp_code(String app_code) {
        this.app_code = app_code;
    }

    public String getResolve() {
        return resolve;
    }

    public void setResolve(String resolve) {
        this.resolve = resolve;
    }

    public int getBlank_num() {
        return blank_num;
    }

    public void setBlank_num(int blank_num) {
        this.blank_num = blank_num;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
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

    public int getKeynote() {
        return keynote;
    }

    public void setKeynote(int keynote) {
        this.keynote = keynote;
    }

    public int getDifficulty_id() {
        return difficulty_id;
    }

    public void setDifficulty_id(int difficulty_id) {
        this.difficulty_id = difficulty_id;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public int getVersion_id() {
        return version_id;
    }

    public void setVersion_id(int version_id) {
        this.version_id = version_id;
    }

    public int getList_id() {
        return list_id;
    }

    public void setList_id(int list_id) {
        this.list_id = list_id;
    }

    public int getMasterial_id() {
        return masterial_id;
    }

    public void setMasterial_id(int masterial_id) {
        this.masterial_id = masterial_id;
    }

    public int getKnow_id() {
        return know_id;
    }

    public void setKnow_id(int know_id) {
        this.know_id = know_id;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public int getType_base_id() {
        return type_base_id;
    }

    public void setType_base_id(int type_base_id) {
        this.type_base_id = type_base_id;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public QuestionInfoBean getQuestion_info() {
        return question_info;
    }

    public void setQuestion_info(QuestionInfoBean question_info) {
        this.question_info = question_info;
    }

    public int getIs_me() {
        return is_me;
    }

    public void setIs_me(int is_me) {
        this.is_me = is_me;
    }

    public boolean isHtml_default() {
        return html_default;
    }

    public void setHtml_default(boolean html_default) {
        this.html_default = html_default;
    }

    public String getTrue_content() {
        return true_content;
    }

    public void setTrue_content(String true_content) {
        this.true_content = true_content;
    }

    public String getContent_path() {
        return content_path;
    }

    public void setContent_path(String content_path) {
        this.content_path = content_path;
    }

    public String getResolve_path() {
        return resolve_path;
    }

    public void setResolve_path(String resolve_path) {
        this.resolve_path = resolve_path;
    }

    public List<OptionBean> getOption() {
        return option;
    }

    public void setOption(List<OptionBean> option) {
        this.option = option;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<?> getTest_library_answer() {
        return test_library_answer;
    }

    public void setTest_library_answer(List<?> test_library_answer) {
        this.test_library_answer = test_library_answer;
    }

    public List<?> getList_id_arr() {
        return list_id_arr;
    }

    public void setList_id_arr(List<?> list_id_arr) {
        this.list_id_arr = list_id_arr;
    }

    public List<?> getKnow_id_arr() {
        return know_id_arr;
    }

    public void setKnow_id_arr(List<?> know_id_arr) {
        this.know_id_arr = know_id_arr;
    }

    /**
     * Per-question statistics: an answer count, an integer true_probability and an error_prone
     * text, all stored as given.
     */
    public static class QuestionInfoBean {

        private int answer_count;
        private int true_probability;
        private String error_prone;

        public int getAnswer_count() {
            return answer_count;
        }

        public void setAnswer_count(int answer_count) {
            this.answer_count = answer_count;
        }

        public int getTrue_probability() {
            return true_probability;
        }

        public void setTrue_probability(int true_probability) {
            this.true_probability = true_probability;
        }

        public String getError_prone() {
            return error_prone;
        }

        public void setError_prone(String error_prone) {
            this.error_prone = error_prone;
        }
    }

    /**
     * One choice, holding a name and a value as plain strings with no link to the answer field.
     */
    public static class OptionBean {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
