/*
 * Holds the detail view of one online-teaching item: ids and names for the item and its standard,
 * permission and scoring ints, a status string, times, organisation and creator names, a
 * public-flag string, an average-score string, and lists of users and videos. It overlaps
 * NetworkTeachingBean but is a separate type, and no code converts between the two. Its nested
 * User holds a name, where the list bean's User holds an id. Everything is plain mutable state:
 * getters return exactly what setters stored, with 0 or null when unset.
 */
package com.quamevio.smartcampus.bean.data;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

public class NetworkTeachingDetailBean {
    private int id;
    /**
     * standard_id and standard_name are set separately; nothing here looks up one from the other.
     */
    private int standard_id;
    private String standard_name;
    /**
     * An int code whose values this class does not interpret; unset reads as 0.
     */
    private int check_authority;
    private int is_ping;
    /**
     * Same explicit key as in NetworkTeachingBean, so both beans bind the "_status" JSON key the
     * same way.
     */
    @JSONField(name = "_status")
    private String _status;
    private String name;
    private String profile;
    private String start_time;
    private String end_time;
    private String create_time;
    private String org_name;
    private String user_name;
    private int score_type;
    /**
     * Kept as a String rather than a boolean, so it is carried unchanged and never tested here.
     */
    private String public_flag_str;
    /**
     * A String rather than a number; this class does no arithmetic on it, and text that is not
     * numeric would make a parse such as Double.parseDouble throw NumberFormatException.
     */
    private String total_average_score;
    private List<User> users;
    /**
     * May be null when never set, or empty.
     */
    private List<Video> videos;

    /**
     * Holds only a name and no id, so entries cannot be matched by id.
     */
    public static class User {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Each video carries its own user_name and avatar_path, separate from the outer user_name;
     * nothing copies values between them.
     */
    public static class Video {
        private int id;
        private String name;
        private String picture;
        private String category;
        private String user_name;
        private String avatar_path;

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
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStandard_id() {
        return standard_id;
    }

    public void setStandard_id(int standard_id) {
        this.standard_id = standard_id;
    }

    public String getStandard_name() {
        return standard_name;
    }

    public void setStandard_name(String standard_name) {
        this.standard_name = standard_name;
    }

    public int getCheck_authority() {
        return check_authority;
    }

    public void setCheck_authority(int check_authority) {
        this.check_authority = check_authority;
    }

    public int getIs_ping() {
        return is_ping;
    }

    public void setIs_ping(int is_ping) {
        this.is_ping = is_ping;
    }

    public String get_status() {
        return _status;
    }

    public void set_status(String _status) {
        this._status = _status;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getScore_type() {
        return score_type;
    }

    public void setScore_type(int score_type) {
        this.score_type = score_type;
    }

    public String getPublic_flag_str() {
        return public_flag_str;
    }

    public void setPublic_flag_str(String public_flag_str) {
        this.public_flag_str = public_flag_str;
    }

    public String getTotal_average_score() {
        return total_average_score;
    }

    public void setTotal_average_score(String total_average_score) {
        this.total_average_score = total_average_score;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }
}
