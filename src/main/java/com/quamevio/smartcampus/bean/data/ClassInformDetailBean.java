/*
 * Describes the full view of a class notice: text, attachment and file type, author, creator, a
 * long timestamp, seen and unseen counts with their user lists, an array of
 * ClassInformBean.ClassBean and an array of CateOrgBean. It reuses ClassInformBean's nested types.
 * It relies on fastjson's JSONField to bind a key that cannot be a Java field name.
 */
package com.quamevio.smartcampus.bean.data;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

public class ClassInformDetailBean {
    private int id;
    private String title;
    private String content;
    private String attach;
    private int file_type;
    private String avatar_path;
    private String user_name;
    private int create_id;
    /**
     * Named create_time_timestamp, unlike ClassInformBean's create_time_stamp, so the two classes
     * bind to different property names.
     */
    private long create_time_timestamp;
    /**
     * Stored apart from have_see_user, so nothing here keeps the count equal to that list's size.
     * For example, a count of 3 can sit beside a null list.
     */
    private int have_see_user_count;
    /**
     * Likewise independent of not_see_user and its size.
     */
    private int not_see_user_count;
    private List<ClassInformBean.HaveSeeUserBean> have_see_user;
    /**
     * Same element type as have_see_user, so the two lists are told apart only by which field
     * holds them.
     */
    private List<ClassInformBean.HaveSeeUserBean> not_see_user;
    /**
     * class is a Java keyword, so the field is named classX. fastjson maps the JSON key class onto
     * it through this annotation, and changing the annotation's name value would stop that key
     * being read.
     */
    @JSONField(name = "class")
    private ClassInformBean.ClassBean[] classX;
    /**
     * Also an array returned as is by getRole, and null until setRole.
     */
    private CateOrgBean[] role;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public int getFile_type() {
        return file_type;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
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

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public long getCreate_time_timestamp() {
        return create_time_timestamp;
    }

    public void setCreate_time_timestamp(long create_time_timestamp) {
        this.create_time_timestamp = create_time_timestamp;
    }

    public int getHave_see_user_count() {
        return have_see_user_count;
    }

    public void setHave_see_user_count(int have_see_user_count) {
        this.have_see_user_count = have_see_user_count;
    }

    public int getNot_see_user_count() {
        return not_see_user_count;
    }

    public void setNot_see_user_count(int not_see_user_count) {
        this.not_see_user_count = not_see_user_count;
    }

    public List<ClassInformBean.HaveSeeUserBean> getHave_see_user() {
        return have_see_user;
    }

    public void setHave_see_user(List<ClassInformBean.HaveSeeUserBean> have_see_user) {
        this.have_see_user = have_see_user;
    }

    public List<ClassInformBean.HaveSeeUserBean> getNot_see_user() {
        return not_see_user;
    }

    public void setNot_see_user(List<ClassInformBean.HaveSeeUserBean> not_see_user) {
        this.not_see_user = not_see_user;
    }

    public ClassInformBean.ClassBean[] getClassX() {
        return classX;
    }

    public void setClassX(ClassInformBean.ClassBean[] classX) {
        this.classX = classX;
    }

    public CateOrgBean[] getRole() {
        return role;
    }

    public void setRole(CateOrgBean[] role) {
        this.role = role;
    }
}
