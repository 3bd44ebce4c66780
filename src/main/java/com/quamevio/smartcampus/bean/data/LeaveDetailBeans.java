/*
 * Describes one leave record in detail: who created it, the leave style, start and end times as
 * text, the approver, content, a picture list, a status and a reason. It is a plain mutable holder
 * with no base type, checks or derived values. Its fields largely overlap the list entry in
 * LeaveListBean but add approve_id and approve_name, and no code here converts one into the other.
 */
package com.quamevio.smartcampus.bean.data;

import java.util.List;

public class LeaveDetailBeans {
    private int id;
    private int create_id;
    private String name;
    private String avatar_path;
    private int leave_style;
    /**
     * Both times are Strings and are never parsed here, so nothing checks their format or that
     * start_time comes before end_time.
     */
    private String start_time;
    private String end_time;
    private int approve_id;
    private String approve_name;
    private String content;
    /**
     * May be null when never set, or empty; callers iterating it must handle both cases.
     */
    private List<String> picture;
    /**
     * Primitive int, so an unset status reads as 0; this class does not define what the codes
     * mean.
     */
    private int status;
    private String reason_content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
    }

    public int getLeave_style() {
        return leave_style;
    }

    public void setLeave_style(int leave_style) {
        this.leave_style = leave_style;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getApprove_id() {
        return approve_id;
    }

    public void setApprove_id(int approve_id) {
        this.approve_id = approve_id;
    }

    public String getApprove_name() {
        return approve_name;
    }

    public void setApprove_name(String approve_name) {
        this.approve_name = approve_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason_content() {
        return reason_content;
    }

    public void setReason_content(String reason_content) {
        this.reason_content = reason_content;
    }
}
