/*
 * Holds seven fields, ints and strings, with plain getters and setters and no other logic.
 */
package com.quamevio.smartcampus.bean;

public class UserDiaryBean {
    private int id;
    private String name;
    private String profile;
    /**
     * Stored as given; nothing here computes it from profile, so the two values can disagree.
     */
    private int profile_length;
    private int authority;
    private int clicks;
    /**
     * Kept as a raw string; no parsing or formatting happens in this class.
     */
    private String create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public int getProfile_length() {
        return profile_length;
    }

    public void setProfile_length(int profile_length) {
        this.profile_length = profile_length;
    }

    public int getAuthority() {
        return authority;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
