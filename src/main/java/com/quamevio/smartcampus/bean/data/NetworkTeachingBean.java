/*
 * Describes one online-teaching item in a list: id, name, profile, start and end times, a status
 * string, the is_ping value, participating users, counts of videos, comments and total users, and
 * the organisation, avatar and user name. It is a plain mutable holder, and its counts are stored
 * as given, never recomputed from the users list. Its nested User differs from
 * NetworkTeachingDetailBean.User, which holds a name instead of an id, so the two types are not
 * interchangeable.
 */
package com.quamevio.smartcampus.bean.data;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

public class NetworkTeachingBean {
    private int id;
    private String name;
    private String profile;
    private String start_time;
    private String end_time;
    /**
     * Pins the JSON key to "_status", so fastjson does not have to derive it from the unusual
     * accessor names get_status and set_status.
     */
    @JSONField(name = "_status")
    private String _status;
    /**
     * An int, so an unset value reads as 0.
     */
    private int is_ping;
    /**
     * Each User carries only an int id; the list is null when never set.
     */
    private List<User> users;
    private int video_num;
    private int comment_count;
    /**
     * Kept apart from users, so total_user and users.size() can differ; nothing here keeps them in
     * step.
     */
    private int total_user;
    private String org_name;
    private String avatar_path;
    private String user_name;

    public static class User {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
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

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String get_status() {
        return _status;
    }

    public void set_status(String _status) {
        this._status = _status;
    }

    public int getIs_ping() {
        return is_ping;
    }

    public void setIs_ping(int is_ping) {
        this.is_ping = is_ping;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public int getVideo_num() {
        return video_num;
    }

    public void setVideo_num(int video_num) {
        this.video_num = video_num;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getTotal_user() {
        return total_user;
    }

    public void setTotal_user(int total_user) {
        this.total_user = total_user;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
