/*
 * Event payload holding a sender id, an unread count and a group-chat flag.
 */
package com.quamevio.smartcampus.bean.event;

public class EventReadCount {

    public int send_id;
    public int no_read_count;
    private boolean isGroupChat;

    public EventReadCount() {
        // The no-argument form sets send_id to -3 rather than leaving it at 0; the other
        // constructors store the id they are given.
        send_id = -3;
    }

    public EventReadCount(int send_id) {
        this.send_id = send_id;
    }

    public EventReadCount(int send_id, int no_read_count) {
        this.send_id = send_id;
        this.no_read_count = no_read_count;
    }

    public boolean isGroupChat() {
        return isGroupChat;
    }

    public void setGroupChat(boolean groupChat) {
        isGroupChat = groupChat;
    }
}
