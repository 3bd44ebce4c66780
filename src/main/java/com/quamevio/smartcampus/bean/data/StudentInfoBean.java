/*
 * Holds a student record under data: an id, a name and a list of ClassBean entries, each with a
 * single rename field. The class extends Bean.
 */
package com.quamevio.smartcampus.bean.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.net.beanbase.Bean;
import java.util.List;

public class StudentInfoBean extends Bean {
    private DataBean data;

    public static class DataBean {
        private int id;
        private String name;
        /**
         * class is a Java keyword, so the field is named classX. The fastjson annotation maps it
         * to the JSON key class for both parsing and output.
         */
        @JSONField(name = "class")
        private List<ClassBean> classX;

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

        public List<ClassBean> getClassX() {
            return classX;
        }

        public void setClassX(List<ClassBean> classX) {
            this.classX = classX;
        }
    }

    public static class ClassBean {
        /**
         * rename is the only field kept for each class entry.
         */
        private String rename;

        public String getRename() {
            return rename;
        }

        public void setRename(String rename) {
            this.rename = rename;
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
