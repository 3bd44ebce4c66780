/*
 * Models a list of albums, each with a name, a check flag and its own list of video items. Each
 * item holds a name, int codes for type, origin and m3u8 status, and a resource id. Data nests
 * top-down: getData yields DataBean entries, and each entry's getVideo yields its ItemBean
 * entries.
 */
package com.quamevio.smartcampus.bean.data;

import com.net.beanbase.Bean;
import java.util.List;

public class AlbumCatalogDetailBean extends Bean {
    /**
     * Null until set. getData hands back this same list object, so edits made through it change
     * the bean.
     */
    private List<DataBean> data;

    public static class DataBean {
        private String album_lname;
        /**
         * Starts false for a new DataBean. setCheck flips it without touching the name or the
         * video list.
         */
        private boolean check;
        /**
         * Null until setVideo. A caller may store either null or an empty list here, so readers
         * should handle both before looping.
         */
        private List<ItemBean> video;

        public static class ItemBean {
            private String name;
            private int type;
            private int origin;
            private int res_id;
            /**
             * Plain int, read and written as given, and 0 when never set.
             */
            private int status_m3u8;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getOrigin() {
                return origin;
            }

            public void setOrigin(int origin) {
                this.origin = origin;
            }

            public int getRes_id() {
                return res_id;
            }

            public void setRes_id(int res_id) {
                this.res_id = res_id;
            }

            public int getStatus_m3u8() {
                return status_m3u8;
            }

            public void setStatus_m3u8(int status_m3u8) {
                this.status_m3u8 = status_m3u8;
            }
        }

        public String getAlbum_lname() {
            return album_lname;
        }

        public void setAlbum_lname(String album_lname) {
            this.album_lname = album_lname;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public List<ItemBean> getVideo() {
            return video;
        }

        public void setVideo(List<ItemBean> video) {
            this.video = video;
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
