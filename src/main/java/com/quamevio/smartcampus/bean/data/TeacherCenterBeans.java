/*
 * Holds one user entry: an int user_id, plus user_name, subject_name and avatar_path as Strings,
 * each with a plain getter and setter.
 */
package com.quamevio.smartcampus.bean.data;

public class TeacherCenterBeans {
    /**
     * user_id starts at 0, so an unset bean cannot be told apart from one set to id 0.
     */
    private int user_id;
    private String user_name;
    private String subject_name;
    private String avatar_path;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
    }
}
