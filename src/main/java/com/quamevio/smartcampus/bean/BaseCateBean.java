/*
 * Holds three string fields, id, name and pid, with plain accessors. id and name are protected so
 * subclasses can use them directly; pid is reachable only through its accessors.
 */
package com.quamevio.smartcampus.bean;

public class BaseCateBean {
    protected String id;
    protected String name;
    private String pid;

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

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
