/*
 * Wraps a list of message strings; msg stays null until setMsg is called.
 */
package com.quamevio.smartcampus.bean.data;

import java.util.List;

public class ReservationLiveErrorBean {
    private List<String> msg;

    public List<String> getMsg() {
        return msg;
    }

    public void setMsg(List<String> msg) {
        this.msg = msg;
    }
}
