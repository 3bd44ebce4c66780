/*
 * Holds one scoring entry: creator and user ids, a score total, a comment, the user's name and
 * avatar, and two creation-time texts, each a plain property with a getter and setter and no
 * logic.
 */
package com.quamevio.smartcampus.bean.data;

public class NetworkTeachingScoreListBean {

    private int create_id;
    private int uid;
    /**
     * The total is a String, so arithmetic or ordering by value needs parsing first; compared as
     * text, "10" sorts before "9".
     */
    private String sum_score;
    private String comment;
    private String user_name;
    private String avatar_path;
    private String create_time;
    /**
     * Kept apart from create_time; both are independent Strings and nothing here keeps them in
     * step.
     */
    private String _create_time;

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getSum_score() {
        return sum_score;
    }

    public void setSum_score(String sum_score) {
        this.sum_score = sum_score;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String get_create_time() {
        return _create_time;
    }

    public void set_create_time(String _create_time) {
        this._create_time = _create_time;
    }
}
