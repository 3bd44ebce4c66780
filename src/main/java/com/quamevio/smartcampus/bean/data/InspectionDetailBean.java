/*
 * A name/value pair of strings, both fixed by the constructor and then only read, since there are
 * no setters.
 */
package com.quamevio.smartcampus.bean.data;

public class InspectionDetailBean {
    private String name;
    private String value;

    public InspectionDetailBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
