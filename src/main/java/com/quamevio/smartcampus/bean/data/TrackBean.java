/*
 * Holds one track entry: its own id, a separate video_id, the video name, picture, category, two
 * status ints, a study user count, teacher_name, tavatar_path and a creator id. Each field has one
 * getter and one setter and nothing is derived, so an unset int reads 0.
 */
package com.quamevio.smartcampus.bean.data;

public class TrackBean {
    private int id;
    /**
     * id and video_id are separate ints, and setting one never changes the other.
     */
    private int video_id;
    private String video_name;
    private String picture;
    private String category;
    /**
     * status and status_m3u8 are stored independently, and this class does not interpret their
     * values.
     */
    private int status;
    private int status_m3u8;
    /**
     * study_user_count is a plain int set from outside, and this class never increments it.
     */
    private int study_user_count;
    private String teacher_name;
    private String tavatar_path;
    /**
     * This class keeps no link between create_id and teacher_name.
     */
    private int create_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus_m3u8() {
        return status_m3u8;
    }

    public void setStatus_m3u8(int status_m3u8) {
        this.status_m3u8 = status_m3u8;
    }

    public int getStudy_user_count() {
        return study_user_count;
    }

    public void setStudy_user_count(int study_user_count) {
        this.study_user_count = study_user_count;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTavatar_path() {
        return tavatar_path;
    }

    public void setTavatar_path(String tavatar_path) {
        this.tavatar_path = tavatar_path;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }
}
