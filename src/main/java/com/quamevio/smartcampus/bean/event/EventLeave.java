/*
 * Read-only event payload pairing a string id with an int status code; the no-argument constructor
 * leaves id null and the code 0.
 */
package com.quamevio.smartcampus.bean.event;

public class EventLeave {
    private String id;
    private int status_code;

    public EventLeave() {
    }

    public EventLeave(String id, int status_code) {
        this.id = id;
        this.status_code = status_code;
    }

    public String getId() {
        return id;
    }

    public int getStatus_code() {
        return status_code;
    }
}
