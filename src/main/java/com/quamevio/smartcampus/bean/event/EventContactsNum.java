/*
 * Immutable event payload carrying one int total, set at construction.
 */
package com.quamevio.smartcampus.bean.event;

public class EventContactsNum {
    private int total;

    public EventContactsNum(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

}
