/*
 * Describes a video as plain mutable state: names, picture and path strings, the uploader's id,
 * name and avatar, integer counts and statuses, a keyword list, a float score and a boolean check
 * flag. Each field is reached only through its getter and setter, which copy the value in or out
 * with no validation. As a result, null strings and any numeric values are accepted.
 */
package com.quamevio.smartcampus.bean.data;

import java.util.List;

public class VideoBean {
    private int id;
    private String video_name;
    private String picture;
    private String category;
    private String user_name;
    private String avatar_path;
    /**
     * uid is an int, while user_name and avatar_path are separate strings. No code here ties them
     * together, so changing the uploader means setting all three.
     */
    private int uid;
    private int study_user_count;
    /**
     * status_m3u8 and status are independent ints defaulting to 0; the class gives no meaning to
     * particular values.
     */
    private int status_m3u8;
    private int status;
    private String notice;
    private String source_url;
    /**
     * Defaults to false. Because the getter uses the is prefix, JavaBean naming derives the
     * property name check from isCheck and setCheck.
     */
    private boolean check;
    private String path;
    private String profile;
    private int favs;
    /**
     * Null until setKeywords runs; getKeywords returns this same list, so edits made through it
     * change the bean.
     */
    private List<String> keywords;
    /**
     * Declared as a float rather than an int and defaulting to 0.0f, so fractional scores such as
     * 4.5 are kept.
     */
    private float study_score;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public int getFavs() {
        return favs;
    }

    public void setFavs(int favs) {
        this.favs = favs;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public float getStudy_score() {
        return study_score;
    }

    public void setStudy_score(float study_score) {
        this.study_score = study_score;
    }
}
