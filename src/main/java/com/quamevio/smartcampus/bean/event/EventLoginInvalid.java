/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.quamevio.smartcampus.bean.event;

/**
 * Describe:登录过去通知
 */
public class EventLoginInvalid {
    public EventLoginInvalid() {
    }

}
