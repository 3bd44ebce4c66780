/*
 * Wraps a list of subject entries, each an int id paired with a name, in a class that extends
 * Bean.
 */
package com.quamevio.smartcampus.bean.data;

import com.net.beanbase.Bean;
import java.util.List;

public class AllSubjectBean extends Bean {
    /**
     * Null until setData. The getter returns this exact list rather than a copy.
     */
    private List<DataBean> data;

    public static class DataBean {
        private int id;
        private String name;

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
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
