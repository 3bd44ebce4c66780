/*
 * Holds one note: its id, the author's name, avatar path and create_id, the note content, its
 * creation time and a video time string, all as plain mutable state.
 */
package com.quamevio.smartcampus.bean.data;

public class LessonNotesBean {
    private int id;
    private String user_name;
    private String avatar_path;
    private String content;
    /**
     * Kept as raw text; no parsing or ordering is done here.
     */
    private String create_time;
    private int create_id;
    /**
     * Stored as a string rather than a number, so this class offers no arithmetic or comparison on
     * it.
     */
    private String video_time_string;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public String getVideo_time_string() {
        return video_time_string;
    }

    public void setVideo_time_string(String video_time_string) {
        this.video_time_string = video_time_string;
    }
}
