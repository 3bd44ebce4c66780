/*
 * Pairs a user's id, name and avatar path with two ints, user_score and question_total_score, all
 * read and written through plain accessors.
 */
package com.quamevio.smartcampus.bean.data;

public class UserScoreBean {
    private int user_id;
    private String name;
    private String avatar_path;
    /**
     * Nothing ties user_score to question_total_score. A score above the total, or a total of 0,
     * is stored unchanged, so any ratio computed from them must guard against division by zero
     * itself.
     */
    private int user_score;
    private int question_total_score;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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

    public int getUser_score() {
        return user_score;
    }

    public void setUser_score(int user_score) {
        this.user_score = user_score;
    }

    public int getQuestion_total_score() {
        return question_total_score;
    }

    public void setQuestion_total_score(int question_total_score) {
        this.question_total_score = question_total_score;
    }
}
