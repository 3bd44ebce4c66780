/*
 * Mutable event payload that describes a change to one conversation: a target id, a room id, a
 * group name, notice text, and flags for delete, pin to top, clear chat and quit group. The fields
 * are public and also have accessors, so callers may write them either way. Each flag stays false
 * and each string stays null unless a constructor or a setter sets it.
 */
package com.quamevio.smartcampus.bean.event;

public class EventConversation {
    public String toId;
    public boolean isDelete;
    public boolean isTop;
    public String roomId;
    public boolean isClearChat;
    public boolean isQuitGroup;
    public String groupName;
    public String groupNotify;

    public EventConversation() {
    }

    /**
     * Sets only toId; roomId and both group strings stay null and every flag stays false.
     */
    public EventConversation(String toId) {
        this.toId = toId;
    }

    public EventConversation(String toId, boolean isTop) {
        this.toId = toId;
        this.isTop = isTop;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isClearChat() {
        return isClearChat;
    }

    public void setClearChat(boolean clearChat) {
        isClearChat = clearChat;
    }

    public boolean isQuitGroup() {
        return isQuitGroup;
    }

    public void setQuitGroup(boolean quitGroup) {
        isQuitGroup = quitGroup;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNotify() {
        return groupNotify;
    }

    public void setGroupNotify(String groupNotify) {
        this.groupNotify = groupNotify;
    }
}
