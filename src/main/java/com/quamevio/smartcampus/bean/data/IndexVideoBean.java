/*
 * Plain mutable record of one video entry: a resource id, a name, a picture, a category and the
 * int status_m3u8, each read back unchanged through its getter.
 */
package com.quamevio.smartcampus.bean.data;

public class IndexVideoBean {
    private int resid;
    private String video_name;
    private String picture;
    private String category;
    /**
     * An int, so an unset value reads as 0; nothing here restricts which codes it may hold.
     */
    private int status_m3u8;

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getStatus_m3u8() {
        return status_m3u8;
    }

    public void setStatus_m3u8(int status_m3u8) {
        this.status_m3u8 = status_m3u8;
    }
}
