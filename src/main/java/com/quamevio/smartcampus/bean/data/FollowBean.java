/*
 * Models a response whose data field is a list of entries, each with an id, names, an avatar path,
 * role fields and a nested list of class-name entries. It extends the shared Bean base type. The
 * fastjson annotation on the nested list lets that list bind to a JSON key that cannot be used as
 * a Java field name. Getters hand back the stored list references unchanged, so edits made through
 * them show in the bean.
 */
package com.quamevio.smartcampus.bean.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.net.beanbase.Bean;
import java.util.List;

public class FollowBean extends Bean {
    private List<DataBean> data;

    public static class DataBean {
        private int id;
        private String name;
        private String avatar_path;
        private String role_id;
        private String role_name;
        private String rename;
        private String sub_name;
        /**
         * "class" is a reserved Java word, so the field is named clazz and this annotation tells
         * fastjson to read and write it under the JSON key "class".
         */
        @JSONField(name = "class")
        private List<ClassBean> clazz;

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

        public String getRole_id() {
            return role_id;
        }

        public void setRole_id(String role_id) {
            this.role_id = role_id;
        }

        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public String getRename() {
            return rename;
        }

        public void setRename(String rename) {
            this.rename = rename;
        }

        public String getSub_name() {
            return sub_name;
        }

        public void setSub_name(String sub_name) {
            this.sub_name = sub_name;
        }

        public List<ClassBean> getClazz() {
            return clazz;
        }

        public void setClazz(List<ClassBean> clazz) {
            this.clazz = clazz;
        }
    }

    /**
     * Holds only a name; each DataBean may carry zero or more of these, or null when its list was
     * never set.
     */
    public static class ClassBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
