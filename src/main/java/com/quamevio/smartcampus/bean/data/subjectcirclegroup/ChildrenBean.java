/*
 * Models one node of a reply tree: an id, a parent id, the creator's id and name, text content,
 * answer and favourite fields, and a list of child nodes of the same type. The recursive children
 * field lets a node hold replies to any depth. All members are plain accessors with no validation.
 */
package com.quamevio.smartcampus.bean.data.subjectcirclegroup;

import java.util.List;

public class ChildrenBean {
    private int id;
    /**
     * pid is a plain int defaulting to 0. Nothing here checks that it matches the id of the node
     * whose children list holds this one.
     */
    private int pid;
    private int create_id;
    private String create_name;
    private String content;
    private int is_answer;
    private String answer_user_name;
    private int is_fav;
    private int fav_num;
    /**
     * Leaf nodes keep null here unless a list is set, so a walk over the tree must treat null and
     * empty alike as no children. getChildren returns the live list, not a copy.
     */
    private List<ChildrenBean> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public String getCreate_name() {
        return create_name;
    }

    public void setCreate_name(String create_name) {
        this.create_name = create_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_answer() {
        return is_answer;
    }

    public void setIs_answer(int is_answer) {
        this.is_answer = is_answer;
    }

    public String getAnswer_user_name() {
        return answer_user_name;
    }

    public void setAnswer_user_name(String answer_user_name) {
        this.answer_user_name = answer_user_name;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public int getFav_num() {
        return fav_num;
    }

    public void setFav_num(int fav_num) {
        this.fav_num = fav_num;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }
}
