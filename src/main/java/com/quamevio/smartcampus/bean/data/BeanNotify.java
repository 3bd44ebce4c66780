/*
 * Notification record that carries the fields for every kind of notice in one flat class. It holds
 * common fields such as id, type, title, read state and times, plus groups used only by certain
 * notices, such as in-class listening, tasks, evaluations, resources and approvals. A given notice
 * fills only the fields it uses; the rest keep null or 0. The class list is mapped from the JSON
 * key "class" through a fastjson annotation, because class is a Java keyword and cannot name a
 * field.
 */
package com.quamevio.smartcampus.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BeanNotify {
    /**
     * String fields default to null when absent, so readers must null-check them before use.
     */
    private String app_code;
    private String module;
    private String content;
    /**
     * template and content are plain strings; nothing in this class fills placeholders in one from
     * the other.
     */
    private String template;
    private int create_id;
    /**
     * type is a raw int and content_type is a separate String; nothing here relates one to the
     * other.
     */
    private int type;
    private String attach_name;
    private int id;
    /**
     * The create_time text and the create_time_stamp number are stored independently. Setting one
     * does not update the other, and this class does not fix the stamp's unit.
     */
    private String create_time;
    private String attach;
    private String title;
    /**
     * Typed as Object, so it holds whatever the parser produces for that key, such as a string, a
     * number or a JSON object. Cast it only after checking its runtime type.
     */
    private Object content_title;
    private int content_id;
    private String name;
    /**
     * is_read is an int while is_top is a String, so they are tested differently: a numeric
     * compare for one, a string compare for the other.
     */
    private int is_read;
    private String is_top;
    private String avatar;
    /**
     * Primitive long, so a missing stamp reads as 0 rather than null.
     */
    private long create_time_stamp;
    private String start_time;
    private String end_time;
    private long start_time_stamp;
    private long end_time_stamp;
    private String recorder_name;    //随堂听记录人姓名
    private String content_type;//通知类型
    private String leave_style;    //请假类型
    /**
     * With the annotation, both parsing and serialization use the key "class", so renaming the
     * field or its accessors does not change the key.
     */
    @JSONField(name = "class")
    private List<CateOrgBean> classX;    //班级信息
    private long schedule_start_time_stamp;    //随堂听开始时间
    private long schedule_end_time_stamp;    //随堂听结束时间
    private String schedule_content;    //随堂听内容描述
    private String eva_profile;    //随堂听点评内容
    private String prepare_category;    //备课内容信息
    private long task_start_time_stamp;        //开始时间
    private long task_end_time_stamp;    //结束时间
    private String task_profile;    //任务描述
    /**
     * fastjson matches the property name derived from these accessors, so renaming totle_score or
     * its getter and setter changes which JSON key fills it.
     */
    private int totle_score;    //总分
    private int task_type_flag;    //任务类型
    private int task_class_id;    //班级id
    /**
     * The task status is carried twice, as text and as an int flag. They are set independently,
     * and nothing here keeps them consistent.
     */
    private String task_app_status;    //任务状态
    private int task_app_status_flag;
    private String news_content;    //签收内容
    private String group_name;    //评价组名字
    private int group_id;    //评价组id
    private String upload_user;    //资源上传
    private String resource_name;    //资源名称
    private String approve_content;    //审批通知
    /**
     * Unlike the other ids, approve_user_id and master_id are Strings, so compare them with equals
     * and convert them before using them as numbers.
     */
    private String approve_user_id;    //指定用户通知
    private String title_comment;    //评论内容
    /**
     * eva_score is a String while totle_score is an int, so comparing scores needs parsing first;
     * for example, "85" must become 85.
     */
    private String eva_score;    //评分
    private String master_id;    //随堂听记录主id(跳转专用)
    /**
     * status_m3u8 is an int flag whose values this class does not interpret.
     */
    private int status_m3u8;    //m3u8状态
    private int class_group_id;    //班级分组id

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getAttach_name() {
        return attach_name;
    }

    public void setAttach_name(String attach_name) {
        this.attach_name = attach_name;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getApp_code() {
        return app_code;
    }

    public void setApp_code(String app_code) {
        this.app_code = app_code;
    }

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public Object getContent_title() {
        return content_title;
    }

    public void setContent_title(Object content_title) {
        this.content_title = content_title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public String getIs_top() {
        return is_top;
    }

    /**
     * Takes the top flag as text, unlike setIs_read, which takes an int.
     */
    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getCreate_time_stamp() {
        return create_time_stamp;
    }

    public void setCreate_time_stamp(long create_time_stamp) {
        this.create_time_stamp = create_time_stamp;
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

    /**
     * These stamps are separate from the task_ and schedule_ stamps; nothing here copies one set
     * into another.
     */
    public long getStart_time_stamp() {
        return start_time_stamp;
    }

    public void setStart_time_stamp(long start_time_stamp) {
        this.start_time_stamp = start_time_stamp;
    }

    public long getEnd_time_stamp() {
        return end_time_stamp;
    }

    public void setEnd_time_stamp(long end_time_stamp) {
        this.end_time_stamp = end_time_stamp;
    }

    public String getRecorder_name() {
        return recorder_name;
    }

    public void setRecorder_name(String recorder_name) {
        this.recorder_name = recorder_name;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getLeave_style() {
        return leave_style;
    }

    public void setLeave_style(String leave_style) {
        this.leave_style = leave_style;
    }

    /**
     * Returns the stored list itself, which is null when the notice had no "class" key. Changes
     * made through it alter this bean.
     */
    public List<CateOrgBean> getClassX() {
        return classX;
    }

    public void setClassX(List<CateOrgBean> classX) {
        this.classX = classX;
    }

    public long getSchedule_start_time_stamp() {
        return schedule_start_time_stamp;
    }

    public void setSchedule_start_time_stamp(long schedule_start_time_stamp) {
        this.schedule_start_time_stamp = schedule_start_time_stamp;
    }

    public long getSchedule_end_time_stamp() {
        return schedule_end_time_stamp;
    }

    public void setSchedule_end_time_stamp(long schedule_end_time_stamp) {
        this.schedule_end_time_stamp = schedule_end_time_stamp;
    }

    public String getSchedule_content() {
        return schedule_content;
    }

    public void setSchedule_content(String schedule_content) {
        this.schedule_content = schedule_content;
    }

    public String getEva_profile() {
        return eva_profile;
    }

    public void setEva_profile(String eva_profile) {
        this.eva_profile = eva_profile;
    }

    public String getPrepare_category() {
        return prepare_category;
    }

    public void setPrepare_category(String prepare_category) {
        this.prepare_category = prepare_category;
    }

    /**
     * The task stamps are plain longs; no ordering between start and end is checked.
     */
    public long getTask_start_time_stamp() {
        return task_start_time_stamp;
    }

    public void setTask_start_time_stamp(long task_start_time_stamp) {
        this.task_start_time_stamp = task_start_time_stamp;
    }

    public long getTask_end_time_stamp() {
        return task_end_time_stamp;
    }

    public void setTask_end_time_stamp(long task_end_time_stamp) {
        this.task_end_time_stamp = task_end_time_stamp;
    }

    public String getTask_profile() {
        return task_profile;
    }

    public void setTask_profile(String task_profile) {
        this.task_profile = task_profile;
    }

    public int getTotle_score() {
        return totle_score;
    }

    public void setTotle_score(int totle_score) {
        this.totle_score = totle_score;
    }

    public int getTask_type_flag() {
        return task_type_flag;
    }

    public void setTask_type_flag(int task_type_flag) {
        this.task_type_flag = task_type_flag;
    }

    public int getTask_class_id() {
        return task_class_id;
    }

    public void setTask_class_id(int task_class_id) {
        this.task_class_id = task_class_id;
    }

    public String getTask_app_status() {
        return task_app_status;
    }

    public void setTask_app_status(String task_app_status) {
        this.task_app_status = task_app_status;
    }

    /**
     * Returns only the int flag; the text status comes from getTask_app_status.
     */
    public int getTask_app_status_flag() {
        return task_app_status_flag;
    }

    public void setTask_app_status_flag(int task_app_status_flag) {
        this.task_app_status_flag = task_app_status_flag;
    }

    public String getNews_content() {
        return news_content;
    }

    public void setNews_content(String news_content) {
        this.news_content = news_content;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getUpload_user() {
        return upload_user;
    }

    public void setUpload_user(String upload_user) {
        this.upload_user = upload_user;
    }

    public String getResource_name() {
        return resource_name;
    }

    public void setResource_name(String resource_name) {
        this.resource_name = resource_name;
    }

    public String getApprove_content() {
        return approve_content;
    }

    public void setApprove_content(String approve_content) {
        this.approve_content = approve_content;
    }

    /**
     * Takes the id as text; no numeric check is made.
     */
    public String getApprove_user_id() {
        return approve_user_id;
    }

    public void setApprove_user_id(String approve_user_id) {
        this.approve_user_id = approve_user_id;
    }

    public String getTitle_comment() {
        return title_comment;
    }

    public void setTitle_comment(String title_comment) {
        this.title_comment = title_comment;
    }

    public String getEva_score() {
        return eva_score;
    }

    public void setEva_score(String eva_score) {
        this.eva_score = eva_score;
    }

    public String getMaster_id() {
        return master_id;
    }

    public void setMaster_id(String master_id) {
        this.master_id = master_id;
    }

    public int getStatus_m3u8() {
        return status_m3u8;
    }

    public void setStatus_m3u8(int status_m3u8) {
        this.status_m3u8 = status_m3u8;
    }

    /**
     * Defaults to 0 when absent, the same as an explicit 0.
     */
    public int getClass_group_id() {
        return class_group_id;
    }

    public void setClass_group_id(int class_group_id) {
        this.class_group_id = class_group_id;
    }
}
