/*
 * Carries only a chat group room id as a String.
 */
package com.quamevio.smartcampus.bean.data;

public class BeanChatGroupRoom {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
