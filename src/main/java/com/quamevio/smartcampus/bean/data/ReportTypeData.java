/*
 * Holds a report type whose values enter only through the three-argument constructor, since no
 * setters exist.
 */
package com.quamevio.smartcampus.bean.data;

public class ReportTypeData {
    /**
     * Leaves id and i_s at 0 and name null, with no way to change them afterwards.
     */
    public ReportTypeData(){}
    public ReportTypeData(int id,String name,int iS){
        this.i_s = iS;
        this.id = id;
        this.name = name;
    }
    private int i_s;
    private int id;
    private String name;

    public int getI_s() {
        return i_s;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
