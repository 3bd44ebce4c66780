/*
 * Describes a discussion topic: id, title, content, creator name, favourite fields, a participant
 * count and a list of nested UserBean entries. Each of those entries holds a participant's id and
 * avatar path. This nested UserBean is a separate type from the top-level UserBean in the data
 * package; they share only the name.
 */
package com.quamevio.smartcampus.bean.data.subjectcirclegroup;

import java.util.List;

public class DiscussBean {
    private int id;
    private String title;
    private String content;
    /**
     * is_fav is an int flag and fav_num is a separate int; changing one does not update the other.
     */
    private int is_fav;
    private int fav_num;
    /**
     * chats_user_count is stored apart from chats_user_list, so it need not equal the list's size.
     * For example, setting a count of 12 alongside a list of 3 entries is accepted as is, and
     * nothing here reconciles them.
     */
    private int chats_user_count;
    private List<UserBean> chats_user_list;
    private String create_name;

    public static class UserBean {
        private int id;
        private String avatar_path;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAvatar_path() {
            return avatar_path;
        }

        public void setAvatar_path(String avatar_path) {
            this.avatar_path = avatar_path;
        }
    }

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

    public int getChats_user_count() {
        return chats_user_count;
    }

    public void setChats_user_count(int chats_user_count) {
        this.chats_user_count = chats_user_count;
    }

    public List<UserBean> getChats_user_list() {
        return chats_user_list;
    }

    public void setChats_user_list(List<UserBean> chats_user_list) {
        this.chats_user_list = chats_user_list;
    }

    public String getCreate_name() {
        return create_name;
    }

    public void setCreate_name(String create_name) {
        this.create_name = create_name;
    }
}
