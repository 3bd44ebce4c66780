/*
 * Describes a chat group: numeric id, name, avatar path, status and creator id, a list of
 * UserListBean members, a notice text and an int top value.
 */
package com.quamevio.smartcampus.bean.data;

import java.util.List;

public class ChatGroupBean {
    private int id;
    private String name;
    private String avatar_path;
    /**
     * Int status code, stored unchecked and 0 when never set.
     */
    private int user_group_status;
    private int create_id;
    /**
     * Null until setUser_list. The getter returns the same list, so changes made through it are
     * seen by every holder of this bean.
     */
    private List<UserListBean> user_list;
    private String notice;
    /**
     * An int, so any value is stored as given, and it is 0 when never set.
     */
    private int top;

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

    public int getUser_group_status() {
        return user_group_status;
    }

    public void setUser_group_status(int user_group_status) {
        this.user_group_status = user_group_status;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public List<UserListBean> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<UserListBean> user_list) {
        this.user_list = user_list;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
