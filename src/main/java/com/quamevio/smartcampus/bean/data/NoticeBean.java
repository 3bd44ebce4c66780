/*
 * Holds one notice summary as six independently settable fields, with a plain getter and setter
 * for each and no validation or derived values.
 */
package com.quamevio.smartcampus.bean.data;

public class NoticeBean {
    /**
     * The id is an int, so it reads 0 until setId is called, while the String fields start as
     * null.
     */
    private int id;
    private String name;
    private String category_name;
    /**
     * The creation time is kept as text, and nothing here parses or checks its format.
     */
    private String create_time;
    private String create_name;
    private String username;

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

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_name() {
        return create_name;
    }

    public void setCreate_name(String create_name) {
        this.create_name = create_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
