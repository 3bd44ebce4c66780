/*
 * Wraps a list of DataBean entries in a class that extends Bean, and each DataBean is a plain
 * record of one collected resource's fields. A caller reads getData() and walks the list, reading
 * each entry through its getters. No method here fetches, filters, sorts or validates anything.
 * Nothing relates one field to another, so counts, ids and names hold whatever was last set.
 */
package com.quamevio.smartcampus.bean.data;

import com.net.beanbase.Bean;

import java.util.List;


public class CollectBeans extends Bean {

    /**
     * Null until setData runs, and setData stores the caller's list as is, so later changes to
     * that list show through getData. Treat null and an empty list as separate cases.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so entries can be created without an outer CollectBeans instance and then
     * gathered into the list.
     */
    public static class DataBean {

        private int id;
        private String res_name;
        private String picture;
        private int downloads;
        /**
         * filesize is the only long among the numbers, so values above Integer.MAX_VALUE
         * (2147483647) fit here, whereas every other count and id is an int.
         */
        private long filesize;
        /**
         * file_type and postfix are stored separately and the class never derives one from the
         * other, so they can disagree if a caller sets only one.
         */
        private int file_type;
        private String postfix;
        private String profile;
        private int create_id;
        private String create_name;
        private int origin;
        /**
         * favs_time is kept as raw text, unlike the numeric fields, and is never parsed here.
         */
        private String favs_time;
        private String sub_name;
        private int favs;
        /**
         * The study section, grade and subject ids are held apart from study_section_name and
         * grade_name below, so setting an id leaves the names as they were.
         */
        private int study_section_id;
        private int grade_id;
        private int subject_id;
        private String favourite_url;
        private String study_section_name;
        private String grade_name;
        private String category;
        private String avatar_path;
        private int study_user_count;
        /**
         * status_m3u8 is a plain int with no range check, so any value set is returned unchanged.
         * Like every other int field, it reads 0 before being set.
         */
        private int status_m3u8;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRes_name() {
            return res_name;
        }

        public void setRes_name(String res_name) {
            this.res_name = res_name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public int getDownloads() {
            return downloads;
        }

        public void setDownloads(int downloads) {
            this.downloads = downloads;
        }

        public long getFilesize() {
            return filesize;
        }

        public void setFilesize(long filesize) {
            this.filesize = filesize;
        }

        public int getFile_type() {
            return file_type;
        }

        public void setFile_type(int file_type) {
            this.file_type = file_type;
        }

        public String getPostfix() {
            return postfix;
        }

        public void setPostfix(String postfix) {
            this.postfix = postfix;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public int getCreate_id() {
            return create_id;
        }

        public void setCreate_id(int create_id) {
            this.create_id = create_id;
        }

        public String getCreate_name() {
            return create_name;
        }

        public void setCreate_name(String create_name) {
            this.create_name = create_name;
        }

        public int getOrigin() {
            return origin;
        }

        public void setOrigin(int origin) {
            this.origin = origin;
        }

        public String getFavs_time() {
            return favs_time;
        }

        public void setFavs_time(String favs_time) {
            this.favs_time = favs_time;
        }

        public String getSub_name() {
            return sub_name;
        }

        public void setSub_name(String sub_name) {
            this.sub_name = sub_name;
        }

        public int getFavs() {
            return favs;
        }

        public void setFavs(int favs) {
            this.favs = favs;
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

        public String getFavourite_url() {
            return favourite_url;
        }

        public void setFavourite_url(String favourite_url) {
            this.favourite_url = favourite_url;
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

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getAvatar_path() {
            return avatar_path;
        }

        public void setAvatar_path(String avatar_path) {
            this.avatar_path = avatar_path;
        }

        public int getStudy_user_count() {
            return study_user_count;
        }

        public void setStudy_user_count(int study_user_count) {
            this.study_user_count = study_user_count;
        }

        public int getStatus_m3u8() {
            return status_m3u8;
        }

        public void setStatus_m3u8(int status_m3u8) {
            this.status_m3u8 = status_m3u8;
        }
    }

}
