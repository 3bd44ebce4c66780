/*
 * Describes one post in a class feed with its author, content, update timestamp and like state. It
 * carries four lists: users who liked it, comments, links and attached resources, and four nested
 * types give those list elements their shape. Comments nest: each DiscoverBean.CommentBean carries
 * its own comment_re list of the same type, so replies form a tree. This class creates none of the
 * lists, so each stays null until its setter runs, and the getters return the stored list itself.
 */
package com.quamevio.smartcampus.bean.data;

import java.util.List;

public class DiscoverBean {
    private int id;
    /**
     * Int authority code, stored unchecked and 0 when absent.
     */
    private int authority;
    private int create_id;
    private String create_name;
    private String avatar_path;
    private String class_name;
    private String app_content;
    /**
     * A long, so values past the int range fit. It is 0 when never set.
     */
    private long update_time_stamp;
    /**
     * The like state is kept as an int, not a boolean. A reader must compare its value rather than
     * use it directly as a condition.
     */
    private int is_dianzan;
    /**
     * Independent of is_dianzan. Nothing here ties the flag to this list's contents.
     */
    private List<DianzanUserBean> dianzan_user;
    /**
     * Resolves to the nested DiscoverBean.CommentBean, not the package-level CommentBean, because
     * a member class shadows a same-named class from its package. Using the other type here would
     * need its fully qualified name.
     */
    private List<CommentBean> comment;
    /**
     * A String, unlike the int codes beside it.
     */
    private String show_type;
    private List<HrefBean> href;
    private List<ResourceBean> resource;

    /**
     * Liker entry with id, name and avatar path. These are the same three fields as
     * ClassInformBean.HaveSeeUserBean, but it is a distinct type, so the two cannot be swapped
     * without converting.
     */
    public static class DianzanUserBean {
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
     * Comment node with text, author, parent id, receiver id and name, and its own reply list. It
     * shares only its simple name with the package's CommentBean.
     */
    public static class CommentBean {
        private int id;
        private int class_group_id;
        private String app_content;
        private int create_id;
        private String create_name;
        /**
         * parent_id and receive_id are plain ints stored independently of comment_re. Nothing here
         * checks that a reply's parent_id matches the node that holds it.
         */
        private int parent_id;
        private int receive_id;
        private String receive_name;
        private String avatar_path;
        /**
         * A list of this same nested type. A comment with two replies, one of which has its own
         * reply, forms a tree three levels deep. The type sets no depth limit, so code walking it
         * recursively must stop on null or empty lists.
         */
        private List<CommentBean> comment_re;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getClass_group_id() {
            return class_group_id;
        }

        public void setClass_group_id(int class_group_id) {
            this.class_group_id = class_group_id;
        }

        public String getApp_content() {
            return app_content;
        }

        public void setApp_content(String app_content) {
            this.app_content = app_content;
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

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public int getReceive_id() {
            return receive_id;
        }

        public void setReceive_id(int receive_id) {
            this.receive_id = receive_id;
        }

        public String getReceive_name() {
            return receive_name;
        }

        public void setReceive_name(String receive_name) {
            this.receive_name = receive_name;
        }

        public String getAvatar_path() {
            return avatar_path;
        }

        public void setAvatar_path(String avatar_path) {
            this.avatar_path = avatar_path;
        }

        public List<CommentBean> getComment_re() {
            return comment_re;
        }

        public void setComment_re(List<CommentBean> comment_re) {
            this.comment_re = comment_re;
        }
    }

    /**
     * Link entry pairing a display name with a url string. Neither is validated here.
     */
    public static class HrefBean {
        private String href_name;
        private String href_url;

        public String getHref_name() {
            return href_name;
        }

        public void setHref_name(String href_name) {
            this.href_name = href_name;
        }

        public String getHref_url() {
            return href_url;
        }

        public void setHref_url(String href_url) {
            this.href_url = href_url;
        }
    }

    /**
     * Attached resource with id, file type code, path, name, transform status and creator name.
     */
    public static class ResourceBean {
        private int id;
        /**
         * Int type code, kept apart from transform_status.
         */
        private int file_type;
        private String path;
        private String resource_name;
        /**
         * Int status code stored as given, and 0 when unset.
         */
        private int transform_status;
        private String create_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getFile_type() {
            return file_type;
        }

        public void setFile_type(int file_type) {
            this.file_type = file_type;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getResource_name() {
            return resource_name;
        }

        public void setResource_name(String resource_name) {
            this.resource_name = resource_name;
        }

        public int getTransform_status() {
            return transform_status;
        }

        public void setTransform_status(int transform_status) {
            this.transform_status = transform_status;
        }

        public String getCreate_name() {
            return create_name;
        }

        public void setCreate_name(String create_name) {
            this.create_name = create_name;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAuthority() {
        return authority;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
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

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getApp_content() {
        return app_content;
    }

    public void setApp_content(String app_content) {
        this.app_content = app_content;
    }

    public long getUpdate_time_stamp() {
        return update_time_stamp;
    }

    public void setUpdate_time_stamp(long update_time_stamp) {
        this.update_time_stamp = update_time_stamp;
    }

    public int getIs_dianzan() {
        return is_dianzan;
    }

    public void setIs_dianzan(int is_dianzan) {
        this.is_dianzan = is_dianzan;
    }

    public List<DianzanUserBean> getDianzan_user() {
        return dianzan_user;
    }

    public void setDianzan_user(List<DianzanUserBean> dianzan_user) {
        this.dianzan_user = dianzan_user;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public List<HrefBean> getHref() {
        return href;
    }

    public void setHref(List<HrefBean> href) {
        this.href = href;
    }

    public List<ResourceBean> getResource() {
        return resource;
    }

    public void setResource(List<ResourceBean> resource) {
        this.resource = resource;
    }
}
