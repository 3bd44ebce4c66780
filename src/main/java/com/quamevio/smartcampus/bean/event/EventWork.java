/*
 * Event carrying one name, set once by its constructor; there is no setter.
 */
package com.quamevio.smartcampus.bean.event;

public class EventWork {
    private String name;

    public EventWork(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
