/*
 * Describes a change to a note as a mutable object: its int id, its text and two independent
 * flags.
 */
package com.quamevio.smartcampus.bean.event;

public class EventNoteVideo {
    private int id;
    private String content;
    /**
     * modify and delete are separate booleans, both false until set. Nothing stops both from being
     * true, so a receiver decides which one wins.
     */
    private boolean modify;
    private boolean delete;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isModify() {
        return modify;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
