/*
 * Wraps, under the shared Bean base type, a list of profile entries, each with a name, number,
 * avatar path, school name, sex name and autograph, all strings.
 */
package com.quamevio.smartcampus.bean.data;

import com.net.beanbase.Bean;
import java.util.List;

public class MyDataBean extends Bean {
    /**
     * Callers reading a single entry must check for null and for an empty list before taking index
     * 0, which would otherwise throw IndexOutOfBoundsException.
     */
    private List<DataBean> data;

    public static class DataBean {
        private String name;
        /**
         * Stored as a String, so leading zeros and non-digit characters survive unchanged.
         */
        private String number;
        private String avatar_path;
        private String school_name;
        private String sex_name;
        private String autograph;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getAvatar_path() {
            return avatar_path;
        }

        public void setAvatar_path(String avatar_path) {
            this.avatar_path = avatar_path;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getSex_name() {
            return sex_name;
        }

        public void setSex_name(String sex_name) {
            this.sex_name = sex_name;
        }

        public String getAutograph() {
            return autograph;
        }

        public void setAutograph(String autograph) {
            this.autograph = autograph;
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
