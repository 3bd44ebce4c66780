/*
 * Describes a banner as a picture string, a link string and an int defaultPicture, each set and
 * read independently.
 */
package com.quamevio.smartcampus.bean.data;

public class BannerBean {
    private String picture;
    private String link_url;
    /**
     * An int, unlike the string picture field. It stays 0 until setDefaultPicture is called.
     */
    private int defaultPicture;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public int getDefaultPicture() {
        return defaultPicture;
    }

    public void setDefaultPicture(int defaultPicture) {
        this.defaultPicture = defaultPicture;
    }
}
