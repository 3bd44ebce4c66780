/*
 * Holds one live-session record as plain mutable state for fastjson, with a getter and setter per
 * field and no logic. Most fields map to JSON keys by their own names. The two status ints, status
 * and _status, are pinned to their keys with @JSONField on the field and on both accessors. Ids
 * and flags are ints that read as 0 when unset. Times, URLs, counts such as watcherNum, and
 * display texts are Strings that read as null, with no parsing or format checks.
 */
package com.quamevio.smartcampus.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class LiveBean {

    private int id;
    private String name;
    private int study_section_id;
    private int grade_id;
    private int subject_id;
    /**
     * class_id is a String while the other ids are ints, so it can hold any text the sender uses.
     */
    private String class_id;
    private int recorder_id;
    private int create_id;
    /**
     * create_time, start_time and end_time stay raw strings, so ordering or duration math needs
     * the caller to parse them.
     */
    private String create_time;
    private String start_time;
    private String end_time;
    private String picture;
    private int authority;
    /**
     * is_mobile, is_record and is_order are int flags, and any int value is stored unchanged.
     */
    private int is_mobile;
    private int is_record;
    private int record_status;
    private String profile;
    private String comment;
    /**
     * Annotated with its own name so the key stays status. The same annotation is repeated on
     * getStatus and setStatus.
     */
    @JSONField(name="status")
    private int status;
    private int is_order;
    private int approve_status;
    private String app_code;
    private String push_code;
    private String recorder_name;
    private String ip;
    private String teachername;
    private String avatar_path;
    private String cl_name;
    private String subjectname;
    private String studyname;
    private String gradename;
    private String source_url;
    private String rtmp;
    /**
     * _status is a separate key from status. The annotation keeps the leading underscore as part
     * of the key.
     */
    @JSONField(name="_status")
    private int _status;
    /**
     * _status_text and examine_status_text are independent Strings. Nothing here derives them from
     * _status or approve_status.
     */
    private String _status_text;
    private String examine_status_text;
    /**
     * duration and time_string are Strings, so no time unit is enforced on them.
     */
    private String duration;
    private String live_url;
    private String time_string;
    private String service_time;
    private String class_name;
    /**
     * Stored and returned exactly as set, with no transformation in this class.
     */
    private String password;
    /**
     * watcherNum is a String, not a number, so arithmetic on it needs parsing first.
     */
    private String watcherNum;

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

    /**
     * The annotation on the accessor pairs with the one on the field, so both map to the key
     * status.
     */
    @JSONField(name="status")
    public int getStatus() {
        return status;
    }

    @JSONField(name="status")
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

    public String getRecorder_name() {
        return recorder_name;
    }

    public void setRecorder_name(String recorder_name) {
        this.recorder_name = recorder_name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
    }

    public String getCl_name() {
        return cl_name;
    }

    public void setCl_name(String cl_name) {
        this.cl_name = cl_name;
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

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    /**
     * Annotated like the field, so both accessors read and write the key _status whatever name
     * would be derived from the method.
     */
    @JSONField(name="_status")
    public int get_status() {
        return _status;
    }

    @JSONField(name="_status")
    public void set_status(int _status) {
        this._status = _status;
    }

    /**
     * Unlike get_status, this accessor has no annotation, so its key follows fastjson's default
     * naming.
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLive_url() {
        return live_url;
    }

    public void setLive_url(String live_url) {
        this.live_url = live_url;
    }

    public String getTime_string() {
        return time_string;
    }

    public void setTime_string(String time_string) {
        this.time_string = time_string;
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns the viewer count string as received, and null if it was never set.
     */
    public String getWatcherNum() {
        return watcherNum;
    }

    public void setWatcherNum(String watcherNum) {
        this.watcherNum = watcherNum;
    }
}
