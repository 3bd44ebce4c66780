/*
 * Describes a class notice: id, title, content, author name and avatar, creator id, a long
 * creation timestamp, a class-name string and the list of users who have seen it. Two nested types
 * live here. HaveSeeUserBean shapes have_see_user and is reused by ClassInformDetailBean for both
 * its seen and unseen users. ClassBean is the element type of ClassInformDetailBean's class array.
 */
package com.quamevio.smartcampus.bean.data;

import java.util.List;

public class ClassInformBean {
    private int id;
    private String title;
    private String content;
    private String username;
    private String avatar_path;
    private int create_id;
    /**
     * Held as a long, so values beyond the int range fit. It is 0 when unset.
     */
    private long create_time_stamp;
    /**
     * A single string rather than a list of ClassBean entries, so no per-class id is available
     * from it.
     */
    private String class_name_string;
    /**
     * Null until set. The getter returns this same list, not a copy.
     */
    private List<HaveSeeUserBean> have_see_user;

    /**
     * Reused by ClassInformDetailBean for both have_see_user and not_see_user, so adding or
     * renaming a field here changes the shape of all three lists.
     */
    public static class HaveSeeUserBean {
        private int id;
        private String name;
        private String avatar_path;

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
    }

    /**
     * Holds a class id, class name and org_tre_name. ClassInformDetailBean stores these in an
     * array bound to the JSON key class.
     */
    public static class ClassBean {
        private int id;
        private String class_name;
        private String org_tre_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getOrg_tre_name() {
            return org_tre_name;
        }

        public void setOrg_tre_name(String org_tre_name) {
            this.org_tre_name = org_tre_name;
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

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public long getCreate_time_stamp() {
        return create_time_stamp;
    }

    public void setCreate_time_stamp(long create_time_stamp) {
        this.create_time_stamp = create_time_stamp;
    }

    public String getClass_name_string() {
        return class_name_string;
    }

    public void setClass_name_string(String class_name_string) {
        this.class_name_string = class_name_string;
    }

    public List<HaveSeeUserBean> getHave_see_user() {
        return have_see_user;
    }

    public void setHave_see_user(List<HaveSeeUserBean> have_see_user) {
        this.have_see_user = have_see_user;
    }
}
