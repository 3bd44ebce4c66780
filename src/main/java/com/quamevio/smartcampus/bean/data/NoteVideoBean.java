/*
 * Holds a video with its author's name and avatar, a picture, the video's id, its creator's id and
 * a note count, as plain properties with getters and setters and no logic.
 */
package com.quamevio.smartcampus.bean.data;

public class NoteVideoBean {

    private String user_name;
    private String avatar_path;
    private String picture;
    private String video_name;
    /**
     * videoid has no underscore, unlike video_create_id and video_note_num; each accessor name
     * follows its field name exactly, so keep them matched when renaming.
     */
    private int videoid;
    /**
     * Whatever value was set; nothing here recounts notes, and it stays 0 until set.
     */
    private int video_note_num;
    private int video_create_id;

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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public int getVideoid() {
        return videoid;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    public int getVideo_note_num() {
        return video_note_num;
    }

    public void setVideo_note_num(int video_note_num) {
        this.video_note_num = video_note_num;
    }

    public int getVideo_create_id() {
        return video_create_id;
    }

    public void setVideo_create_id(int video_create_id) {
        this.video_create_id = video_create_id;
    }
}
