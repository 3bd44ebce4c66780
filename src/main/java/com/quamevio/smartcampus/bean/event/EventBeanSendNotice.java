/*
 * Immutable event payload holding one int id, fixed at construction.
 */
package com.quamevio.smartcampus.bean.event;

public class EventBeanSendNotice {

    private int id;

    public EventBeanSendNotice(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
