/*
 * Describes a paged list of per-video note entries. The class passes DataBeanX as the type
 * argument of its generic base, and DataBeanX holds the paging values plus a List of DataBean
 * entries. All members are plain fields with getters and setters that pass values through, with
 * nothing validated, copied or derived.
 */
package com.quamevio.smartcampus.bean.data;

import java.util.List;

/**
 * The base type is written with its full package name, because inside this class body the simple
 * name DataBean means the nested item class.
 */
public class MyNoteBeans extends com.net.beanbase.DataBean<MyNoteBeans.DataBeanX> {

    public static class DataBeanX {

        /**
         * page_index is a String while page_max and data_sum are ints. Comparing the current page
         * with page_max therefore needs a parse, which throws NumberFormatException on text that
         * is not a number.
         */
        private String page_index;

        private int page_max;
        private int data_sum;
        /**
         * Null, not empty, until setData is called. The stored list is the caller's own reference.
         */
        private List<DataBean> data;

        public String getPage_index() {
            return page_index;
        }

        public void setPage_index(String page_index) {
            this.page_index = page_index;
        }

        public int getPage_max() {
            return page_max;
        }

        public void setPage_max(int page_max) {
            this.page_max = page_max;
        }

        public int getData_sum() {
            return data_sum;
        }

        public void setData_sum(int data_sum) {
            this.data_sum = data_sum;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String user_name;
            private String avatar_path;
            private String picture;
            /**
             * video_note_num, videoid and video_create_id default to 0 when unset, so a real 0
             * cannot be told apart from a missing value here.
             */
            private int video_note_num;
            private int videoid;
            private String video_name;
            private int video_create_id;

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getAvatar_path() {
                return avatar_path;
            }

            public void setAvatar_path(String avatar_path) {
                this.avatar_path = avatar_path;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public int getVideo_note_num() {
                return video_note_num;
            }

            public void setVideo_note_num(int video_note_num) {
                this.video_note_num = video_note_num;
            }

            public int getVideoid() {
                return videoid;
            }

            public void setVideoid(int videoid) {
                this.videoid = videoid;
            }

            public String getVideo_name() {
                return video_name;
            }

            public void setVideo_name(String video_name) {
                this.video_name = video_name;
            }

            public int getVideo_create_id() {
                return video_create_id;
            }

            public void setVideo_create_id(int video_create_id) {
                this.video_create_id = video_create_id;
            }
        }
    }
}
