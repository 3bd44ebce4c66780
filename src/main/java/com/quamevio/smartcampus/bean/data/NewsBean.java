/*
 * Extends ECMessage with the fields of a list entry: two title forms, content in two forms,
 * counts, a sender name and avatar, and several time values. All members are plain accessors with
 * no logic. The only overrides redirect the group id accessors to a field declared in this class.
 */
package com.quamevio.smartcampus.bean.data;

public class NewsBean extends ECMessage {

    /**
     * sum_data is an int while read_data is a String, so comparing the two needs read_data parsed
     * first.
     */
    private int sum_data;
    private String read_data;
    private String title_name;
    private String title_name_new;
    private String content;
    private String app_content;
    private int user_group_status;
    /**
     * Time is held three ways, create_time and time as text and time_stamp as a long; nothing here
     * derives one from another, so each must be set on its own.
     */
    private String create_time;
    private String time;
    private String avatar_path;
    private String username;
    /**
     * Defaults to 0 when never set, which reads the same as a real count of zero.
     */
    private int no_read_count;
    private int recall;
    /**
     * A long, so it can hold values beyond the int range.
     */
    private long time_stamp;
    private int type;
    private String group_id;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
    }

    public int getNo_read_count() {
        return no_read_count;
    }

    public void setNo_read_count(int no_read_count) {
        this.no_read_count = no_read_count;
    }

    public String getApp_content() {
        return app_content;
    }

    public void setApp_content(String app_content) {
        this.app_content = app_content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSum_data() {
        return sum_data;
    }

    public void setSum_data(int sum_data) {
        this.sum_data = sum_data;
    }

    public String getRead_data() {
        return read_data;
    }

    public void setRead_data(String read_data) {
        this.read_data = read_data;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public String getTitle_name_new() {
        return title_name_new;
    }

    public void setTitle_name_new(String title_name_new) {
        this.title_name_new = title_name_new;
    }


    public int getRecall() {
        return recall;
    }

    public void setRecall(int recall) {
        this.recall = recall;
    }

    /**
     * Overrides the ECMessage accessor so reads and writes use this class's own group_id field.
     */
    @Override
    public String getGroup_id() {
        return group_id;
    }

    @Override
    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public int getUser_group_status() {
        return user_group_status;
    }

    public void setUser_group_status(int user_group_status) {
        this.user_group_status = user_group_status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
