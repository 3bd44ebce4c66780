/*
 * Describes one app entry with string id, name, logo path, url and type id, plus an int is_bind
 * value. Each field is exposed through a getter and setter named after it.
 */
package com.quamevio.smartcampus.bean.data;

public class AppModelBean {
    private String id;
    private String name;
    private String logo_path;
    private String url;
    /**
     * Stored as an int rather than a boolean, so any integer value passes through unchecked. It
     * reads 0 when never set.
     */
    private int is_bind;
    private String app_type_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo_path() {
        return logo_path;
    }

    public void setLogo_path(String logo_path) {
        this.logo_path = logo_path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(int is_bind) {
        this.is_bind = is_bind;
    }

    public String getApp_type_id() {
        return app_type_id;
    }

    public void setApp_type_id(String app_type_id) {
        this.app_type_id = app_type_id;
    }
}
