/*
 * Holds one entry with an id, name and score, plus a child list of StandardItem, which gives a
 * two-level tree.
 */
package com.quamevio.smartcampus.bean.data;

import java.util.List;

public class StandardItemChild {
    private int id;
    private String name;
    /**
     * This score is stored on its own and is not computed from the scores of the children.
     */
    private int score;
    private List<StandardItem> child;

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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<StandardItem> getChild() {
        return child;
    }

    public void setChild(List<StandardItem> child) {
        this.child = child;
    }
}
