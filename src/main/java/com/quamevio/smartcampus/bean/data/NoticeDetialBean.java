/*
 * Holds the detail of one notice: several text fields, a creator id and two forms of the creation
 * time, each stored exactly as its setter received it.
 */
package com.quamevio.smartcampus.bean.data;

public class NoticeDetialBean {
    private String name;
    private String category_name;
    private String content;
    /**
     * The creator id is an int and defaults to 0 when it is never set.
     */
    private int create_id;
    /**
     * This String creation time and the long create_time_stamp below are stored independently.
     * Neither setter updates the other, so the two can disagree when only one is set.
     */
    private String create_time;
    private long create_time_stamp;
    /**
     * The picture is stored as a String, with no check on its contents.
     */
    private String picture;
    private String user_name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public long getCreate_time_stamp() {
        return create_time_stamp;
    }

    public void setCreate_time_stamp(long create_time_stamp) {
        this.create_time_stamp = create_time_stamp;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
