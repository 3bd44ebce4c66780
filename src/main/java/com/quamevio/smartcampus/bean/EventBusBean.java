/*
 * Carries two strings, type and data, with plain getters and setters and no checks.
 */
package com.quamevio.smartcampus.bean;

public class EventBusBean {
    private String type;
    private String data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
