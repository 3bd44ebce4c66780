/*
 * Holds one user's profile as plain mutable state: identity and contact strings, role data, class
 * and grade labels, a list of bound grade entries and a set of integer counters. Each field is
 * private and reached only through a matching getter and setter pair. These pairs read or
 * overwrite the field with no checks or conversion, so any value, null included, is accepted.
 * Nothing is initialised, so reference fields start null and int fields start at 0 until a setter
 * runs.
 */
package com.quamevio.smartcampus.bean.data;

import java.util.List;

public class UserBean {
    private int id;
    private String name;
    private String avatar_path;
    private String number;
    private String autograph;
    private String email;
    /**
     * Spelled telphone, and the accessor pair repeats that spelling. Under JavaBean naming the
     * property name is taken from the accessors, so correcting the getter but not the setter
     * leaves two differently named properties.
     */
    private String telphone;
    /**
     * role_id and role_name are single strings held apart from the role list below. No code here
     * keeps the three in agreement, so whoever sets one must update the others.
     */
    private String role_id;
    private String role_name;
    private List<String> role;
    /**
     * The current role pair is likewise independent of role_id and role_name; setting one pair
     * never touches the other.
     */
    private String current_role_id;
    private String current_role_name;
    private String sub_name;
    private String subject_name;
    private String org_name;
    private String rename;
    private String title_name;
    private String pinyin;
    private String userInfo;
    private String year_grade_class;
    private String grade_id;
    /**
     * Null until setUserBindGrades runs. An empty list and a null list are distinct states, so
     * callers iterating it need to check for null first.
     */
    private List<CateOrgBean> userBindGrades;
    /**
     * Stored as an int rather than a boolean, so it holds whatever number is set and defaults to
     * 0; the class assigns no meaning to particular values.
     */
    private int is_relation;
    /**
     * Each counter from here to video_click is a plain int with no lower bound, so a negative
     * value set from outside is kept as is.
     */
    private int group_num;
    private int journal_num;
    private int like_num;
    private int relation_num;
    private int resource_num;
    private int video_num;
    private int video_click;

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

    public String getAvatar_path() {
        return avatar_path;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or clearing the result
     * changes this bean's role list.
     */
    public List<String> getRole() {
        return role;
    }

    public void setRole(List<String> role) {
        this.role = role;
    }

    public String getCurrent_role_id() {
        return current_role_id;
    }

    public void setCurrent_role_id(String current_role_id) {
        this.current_role_id = current_role_id;
    }

    public String getCurrent_role_name() {
        return current_role_name;
    }

    public void setCurrent_role_name(String current_role_name) {
        this.current_role_name = current_role_name;
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getRename() {
        return rename;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getYear_grade_class() {
        return year_grade_class;
    }

    public void setYear_grade_class(String year_grade_class) {
        this.year_grade_class = year_grade_class;
    }

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    /**
     * Same as getRole: the caller receives the live list, and setUserBindGrades stores the
     * caller's list reference, so both sides share one list.
     */
    public List<CateOrgBean> getUserBindGrades() {
        return userBindGrades;
    }

    public void setUserBindGrades(List<CateOrgBean> userBindGrades) {
        this.userBindGrades = userBindGrades;
    }

    public int getIs_relation() {
        return is_relation;
    }

    public void setIs_relation(int is_relation) {
        this.is_relation = is_relation;
    }

    public int getGroup_num() {
        return group_num;
    }

    public void setGroup_num(int group_num) {
        this.group_num = group_num;
    }

    public int getJournal_num() {
        return journal_num;
    }

    public void setJournal_num(int journal_num) {
        this.journal_num = journal_num;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getRelation_num() {
        return relation_num;
    }

    public void setRelation_num(int relation_num) {
        this.relation_num = relation_num;
    }

    public int getResource_num() {
        return resource_num;
    }

    public void setResource_num(int resource_num) {
        this.resource_num = resource_num;
    }

    public int getVideo_num() {
        return video_num;
    }

    public void setVideo_num(int video_num) {
        this.video_num = video_num;
    }

    public int getVideo_click() {
        return video_click;
    }

    public void setVideo_click(int video_click) {
        this.video_click = video_click;
    }
}
