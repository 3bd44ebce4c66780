/*
 * Holds one nested DataBean with a picture string and a content string. It is reached through
 * getData and setData on a class that extends Bean.
 */
package com.quamevio.smartcampus.bean.data;

import com.net.beanbase.Bean;

public class AboutBeans extends Bean {
    /**
     * Null until setData is called, so callers must check it before reading picture or content.
     */
    private DataBean data;

    public static class DataBean {
        private String picture;
        private String content;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
