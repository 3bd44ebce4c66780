/*
 * Holds one attachment: an id, a name, a storage path, an int file_type and a postfix string, with
 * plain getters and setters and no checks.
 */
package com.quamevio.smartcampus.bean.data;

public class LessonAccessoryBean {
    private int id;
    private String name;
    private String path;
    /**
     * file_type and postfix are stored separately; nothing here derives one from the other or
     * keeps them in agreement.
     */
    private int file_type;
    private String postfix;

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getFile_type() {
        return file_type;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public String getPostfix() {
        return postfix;
    }

    public void setPostfix(String postfix) {
        this.postfix = postfix;
    }
}
