/*
 * Holds one live chat item: its kind as a LiveTalkType, the user name, the content and a retry
 * flag.
 */
package com.quamevio.smartcampus.bean.data;

public class LiveTalkData {
    private LiveTalkType talkType;
    private String userName;
    private String content;
    private boolean retry;

    public enum LiveTalkType {
        /**
         * The int codes 0, 1 and 2 match the constants' declaration order, so getType() and
         * ordinal() agree now; reordering the constants would change ordinal() but not getType().
         */
        RoomJoin(0), RoomTalk(1), RoomSystem(2);

        private final int type;

        LiveTalkType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public LiveTalkType getTalkType() {
        return talkType;
    }

    public void setTalkType(LiveTalkType talkType) {
        this.talkType = talkType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }
}
