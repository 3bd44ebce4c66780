/*
 * Holds an id, a name and an int score. StandardItemChild keeps a list of these, and nothing here
 * sums or bounds the score.
 */
package com.quamevio.smartcampus.bean.data;

public class StandardItem {
    private int id;
    private String name;
    private int score;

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
}
