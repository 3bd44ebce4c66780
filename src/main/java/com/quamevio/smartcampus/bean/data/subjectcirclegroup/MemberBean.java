/*
 * Describes a member entry: user id, name, avatar path, subject name, a comment string, an int
 * status and a list of nested MessageBean entries. Each MessageBean pairs a role name with an org
 * name. All members are plain accessors that store and return values without checks.
 */
package com.quamevio.smartcampus.bean.data.subjectcirclegroup;

import java.util.List;

public class MemberBean {
    /**
     * user_id is a String here, whereas MembersBean in the same package uses an int. Ids moving
     * between the two must therefore be converted, and a non-numeric string cannot become that
     * int.
     */
    private String user_id;
    private String user_name;
    private String avatar_path;
    private String subject_name;
    private String comment;
    private int status;
    /**
     * One member can carry several role and org pairs; the list is null until set.
     */
    private List<MessageBean> message;

    public static class MessageBean {
        private String role_name;
        private String org_name;

        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public String getOrg_name() {
            return org_name;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }
}
