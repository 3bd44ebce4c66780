/*
 * Response wrapper for one album's details: the Bean subclass carries a single DataBean payload.
 * Its fields describe the album, its subject and grade, the outline and teaching files, and
 * per-user flags. Every field is a plain stored value with a getter and setter; nothing is derived
 * or checked. DataBean is an inner, non-static class, so building one in code needs an enclosing
 * instance, as in outer.new DataBean().
 */
package com.quamevio.smartcampus.bean.data;

import com.net.beanbase.Bean;

public class AlbumDetailBean extends Bean {
    /**
     * Null until setData is called or a parser fills it, so callers must check it before reading
     * fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {

        /**
         * Numeric flags and codes such as authority, role_type and is_download are raw ints;
         * nothing in this class interprets their values.
         */
        private int authority;
        private String name;
        /**
         * usercount and videocount are stored counts; nothing here computes them from any list.
         */
        private int usercount;
        private String apply_path;
        private String keyword;
        private int sort;
        private int role_type;
        /**
         * albumid and id are separate fields with separate setters, and nothing keeps them equal.
         */
        private int albumid;
        private int is_download;
        /**
         * profile and picture are held as plain strings exactly as received; no URL building
         * happens here.
         */
        private String profile;
        private String picture;
        private int create_id;
        private int id;
        private String app_code;
        private String push_code;
        private String studyname;
        private String subjectname;
        private String apply_name;
        /**
         * top and sort are raw ordering values; nothing in this class compares or sorts by them.
         */
        private int top;
        private String outline_name;
        private String outline_path;
        /**
         * File sizes arrive as text, so any sorting or arithmetic needs the caller to convert them
         * first.
         */
        private String outline_filesize;
        private String teaching_filesize;
        private String source_url;
        /**
         * These counters and flags are primitive, so an absent value reads as 0 and cannot be told
         * apart from an explicit 0.
         */
        private int videocount;    //视频数量
        private int is_fav;    //是否收藏
        private int is_album_user;    //是否参与
        /**
         * keyword_arr is a single String; any splitting is left to callers.
         */
        private String keyword_arr;
        private String outline_url;
        private String teaching_url;
        private int study_section_id;
        /**
         * A single int here, whereas TermBean keeps grade ids as an int array and CateOrgBean as a
         * String, so values need converting before they are compared across these classes.
         */
        private int grade_id;
        private int subject_id;

        public int getAlbumid() {
            return albumid;
        }

        public void setAlbumid(int albumid) {
            this.albumid = albumid;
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

        public String getStudyname() {
            return studyname;
        }

        public void setStudyname(String studyname) {
            this.studyname = studyname;
        }

        public String getSubjectname() {
            return subjectname;
        }

        public void setSubjectname(String subjectname) {
            this.subjectname = subjectname;
        }

        /**
         * Returns the record id, which is distinct from getAlbumid.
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

        public int getRole_type() {
            return role_type;
        }

        public void setRole_type(int role_type) {
            this.role_type = role_type;
        }

        public int getAuthority() {
            return authority;
        }

        public void setAuthority(int authority) {
            this.authority = authority;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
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

        public int getCreate_id() {
            return create_id;
        }

        public void setCreate_id(int create_id) {
            this.create_id = create_id;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public int getUsercount() {
            return usercount;
        }

        public void setUsercount(int usercount) {
            this.usercount = usercount;
        }

        public int getIs_download() {
            return is_download;
        }

        public void setIs_download(int is_download) {
            this.is_download = is_download;
        }

        public String getOutline_name() {
            return outline_name;
        }

        public void setOutline_name(String outline_name) {
            this.outline_name = outline_name;
        }

        public String getOutline_path() {
            return outline_path;
        }

        public void setOutline_path(String outline_path) {
            this.outline_path = outline_path;
        }

        public String getOutline_filesize() {
            return outline_filesize;
        }

        public void setOutline_filesize(String outline_filesize) {
            this.outline_filesize = outline_filesize;
        }

        public String getApply_name() {
            return apply_name;
        }

        public void setApply_name(String apply_name) {
            this.apply_name = apply_name;
        }

        public String getApply_path() {
            return apply_path;
        }

        public void setApply_path(String apply_path) {
            this.apply_path = apply_path;
        }

        public String getTeaching_filesize() {
            return teaching_filesize;
        }

        public void setTeaching_filesize(String teaching_filesize) {
            this.teaching_filesize = teaching_filesize;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public int getVideocount() {
            return videocount;
        }

        public void setVideocount(int videocount) {
            this.videocount = videocount;
        }

        /**
         * Returns the stored int; a toggle has to go through setIs_fav, since nothing here flips
         * it.
         */
        public int getIs_fav() {
            return is_fav;
        }

        public void setIs_fav(int is_fav) {
            this.is_fav = is_fav;
        }

        public int getIs_album_user() {
            return is_album_user;
        }

        public void setIs_album_user(int is_album_user) {
            this.is_album_user = is_album_user;
        }

        /**
         * Returned unsplit, exactly as stored.
         */
        public String getKeyword_arr() {
            return keyword_arr;
        }

        public void setKeyword_arr(String keyword_arr) {
            this.keyword_arr = keyword_arr;
        }

        /**
         * outline_url and outline_path are independent; neither is derived from the other.
         */
        public String getOutline_url() {
            return outline_url;
        }

        public void setOutline_url(String outline_url) {
            this.outline_url = outline_url;
        }

        /**
         * teaching_url likewise has no tie to teaching_filesize or source_url.
         */
        public String getTeaching_url() {
            return teaching_url;
        }

        public void setTeaching_url(String teaching_url) {
            this.teaching_url = teaching_url;
        }
    }
}
