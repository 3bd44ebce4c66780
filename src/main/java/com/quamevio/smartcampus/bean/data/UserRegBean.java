/*
 * Carries a user's id, name and avatar path together with a list of nested ClassBean entries, each
 * holding a section name and a rename string. All members are plain accessors with no checks, and
 * reference fields stay null until set.
 */
package com.quamevio.smartcampus.bean.data;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

public class UserRegBean {
    private int id;
    private String name;
    private String avatar_path;
    /**
     * class is a reserved word in Java, so the field is named classX, and fastjson's JSONField
     * maps it to the key class when reading or writing JSON.
     */
    @JSONField(name = "class")
    private List<ClassBean> classX;

    public static class ClassBean {
        private String study_section_name;
        private String rename;

        public String getStudy_section_name() {
            return study_section_name;
        }

        public void setStudy_section_name(String study_section_name) {
            this.study_section_name = study_section_name;
        }

        public String getRename() {
            return rename;
        }

        public void setRename(String rename) {
            this.rename = rename;
        }
    }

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

    public List<ClassBean> getClassX() {
        return classX;
    }

    public void setClassX(List<ClassBean> classX) {
        this.classX = classX;
    }
}
