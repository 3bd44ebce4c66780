/*
 * Describes a contact by id, name and avatar path. It can be built empty or filled in one
 * constructor call.
 */
package com.quamevio.smartcampus.bean.data;

public class BeanContacts {
    private String id;
    private String name;
    private String avatar_path;

    /**
     * Leaves all three fields null, so a caller can fill them through the setters afterwards.
     */
    public BeanContacts() {
    }

    public BeanContacts(String id, String name, String avatar_path) {
        this.id = id;
        this.name = name;
        this.avatar_path = avatar_path;
    }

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

    public String getAvatar_path() {
        return avatar_path;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
    }
}
