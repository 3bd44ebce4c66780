/*
 * Describes one entry of a followed-user feed: creator id, name and avatar, a long creation
 * timestamp and a title. It also carries resource details (type, picture, detail type and name),
 * plus a content id and an m3u8 status code.
 */
package com.quamevio.smartcampus.bean.data;

public class DiscoverAttenBean {
    private int create_id;
    private String name;
    private String avatar;
    /**
     * A long, so it can hold values past the int range. It is 0 when never set.
     */
    private long create_time_stamp;
    private String title;
    /**
     * res_type and res_detailType are separate int codes, and nothing here links one to the other.
     * Both read 0 when absent.
     */
    private int res_type;
    private String res_picture;
    /**
     * Mixed-case name, unlike its snake_case neighbours. The accessors getRes_detailType and
     * setRes_detailType expose it as res_detailType to name-based binders.
     */
    private int res_detailType;
    private String res_name;
    private int content_id;
    /**
     * Plain int stored as given.
     */
    private int status_m3u8;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getCreate_time_stamp() {
        return create_time_stamp;
    }

    public void setCreate_time_stamp(long create_time_stamp) {
        this.create_time_stamp = create_time_stamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRes_type() {
        return res_type;
    }

    public void setRes_type(int res_type) {
        this.res_type = res_type;
    }

    public String getRes_picture() {
        return res_picture;
    }

    public void setRes_picture(String res_picture) {
        this.res_picture = res_picture;
    }

    public int getRes_detailType() {
        return res_detailType;
    }

    public void setRes_detailType(int res_detailType) {
        this.res_detailType = res_detailType;
    }

    public String getRes_name() {
        return res_name;
    }

    public void setRes_name(String res_name) {
        this.res_name = res_name;
    }

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public int getStatus_m3u8() {
        return status_m3u8;
    }

    public void setStatus_m3u8(int status_m3u8) {
        this.status_m3u8 = status_m3u8;
    }
}
