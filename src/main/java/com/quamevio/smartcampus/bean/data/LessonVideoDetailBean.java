/*
 * Models a response whose payload sits under a single "data" object, mapped onto the nested
 * DataBean. DataBean is a flat holder of a lesson video's details: ids and names for section,
 * grade, subject and version, counters, creator info, several play and link URLs, and three
 * resolution-specific paths. Keys that can't be Java identifiers or that clash are renamed through
 * fastjson's @JSONField, so the JSON key differs from the field name for those entries. Every
 * accessor only stores or returns the field, with no checks or copying. Absent keys leave ints at
 * 0, booleans false, and references null.
 */
package com.quamevio.smartcampus.bean.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.net.beanbase.Bean;

import java.util.List;

/**
 * Inherits from Bean; only the data payload is declared here.
 */
public class LessonVideoDetailBean extends Bean {

    /**
     * Stays null until set, for example when the response carries no data object, so callers must
     * null-check before reading details.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created and filled without an outer LessonVideoDetailBean
     * instance.
     */
    public static class DataBean {

        /**
         * id is the video's own id. study_section_id, grade_id, subject_id and version_id each
         * pair with a *_name String further down that is set independently.
         */
        private int id;
        private String name;
        private int type;
        private int study_section_id;
        private int grade_id;
        private int subject_id;
        private int version_id;
        private int create_id;
        private String create_time;
        /**
         * keyword is a String while keywords further down is an Object, so the two can hold
         * different shapes of the same information.
         */
        private String keyword;
        private String picture;
        /**
         * clicks, downloads, scores, favs and comments are plain ints taken as given. Nothing
         * increments them locally.
         */
        private int clicks;
        private int downloads;
        private int scores;
        private int favs;
        private int comments;
        private int is_nice;
        private int authority;
        /**
         * length is a String while filesize is an int, so the duration keeps whatever text format
         * arrives, and the size is numeric.
         */
        private String length;
        private String profile;
        private int filesize;
        private int top;
        private String top_time;
        private String path;
        @JSONField(name="1080P")
        private String _$1080P;
        @JSONField(name="720P")
        private String _$720P;
        @JSONField(name="480P")
        private String _$480P;
        private String notice;
        /**
         * The annotation binds the JSON key status to this field, so the value is read and written
         * through getStatusX and setStatusX rather than getStatus.
         */
        @JSONField(name="status")
        private int statusX;

        /**
         * transform_status is a separate int from statusX. Both are stored as received, and
         * neither influences the other here.
         */
        private int transform_status;
        private int material_id;
        private int list_1_id;
        private int list_2_id;
        private int study_score;
        private String study_class;
        /**
         * stop_time is an int while most other time values in this class are Strings, so its unit
         * and format are whatever the sender uses.
         */
        private int stop_time;
        private String app_code;
        private String push_code;
        /**
         * is_download, like is_nice and is_relation, is an int flag. Only user_isfav and
         * need_score_status are real booleans.
         */
        private int is_download;
        private String avatar_path;
        private int userid;
        private String user_profile;
        private String user_name;
        private String study_section_name;
        private String grade_name;
        private String subject_name;
        private String version_name;
        /**
         * material_name, list_1_name and list_2_name are declared Object, so any JSON type parses
         * into them. Callers must check the runtime type before using them, unlike their int *_id
         * counterparts.
         */
        private Object material_name;
        private Object list_1_name;
        private Object list_2_name;
        private String teacher_org_name;
        private String teacher_sub_name;
        private String source_url;
        private String category;
        private int note_count;
        private int question_count;
        private Object keywords;
        /**
         * rtmp_url, root_url, server_path, the pc and app play URLs, pc_url, h5_url, source_url
         * and path are separate Strings. None is built from another, so each must be read on its
         * own.
         */
        private String rtmp_url;
        private String root_url;
        private String server_path;
        private String pc_play_url;
        private String app_play_url;
        private String pc_url;
        private String h5_url;
        private String picture_url;
        /**
         * image, picture and picture_url are three independent String fields, and setting one
         * leaves the others untouched.
         */
        private String image;
        private boolean user_isfav;
        private int is_relation;
        private int study_user_count;
        private boolean need_score_status;
        /**
         * cut, mark_comment and cut_list use List<?>, so elements arrive as whatever objects the
         * parser builds. Items must be cast or inspected before use.
         */
        private List<?> cut;
        private List<?> mark_comment;
        private List<?> cut_list;




