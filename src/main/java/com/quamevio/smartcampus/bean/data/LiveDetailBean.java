/*
 * Holds the parsed response for one live session: the outer object wraps a single DataBean, and
 * DataBean keeps the session's values as flat properties with a getter and setter each. Numbers
 * are int fields, and texts, times and addresses are String fields. One field carries a fastjson
 * annotation that binds it to a JSON key differing from its Java name. No accessor checks, copies
 * or converts anything, so every value is exactly what was parsed or last set.
 */
package com.quamevio.smartcampus.bean.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.net.beanbase.Bean;

/**
 * 直播详情
 */
public class LiveDetailBean extends Bean {

    /**
     * Stays null until setData is called, so callers must check it before reading any detail
     * through getData.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static so it can be created without an enclosing LiveDetailBean instance, which a
     * JSON mapper needs in order to build it on its own.
     */
    public static class DataBean {

        /**
         * Every int field below keeps Java's default 0 when it is never set, so a 0 read later
         * cannot be told apart from a value that was missing.
         */
        private int id;
        private String name;
        private int study_section_id;
        private int grade_id;
        private int subject_id;
        /**
         * Unlike the other id fields this one is a String, so it is kept as text and any caller
         * needing a number must parse it and handle a parse failure.
         */
        private String class_id;
        private int recorder_id;
        private int create_id;
        /**
         * The three time fields hold the text as received; nothing in this class parses or
         * compares them, so their format is whatever the source sent.
         */
        private String create_time;
        private String start_time;
        private String end_time;
        private String picture;
        /**
         * authority and the is_ and status fields that follow are ints, not booleans, so callers
         * compare them against numbers and any value the source sends is kept as is.
         */
        private int authority;
        private int is_mobile;
        private int is_record;
        private int record_status;
        private String profile;
        private String comment;
        private int status;
        private int is_order;
        private int approve_status;
        private String app_code;
        private String push_code;
        private int is_ai;
        private int ai_class_id;
        /**
         * Names, picture paths and stream addresses such as rtmp and play_url are plain Strings
         * passed through unchecked; an absent key leaves null, so display and playback code must
         * handle null.
         */
        private String user_name;
        private String avatar_path;
        private String rtmp;
        private String play_url;
        private String subjectname;
        private String studyname;
        private String gradename;
        /**
         * The annotation binds this field to the JSON key "_status", so it is filled separately
         * from the status field above; the different Java name lets both keys live in one class
         * without a clash.
         */
        @JSONField(name = "_status")
        private int status_2;
        /**
         * Plain String with no annotation; its accessors keep the leading underscore in their
         * names.
         */
        private String _status_text;
        private String examine_status_text;
        private String cl_name;
        private String recorder_name;
        private String category;
        private String class_string;
        private int is_relation;
        /**
         * Count held as an int, 0 until set; nothing here recounts or updates it.
         */
        private int study_user_count;

        /**
         * Like every accessor in this class, this only reads or writes its matching field with no
         * validation or conversion.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStudy_section_id() {
            return study_section_id;
        }

        public void setStudy_section_id(int study_section_id) {
            this.study_section_id = study_section_id;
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

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public int getRecorder_id() {
            return recorder_id;
        }

        public void setRecorder_id(int recorder_id) {
            this.recorder_id = recorder_id;
        }

        public int getCreate_id() {
            return create_id;
        }

        public void setCreate_id(int create_id) {
            this.create_id = create_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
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

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public int getAuthority() {
            return authority;
        }

        public void setAuthority(int authority) {
            this.authority = authority;
        }

        public int getIs_mobile() {
            return is_mobile;
        }

        public void setIs_mobile(int is_mobile) {
            this.is_mobile = is_mobile;
        }

        public int getIs_record() {
            return is_record;
        }

        public void setIs_record(int is_record) {
            this.is_record = is_record;
        }

        public int getRecord_status() {
            return record_status;
        }

        public void setRecord_status(int record_status) {
            this.record_status = record_status;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIs_order() {
            return is_order;
        }

        public void setIs_order(int is_order) {
            this.is_order = is_order;
        }

        public int getApprove_status() {
            return approve_status;
        }

        public void setApprove_status(int approve_status) {
            this.approve_status = approve_status;
        }

        public String getApp_code() {
            return app_code;
        }

        public void setApp_code(String app_code) {
            this.app_code = app_code;
        }

        public String getPush_code() {
            return push_code;
        }

        public void setPush_code(String push_code) {
            this.push_code = push_code;
        }

        public int getIs_ai() {
            return is_ai;
        }

        public void setIs_ai(int is_ai) {
            this.is_ai = is_ai;
        }

        public int getAi_class_id() {
            return ai_class_id;
        }

        public void setAi_class_id(int ai_class_id) {
            this.ai_class_id = ai_class_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getAvatar_path() {
            return avatar_path;
        }

        public void setAvatar_path(String avatar_path) {
            this.avatar_path = avatar_path;
        }

        public String getRtmp() {
            return rtmp;
        }

        public void setRtmp(String rtmp) {
            this.rtmp = rtmp;
        }

        public String getPlay_url() {
            return play_url;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }

        public String getSubjectname() {
            return subjectname;
        }

        public void setSubjectname(String subjectname) {
            this.subjectname = subjectname;
        }

        public String getStudyname() {
            return studyname;
        }

        public void setStudyname(String studyname) {
            this.studyname = studyname;
        }

        public String getGradename() {
            return gradename;
        }

        public void setGradename(String gradename) {
            this.gradename = gradename;
        }

        /**
         * Returns the value filled from the "_status" key, not from "status"; use getStatus for
         * the other one.
         */
        public int getStatus_2() {
            return status_2;
        }

        public void setStatus_2(int status_2) {
            this.status_2 = status_2;
        }

        /**
         * The name keeps the field's leading underscore, giving get_status_text rather than a
         * capitalised form; renaming the field or either accessor changes the property name a bean
         * mapper derives.
         */
        public String get_status_text() {
            return _status_text;
        }

        public void set_status_text(String _status_text) {
            this._status_text = _status_text;
        }

        public String getExamine_status_text() {
            return examine_status_text;
        }

        public void setExamine_status_text(String examine_status_text) {
            this.examine_status_text = examine_status_text;
        }

        public String getCl_name() {
            return cl_name;
        }

        public void setCl_name(String cl_name) {
            this.cl_name = cl_name;
        }

        public String getRecorder_name() {
            return recorder_name;
        }

        public void setRecorder_name(String recorder_name) {
            this.recorder_name = recorder_name;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getClass_string() {
            return class_string;
        }

        public void setClass_string(String class_string) {
            this.class_string = class_string;
        }

        public int getIs_relation() {
            return is_relation;
        }

        public void setIs_relation(int is_relation) {
            this.is_relation = is_relation;
        }

        public int getStudy_user_count() {
            return study_user_count;
        }

        public void setStudy_user_count(int study_user_count) {
            this.study_user_count = study_user_count;
        }
    }
}
