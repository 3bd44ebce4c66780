/* Stand-in for com.shuyu.gsyvideoplayer.model.VideoOptionModel of GSYVideoPlayer (gsyVideoPlayer-java), not served by any registry: one player option (category, name, value). */
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    private int category;
    private String name;
    private Object value;

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public VideoOptionModel(int category, String name, String value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
