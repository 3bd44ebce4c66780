/*
 * Holds the fields of one cut record alongside fields of a video: its id, name, picture and timing
 * strings, plus separate PC and app play URLs. Every accessor only reads or writes its own field,
 * and no method derives, checks or links values.
 */
package com.quamevio.smartcampus.bean.data;


public class LessonCutBean {


    private int cut_id;
    private String cut_name;
    private String cut_path;
    private String cut_image;
    /**
     * start_time and end_time are ints while video_start_time, video_end_time and video_length are
     * strings. Nothing checks that start_time is not after end_time, or keeps the int and string
     * times in step.
     */
    private int start_time;
    private int end_time;
    private String comment;
    /**
     * is_virtual, is_micro and is_nice are ints rather than booleans, so any int set is returned
     * unchanged and an unset flag reads 0.
     */
    private int is_virtual;
    private int is_micro;
    /**
     * video_id is stored apart from video_name and video_picture, so setting the id does not
     * refresh them.
     */
    private int video_id;
    private int create_id;
    private String create_time;
    /**
     * type is a plain int with no range check, so any value set comes back unchanged.
     */
    private int type;
    private int is_nice;
    private String video_start_time;
    private String video_end_time;
    private String video_length;
    /**
     * The PC and app play URLs are two independent strings. Neither is derived from cut_path, so
     * each must be set on its own.
     */
    private String pc_play_cut_url;
    private String app_play_cut_url;
    private String video_name;
    private String video_picture;

    /**
     * The video_name and video_picture accessors come first here although their fields are
     * declared last. Member order has no effect on behavior.
     */
    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getVideo_picture() {
        return video_picture;
    }

    public void setVideo_picture(String video_picture) {
        this.video_picture = video_picture;
    }

    public int getCut_id() {
        return cut_id;
    }

    public void setCut_id(int cut_id) {
        this.cut_id = cut_id;
    }

    public String getCut_name() {
        return cut_name;
    }

    public void setCut_name(String cut_name) {
        this.cut_name = cut_name;
    }

    public String getCut_path() {
        return cut_path;
    }

    public void setCut_path(String cut_path) {
        this.cut_path = cut_path;
    }

    public String getCut_image() {
        return cut_image;
    }

    public void setCut_image(String cut_image) {
        this.cut_image = cut_image;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getIs_virtual() {
        return is_virtual;
    }

    public void setIs_virtual(int is_virtual) {
        this.is_virtual = is_virtual;
    }

    public int getIs_micro() {
        return is_micro;
    }

    public void setIs_micro(int is_micro) {
        this.is_micro = is_micro;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_nice() {
        return is_nice;
    }

    public void setIs_nice(int is_nice) {
        this.is_nice = is_nice;
    }

    public String getVideo_start_time() {
        return video_start_time;
    }

    public void setVideo_start_time(String video_start_time) {
        this.video_start_time = video_start_time;
    }

    public String getVideo_end_time() {
        return video_end_time;
    }

    public void setVideo_end_time(String video_end_time) {
        this.video_end_time = video_end_time;
    }

    public String getVideo_length() {
        return video_length;
    }

    public void setVideo_length(String video_length) {
        this.video_length = video_length;
    }

    public String getPc_play_cut_url() {
        return pc_play_cut_url;
    }

    public void setPc_play_cut_url(String pc_play_cut_url) {
        this.pc_play_cut_url = pc_play_cut_url;
    }

    public String getApp_play_cut_url() {
        return app_play_cut_url;
    }

    public void setApp_play_cut_url(String app_play_cut_url) {
        this.app_play_cut_url = app_play_cut_url;
    }

}
