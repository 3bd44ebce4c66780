/*
 * Splits users into two lists, success and un_success, and both lists hold the nested SuccessBean
 * type.
 */
package com.quamevio.smartcampus.bean.data;

import java.util.List;

public class TaskTotalData {
    private List<SuccessBean> success;
    /**
     * SuccessBean is also the element type of this list, and nothing prevents one user id from
     * appearing in both lists.
     */
    private List<SuccessBean> un_success;

    public static class SuccessBean {
        /**
         * Each entry holds an int user id, a username and an avatar path, all set independently.
         */
        private int user_id;
        private String username;
        private String avatar_path;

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
    }

    /**
     * getSuccess returns the stored list itself, not a copy.
     */
    public List<SuccessBean> getSuccess() {
        return success;
    }

    public void setSuccess(List<SuccessBean> success) {
        this.success = success;
    }

    public List<SuccessBean> getUn_success() {
        return un_success;
    }

    public void setUn_success(List<SuccessBean> un_success) {
        this.un_success = un_success;
    }
}
