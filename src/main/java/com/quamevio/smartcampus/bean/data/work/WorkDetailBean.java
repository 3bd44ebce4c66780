/*
 * Holds the fields of one work item as plain mutable properties. Each private field has one getter
 * and one setter that store and return the value unchanged, with no validation, conversion or
 * derived values. The int fields read 0 until set and the String fields read null until set.
 * Nothing in the class ties fields together, so any consistency between them is up to whoever
 * fills the object.
 */
package com.quamevio.smartcampus.bean.data.work;

public class WorkDetailBean {
    private String name;
    /**
     * end_time is kept as a String and never parsed, so its format is whatever the setter
     * receives, and no date comparison happens here.
     */
    private String end_time;
    private String profile;
    private int type;
    /**
     * length and average are Strings too, so a caller needing numbers must parse them and cope
     * with null or non-numeric text.
     */
    private String length;
    private String average;
    private int user_answer_status;
    private String resourcename;
    private String picture;
    private int resource_id;
    private int status_m3u8;
    private int resource_file_type;
    private String resource_path;
    /**
     * complete_count and all_count are stored independently, and nothing checks that the first
     * stays within the second. Any ratio a caller derives must cope with an all_count of 0, which
     * is also its value before it is set.
     */
    private int complete_count;
    private int all_count;
    private int complete_status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public int getUser_answer_status() {
        return user_answer_status;
    }

    public void setUser_answer_status(int user_answer_status) {
        this.user_answer_status = user_answer_status;
    }

    public String getResourcename() {
        return resourcename;
    }

    public void setResourcename(String resourcename) {
        this.resourcename = resourcename;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getResource_id() {
        return resource_id;
    }

    public void setResource_id(int resource_id) {
        this.resource_id = resource_id;
    }

    public int getStatus_m3u8() {
        return status_m3u8;
    }

    public void setStatus_m3u8(int status_m3u8) {
        this.status_m3u8 = status_m3u8;
    }

    public int getResource_file_type() {
        return resource_file_type;
    }

    public void setResource_file_type(int resource_file_type) {
        this.resource_file_type = resource_file_type;
    }

    public String getResource_path() {
        return resource_path;
    }

    public void setResource_path(String resource_path) {
        this.resource_path = resource_path;
    }

    public int getComplete_count() {
        return complete_count;
    }

    public void setComplete_count(int complete_count) {
        this.complete_count = complete_count;
    }

    public int getAll_count() {
        return all_count;
    }

    public void setAll_count(int all_count) {
        this.all_count = all_count;
    }

    public int getComplete_status() {
        return complete_status;
    }

    public void setComplete_status(int complete_status) {
        this.complete_status = complete_status;
    }
}
