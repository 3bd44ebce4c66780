/*
 * Plain holder for one user entry of a work. It keeps an int id, a name, an avatar path string, an
 * int mark status and an int trid, each stored and returned unchanged by its getter and setter.
 */
package com.quamevio.smartcampus.bean.data.work;

public class WorkUserBean {
    private int user_id;
    private String username;
    private String avatar_path;
    private int mark_status;
    /**
     * trid reads 0 until set, as do user_id and mark_status.
     */
    private int trid;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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

    public int getMark_status() {
        return mark_status;
    }

    public void setMark_status(int mark_status) {
        this.mark_status = mark_status;
    }

    public int getTrid() {
        return trid;
    }

    public void setTrid(int trid) {
        this.trid = trid;
    }
}
