/*
 * Holds one child entry with String ids, a name and a boolean check field, each read and written
 * through its own accessor.
 */
package com.quamevio.smartcampus.bean.data;

public class OrgChildren {
    /**
     * id, school_id and period_id are Strings here, while several other beans in this package hold
     * their ids as int.
     */
    private String id;
    private String name;
    private String school_id;
    private String period_id;
    /**
     * check starts as false, and its getter follows the boolean naming form isCheck.
     */
    private boolean check;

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

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getPeriod_id() {
        return period_id;
    }

    public void setPeriod_id(String period_id) {
        this.period_id = period_id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
