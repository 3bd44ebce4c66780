/*
 * Carries an id, ic and name fixed by the constructor; since there are no setters, the private
 * fields are only read afterwards.
 */
package com.quamevio.smartcampus.bean.data;

public class IndexAddMenu {
    private int id;
    private int ic;
    private String name;

    public IndexAddMenu(int id, int ic, String name) {
        this.id = id;
        this.ic = ic;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getIc() {
        return ic;
    }

    public String getName() {
        return name;
    }
}
