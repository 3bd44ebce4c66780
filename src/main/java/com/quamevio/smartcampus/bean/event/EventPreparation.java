/*
 * Immutable event payload with an int type and a preparation id, both taken from the only
 * constructor.
 */
package com.quamevio.smartcampus.bean.event;

public class EventPreparation {
    private int type = 0;
    private int prepare_id;

    public EventPreparation(int type, int prepare_id) {
        this.type = type;
        this.prepare_id = prepare_id;
    }

    public int getType() {
        return type;
    }

    public int getPrepare_id() {
        return prepare_id;
    }
}
