/*
 * Mutable event payload that carries a single long id.
 */
package com.quamevio.smartcampus.bean.event;

public class DownloadCountEvent {

    long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
