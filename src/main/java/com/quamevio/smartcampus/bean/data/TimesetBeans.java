/*
 * Holds a time setting in two forms: one top-level section with start and end times, and a list of
 * DataBean entries with the same three fields. The class extends Bean.
 */
package com.quamevio.smartcampus.bean.data;

import com.net.beanbase.Bean;
import java.util.List;

public class TimesetBeans extends Bean {
    /**
     * These top-level fields are independent of the data list. Setting them does not update any
     * entry, and setting an entry does not update them.
     */
    private int section;
    /**
     * The times are Strings; nothing here parses them or checks that the end comes after the
     * start.
     */
    private String start_time;
    private String end_time;
    private List<DataBean> data;

    public static class DataBean {
        private int section;
        private String start_time;
        private String end_time;

        public int getSection() {
            return section;
        }

        public void setSection(int section) {
            this.section = section;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
