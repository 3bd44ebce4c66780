/*
 * Holds one lesson-preparation resource record as plain mutable state. Each private field has a
 * public getter and setter, with no validation, defaults or derived values, so whatever a caller
 * or a JSON mapper sets is exactly what is read back. Ids, flags and status codes are ints that
 * read as 0 when never set. Times, names, paths and descriptions are Strings that read as null
 * when never set, and no date format is enforced on the time fields.
 */
package com.quamevio.smartcampus.bean.data;

public class LessonPreResBean {

    /**
     * res_id : 资源id
     * origin : 引用来源
     * relation_time : 关联时间
     * username : 用户名
     * avatar_path : 头像
     * end_time : 结束时间
     * prepare_type : 类型
     * videoname : 名称
     * create_time : 创建时间
     * create_id : 创建人用户id
     * picture : 封面
     * status : 资源状态
     * prepare_task_id : 来源id
     * profile : 简介
     * status_m3u8： m3u8 转码状态
     */

    private int prepare_id;
    private int res_id;
    private int origin;
    /**
     * relation_time, end_time and create_time are kept as raw strings, so comparing or sorting
     * them needs parsing by the caller.
     */
    private String relation_time;
    private String username;
    private String avatar_path;
    private String end_time;
    /**
     * prepare_type and the separate type field further down are distinct ints with their own
     * accessors. Setting one never changes the other.
     */
    private int prepare_type;
    private String videoname;
    private String create_time;
    private int create_id;
    private String picture;
    private int status;
    /**
     * prepare_task_name sits beside prepare_task_id, but the two are set independently and may
     * disagree.
     */
    private String prepare_task_name;
    private int prepare_task_id;
    private String profile;
    private int type;
    /**
     * is_nice, is_teacher and is_create are int flags, not booleans. Any int is accepted, and
     * callers decide which values count as set.
     */
    private int is_nice;
    private int is_teacher;

    private int is_create;


    private String createname;

    //备课类型
    private String task_class;

    //m3u8状态
    private int status_m3u8;



    public int getPrepare_id() {
        return prepare_id;
    }

    public void setPrepare_id(int prepare_id) {
        this.prepare_id = prepare_id;
    }

    public int getRes_id() {
        return res_id;
    }

    public void setRes_id(int res_id) {
        this.res_id = res_id;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public String getRelation_time() {
        return relation_time;
    }

    public void setRelation_time(String relation_time) {
        this.relation_time = relation_time;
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

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getPrepare_type() {
        return prepare_type;
    }

    public void setPrepare_type(int prepare_type) {
        this.prepare_type = prepare_type;
    }

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public int getIs_teacher() {
        return is_teacher;
    }

    public void setIs_teacher(int is_teacher) {
        this.is_teacher = is_teacher;
    }

    public int getIs_create() {
        return is_create;
    }

    public void setIs_create(int is_create) {
        this.is_create = is_create;
    }

    public String getCreatename() {
        return createname;
    }

    public void setCreatename(String createname) {
        this.createname = createname;
    }

    /**
     * These accessors are grouped apart from the field order above, but they pair with their field
     * in the same way as the rest.
     */
    public String getPrepare_task_name() {
        return prepare_task_name;
    }

    public void setPrepare_task_name(String prepare_task_name) {
        this.prepare_task_name = prepare_task_name;
    }

    public int getPrepare_task_id() {
        return prepare_task_id;
    }

    public void setPrepare_task_id(int prepare_task_id) {
        this.prepare_task_id = prepare_task_id;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getTask_class() {
        return task_class;
    }

    public void setTask_class(String task_class) {
        this.task_class = task_class;
    }

    /**
     * Returns the transcoding state exactly as it was set. No enum or range restricts the int.
     */
    public int getStatus_m3u8() {
        return status_m3u8;
    }

    public void setStatus_m3u8(int status_m3u8) {
        this.status_m3u8 = status_m3u8;
    }
}
