/*
 * Holds a partition's id, name, class_name and picture, all Strings stored unchanged by their
 * setters.
 */
package com.quamevio.smartcampus.bean.data;

public class PartitionNameBean {
    /**
     * This id is a String, while PartitionListItemChildren holds its id as an int, so values
     * cannot pass between the two without conversion.
     */
    private String id;
    private String name;
    private String class_name;
    private String picture;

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

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
