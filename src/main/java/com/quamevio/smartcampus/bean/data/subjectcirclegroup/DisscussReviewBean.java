/*
 * Models a top-level review on a discussion: an id, parent id, creator fields, avatar, creation
 * time, content and favourite fields. It also holds a list of ChildrenBean replies, which can nest
 * further. All of these go through plain accessors with no checks.
 */
package com.quamevio.smartcampus.bean.data.subjectcirclegroup;

import java.util.List;

public class DisscussReviewBean {
    private int id;
    private int pid;
    private int create_id;
    private String create_name;
    private String avatar_path;
    /**
     * create_time is kept as a raw string; no parsing or format check happens here, so any date
     * handling is left to the caller.
     */
    private String create_time;
    private String content;
    private int is_fav;
    private int fav_num;
    /**
     * Holds the first level of ChildrenBean replies, each of which may carry its own children
     * list. The field is null until set and is returned without copying.
     */
    private List<ChildrenBean> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public String getCreate_name() {
        return create_name;
    }

    public void setCreate_name(String create_name) {
        this.create_name = create_name;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public int getFav_num() {
        return fav_num;
    }

    public void setFav_num(int fav_num) {
        this.fav_num = fav_num;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }
}
