/*
 * Wraps a list of class entries, each with an id, a name, a grade name and a study-section name,
 * under the shared Bean base type.
 */
package com.quamevio.smartcampus.bean.data;

import com.net.beanbase.Bean;
import java.io.Serializable;
import java.util.List;

public class GetClassBean extends Bean {
    private List<DataBean> data;

    /**
     * Implements Serializable so a single entry can go through Java serialization; its fields are
     * all String or int, which serialize without further work.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String grade_name;
        private String study_section_name;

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

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public String getStudy_section_name() {
            return study_section_name;
        }

        public void setStudy_section_name(String study_section_name) {
            this.study_section_name = study_section_name;
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
