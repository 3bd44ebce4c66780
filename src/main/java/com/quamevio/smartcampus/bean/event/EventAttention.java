/*
 * Event payload pairing a user id with a boolean attention flag; both are set at construction and
 * can be changed later through the setters.
 */
package com.quamevio.smartcampus.bean.event;

public class EventAttention {

    private String userId;
    private boolean isAtten;

    public EventAttention(String userId, boolean isAtten) {
        this.userId = userId;
        this.isAtten = isAtten;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public boolean isAtten() {
        return isAtten;
    }

    public void setAtten(boolean atten) {
        isAtten = atten;
    }
}