        /**
         * Returns the stored image string as set, and null if it was never assigned.
         */
        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Uses the is prefix because the field is a primitive boolean. It reads false when never
         * set.
         */
        public boolean isUser_isfav() {
            return user_isfav;
        }

        public void setUser_isfav(boolean user_isfav) {
            this.user_isfav = user_isfav;
        }

        /**
         * is_relation is an int, so any value can be stored here, not only 0 or 1.
         */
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

        /**
         * need_score_status is a primitive boolean and defaults to false when the key is absent.
         */
        public boolean isNeed_score_status() {
            return need_score_status;
        }

        public void setNeed_score_status(boolean need_score_status) {
            this.need_score_status = need_score_status;
        }

        /**
         * Returns the stored list reference itself, so changes made through it show up in this
         * bean.
         */
        public List<?> getCut() {
            return cut;
        }

        public void setCut(List<?> cut) {
            this.cut = cut;
        }

        public List<?> getMark_comment() {
            return mark_comment;
        }

        public void setMark_comment(List<?> mark_comment) {
            this.mark_comment = mark_comment;
        }

        /**
         * cut_list is a different field from cut, and each getter returns only its own list.
         */
        public List<?> getCut_list() {
            return cut_list;
        }

        public void setCut_list(List<?> cut_list) {
            this.cut_list = cut_list;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }

        /**
         * Returns transform_status unchanged. Its values aren't interpreted anywhere in this
         * class.
         */
        public int getTransform_status() {
            return transform_status;
        }

