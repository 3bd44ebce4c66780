/*
 * Extends Bean with one DataBean holding a phone string and an int next_time.
 */
package com.quamevio.smartcampus.bean.data;

import com.net.beanbase.Bean;

public class VerifyColdBean extends Bean {
    /**
     * Null until setData runs, so calling getData().getNext_time() before then throws
     * NullPointerException; next_time itself defaults to 0.
     */
    private DataBean data;

    public static class DataBean {
        private String phone;
        private int next_time;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getNext_time() {
            return next_time;
        }

        public void setNext_time(int next_time) {
            this.next_time = next_time;
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
