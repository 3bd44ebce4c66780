/*
 * Models a paged list of live-session records as plain data. The outer object holds one countdata,
 * and that holds paging counters and a List of DataBean items, so a caller reaches an item with
 * getData().getData().get(i). Every member is a private field with a getter and setter that store
 * or return the value as given, with no validation, copying or derived values. Unset fields keep
 * the Java defaults: int fields read 0, and String, List and countdata fields read null until a
 * setter fills them.
 */
package com.quamevio.smartcampus.bean.data;

import com.net.beanbase.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Extends Bean and adds one field, data, so getData returns null until setData has been called.
 */
public class LivelistBeans extends Bean {

    /**
     * The single payload object. Nothing here creates it, and getData hands back whatever setData
     * last stored, including null, so callers must null-check it before going deeper.
     */
    private countdata data;

    public countdata getData() {
        return data;
    }

    public void setData(countdata data) {
        this.data = data;
    }

    /**
     * Page-level container. It does not implement Serializable, unlike its nested item class, so
     * Java serialization of a countdata instance itself throws NotSerializableException.
     */
    public static class countdata {

        /**
         * page_index, page_max and data_sum are independent ints. No setter checks that page_index
         * stays within page_max or that data_sum matches the list size, so page_index 3 with
         * page_max 2 is stored as given and callers paging on these need their own bounds checks.
         */
        private int page_index;
        private int page_max;
        private int data_sum;
        /**
         * Items of the current page. The list reference is shared with whoever passed it to
         * setData, so later changes to that list show through getData. It is null, not empty, when
         * never set.
         */
        private List<DataBean> data;

        public int getPage_index() {
            return page_index;
        }

        public void setPage_index(int page_index) {
            this.page_index = page_index;
        }

        public int getPage_max() {
            return page_max;
        }

        public void setPage_max(int page_max) {
            this.page_max = page_max;
        }

        public int getData_sum() {
            return data_sum;
        }

        public void setData_sum(int data_sum) {
            this.data_sum = data_sum;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One live-session record. It implements Serializable, and each of its fields is an int or
         * a String, so a whole record can be written and read back with Java serialization.
         */
        public static class DataBean implements Serializable{

            /**
             * _status and status are separate fields, and so are _status_text and
             * examine_status_text. Setting one never updates another, and nothing here maps the
             * numeric codes to any text, so these fields must all be filled from the source if
             * they are meant to agree.
             */
            private int _status;
            private String _status_text;
            /**
             * The ids are ints here, but class_id further down is a String, so comparing it with
             * these needs an explicit conversion.
             */
            private int id;
            private String name;
            /**
             * duration and every time field (time_string, create_time, start_time, end_time,
             * service_time) are kept as raw Strings. Nothing here parses them or checks their
             * order, so an end_time earlier than start_time is stored unchanged.
             */
            private String duration;
            private int study_section_id;
            private int grade_id;
            private int subject_id;
            /**
             * live_url, source_url, rtmp, push_code and app_code are independent strings. None is
             * built from another, so each must be set on its own.
             */
            private String live_url;
            private String time_string;
            private String class_id;
            private int recorder_id;
            private int create_id;
            private String create_time;
            private String start_time;
            private String end_time;
            private String service_time;
            private String examine_status_text;
            private String picture;
            /**
             * is_order, is_mobile and is_record are ints rather than booleans, so any value, not
             * only 0 or 1, passes through the setters unchanged.
             */
            private int is_order;
            private int authority;
            private int is_mobile;
            private int is_record;
            private int record_status;
            private String profile;
            private String comment;
            private int status;
            private int approve_status;
            private String app_code;
            private String push_code;
            private String recorder_name;
            private String ip;
            private String teachername;
            private String avatar_path;
            /**
             * cl_name, class_name and name are three distinct fields with no link between them.
             * Reading one after setting only another yields null.
             */
            private String cl_name;
            private String subjectname;
            private String studyname;
            private String gradename;
            private String source_url;
            private String rtmp;
            private String class_name;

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
             * The accessors for _status and _status_text keep the leading underscore, giving
             * get_status and set_status. This keeps them apart from getStatus and setStatus, which
             * belong to the status field.
             */
            public int get_status() {
                return _status;
            }

            public void set_status(int _status) {
                this._status = _status;
            }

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
        }
    }
}
