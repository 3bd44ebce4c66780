/*
 * Describes one comment or evaluation record with a score, text, author details, a praise flag and
 * a count, plus ids tying it to an evaluation, a group and a resource. Several pairs of fields
 * hold overlapping data under different names: content and comment, username and user_name, userid
 * and user_id. Each member of a pair is stored and read on its own.
 */
package com.quamevio.smartcampus.bean.data;

public class CommentBean {
    private int id;
    private int score;
    private String content;
    /**
     * Independent of content. Setting one leaves the other unchanged, so a reader must pick the
     * field that was actually filled.
     */
    private String comment;
    private String username;
    /**
     * Separate from username. For example, setUsername with a value leaves user_name null.
     */
    private String user_name;
    private String avatar_path;
    /**
     * A String, unlike the long timestamps in other beans here, so this class does no parsing or
     * ordering on it.
     */
    private String create_time;
    private int cpcount;
    /**
     * The boolean getter is isIs_praise, formed by prefixing is to the capitalised field name.
     * Bean-style introspection therefore sees the property as is_praise.
     */
    private boolean is_praise;
    private int userid;
    /**
     * Separate from userid. Both start at 0 and neither is copied into the other.
     */
    private int user_id;
    private int create_id;
    private int eva_id;
    private int group_id;
    private int res_id;
    private String res_name;
    private int status;
    /**
     * An int code kept apart from status. Both read 0 until set.
     */
    private int status_m3u8;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getCpcount() {
        return cpcount;
    }

    public void setCpcount(int cpcount) {
        this.cpcount = cpcount;
    }

    public boolean isIs_praise() {
        return is_praise;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public int getEva_id() {
        return eva_id;
    }

    public void setEva_id(int eva_id) {
        this.eva_id = eva_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getRes_id() {
        return res_id;
    }

    public void setRes_id(int res_id) {
        this.res_id = res_id;
    }

    public String getRes_name() {
        return res_name;
    }

    public void setRes_name(String res_name) {
        this.res_name = res_name;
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
}
