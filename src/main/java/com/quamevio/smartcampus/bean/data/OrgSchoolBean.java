/*
 * Holds one school record: an int id, plus name, wide_url and app_code as Strings, each with a
 * plain getter and setter.
 */
package com.quamevio.smartcampus.bean.data;

public class OrgSchoolBean {
    private int id;
    private String name;
    /**
     * wide_url is stored as given, and nothing here checks that it is a well-formed URL.
     */
    private String wide_url;
    private String app_code;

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

    public String getWide_url() {
        return wide_url;
    }

    public void setWide_url(String wide_url) {
        this.wide_url = wide_url;
    }

    public String getApp_code() {
        return app_code;
    }

    public void setApp_code(String app_code) {
        this.app_code = app_code;
    }
}