        public void setTransform_status(int transform_status) {
            this.transform_status = transform_status;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public String getPc_url() {
            return pc_url;
        }

        public void setPc_url(String pc_url) {
            this.pc_url = pc_url;
        }

        public String getApp_play_url() {
            return app_play_url;
        }

        public void setApp_play_url(String app_play_url) {
            this.app_play_url = app_play_url;
        }

        public String getPc_play_url() {
            return pc_play_url;
        }

        public void setPc_play_url(String pc_play_url) {
            this.pc_play_url = pc_play_url;
        }

        public String getServer_path() {
            return server_path;
        }

        public void setServer_path(String server_path) {
            this.server_path = server_path;
        }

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public int getVersion_id() {
            return version_id;
        }

        public void setVersion_id(int version_id) {
            this.version_id = version_id;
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

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public int getClicks() {
            return clicks;
        }

        public void setClicks(int clicks) {
            this.clicks = clicks;
        }

        public int getDownloads() {
            return downloads;
        }

        public void setDownloads(int downloads) {
            this.downloads = downloads;
        }

        public int getScores() {
            return scores;
        }

        public void setScores(int scores) {
            this.scores = scores;
        }

        public int getFavs() {
            return favs;
        }

        public void setFavs(int favs) {
            this.favs = favs;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getIs_nice() {
            return is_nice;
        }

        public void setIs_nice(int is_nice) {
            this.is_nice = is_nice;
        }

        public int getAuthority() {
            return authority;
        }

        public void setAuthority(int authority) {
            this.authority = authority;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        /**
         * filesize is a primitive int, so an absent value reads as 0, not null.
         */
        public int getFilesize() {
            return filesize;
        }

        public void setFilesize(int filesize) {
            this.filesize = filesize;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public String getTop_time() {
            return top_time;
        }

        public void setTop_time(String top_time) {
            this.top_time = top_time;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        /**
         * The accessor name mirrors the prefixed field. The JSON key comes from the field's
         * annotation, not from this method name.
         */
        public String get_$1080P() {
            return _$1080P;
        }

        public void set_$1080P(String _$1080P) {
            this._$1080P = _$1080P;
        }

        public String get_$720P() {
            return _$720P;
        }

        public void set_$720P(String _$720P) {
            this._$720P = _$720P;
        }

        /**
         * Returns the 480P path exactly as parsed, or null when that key was absent.
         */
        public String get_$480P() {
            return _$480P;
        }

        public void set_$480P(String _$480P) {
            this._$480P = _$480P;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        /**
         * Reads the value stored under the JSON key status. The odd name comes from the field, not
         * from a separate status.
         */
        public int getStatusX() {
            return statusX;
        }

        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }

        public int getMaterial_id() {
            return material_id;
        }

        public void setMaterial_id(int material_id) {
            this.material_id = material_id;
        }

        public int getList_1_id() {
            return list_1_id;
        }

        public void setList_1_id(int list_1_id) {
            this.list_1_id = list_1_id;
        }

        public int getList_2_id() {
            return list_2_id;
        }

        public void setList_2_id(int list_2_id) {
            this.list_2_id = list_2_id;
        }

        public int getStudy_score() {
            return study_score;
        }

        public void setStudy_score(int study_score) {
            this.study_score = study_score;
        }

        public String getStudy_class() {
            return study_class;
        }

        public void setStudy_class(String study_class) {
            this.study_class = study_class;
        }

        public int getStop_time() {
            return stop_time;
        }

        public void setStop_time(int stop_time) {
            this.stop_time = stop_time;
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

        public int getIs_download() {
            return is_download;
        }

        public void setIs_download(int is_download) {
            this.is_download = is_download;
        }

        public String getAvatar_path() {
            return avatar_path;
        }

        public void setAvatar_path(String avatar_path) {
            this.avatar_path = avatar_path;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getUser_profile() {
            return user_profile;
        }

        public void setUser_profile(String user_profile) {
            this.user_profile = user_profile;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getStudy_section_name() {
            return study_section_name;
        }

        public void setStudy_section_name(String study_section_name) {
            this.study_section_name = study_section_name;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getVersion_name() {
            return version_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        /**
         * Returns an Object, so callers must test its actual type before treating it as text.
         */
        public Object getMaterial_name() {
            return material_name;
        }

        public void setMaterial_name(Object material_name) {
            this.material_name = material_name;
        }

        public Object getList_1_name() {
            return list_1_name;
        }

        public void setList_1_name(Object list_1_name) {
            this.list_1_name = list_1_name;
        }

        public Object getList_2_name() {
            return list_2_name;
        }

        public void setList_2_name(Object list_2_name) {
            this.list_2_name = list_2_name;
        }

        public String getTeacher_org_name() {
            return teacher_org_name;
        }

        public void setTeacher_org_name(String teacher_org_name) {
            this.teacher_org_name = teacher_org_name;
        }

        public String getTeacher_sub_name() {
            return teacher_sub_name;
        }

        public void setTeacher_sub_name(String teacher_sub_name) {
            this.teacher_sub_name = teacher_sub_name;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getNote_count() {
            return note_count;
        }

        public void setNote_count(int note_count) {
            this.note_count = note_count;
        }

        public int getQuestion_count() {
            return question_count;
        }

        public void setQuestion_count(int question_count) {
            this.question_count = question_count;
        }

        /**
         * keywords can hold any JSON shape, while getKeyword returns the String field.
         */
        public Object getKeywords() {
            return keywords;
        }

        public void setKeywords(Object keywords) {
            this.keywords = keywords;
        }

        /**
         * Returns rtmp_url as stored. It isn't combined with root_url or server_path here.
         */
        public String getRtmp_url() {
            return rtmp_url;
        }

        public void setRtmp_url(String rtmp_url) {
            this.rtmp_url = rtmp_url;
        }

        /**
         * Returns root_url as stored, and null when it was never set.
         */
        public String getRoot_url() {
            return root_url;
        }

        public void setRoot_url(String root_url) {
            this.root_url = root_url;
        }
    }
}
