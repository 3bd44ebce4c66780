/*
 * Pairs a name with a url set by the only constructor; since there are no setters, neither value
 * can be changed afterwards through this class.
 */
package com.quamevio.smartcampus.bean.data;

public class VideoSwitchBean {
    private String name;
    private String url;

    public VideoSwitchBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
