package com.quamevio.smartcampus.bean.event;

/**
 * Event carrying a resId, fixed at construction and never changed.
 */
public class EventVideoPlayComplete {
    private String resId;

    public EventVideoPlayComplete(String resId) {
        this.resId = resId;
    }

    public String getResId() {
        return resId;
    }
}
