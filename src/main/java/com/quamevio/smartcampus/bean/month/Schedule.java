/*
 * Holds one schedule entry as plain mutable properties. It keeps an int id, the text, an int type
 * and flags, and start, end and creation times as Strings, along with the creator, a remark and
 * three lists of class, grade and role ids. Getters return the stored lists directly, so a caller
 * that changes a returned list changes this object's list. Nothing here parses the time strings or
 * checks that start precedes end.
 */
package com.quamevio.smartcampus.bean.month;

import java.util.List;

public class Schedule {
    private int id;
    private String content;
    private int type;
    /**
     * is_import and repeat are ints rather than booleans or enums, so any value a setter receives
     * is kept as is; both read 0 until set.
     */
    private int is_import;
    private int repeat;
    private String start_time;
    private String end_time;
    private String create_time;
    private String remark;
    private int create_id;
    private String create_name;
    /**
     * The id lists hold Strings while id and create_id are ints. The lists read null until set,
     * not empty.
     */
    private List<String> class_id;
    private List<String> grade_id;
    private List<String> role_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_import() {
        return is_import;
    }

    public void setIs_import(int is_import) {
        this.is_import = is_import;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public List<String> getClass_id() {
        return class_id;
    }

    public void setClass_id(List<String> class_id) {
        this.class_id = class_id;
    }

    public List<String> getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(List<String> grade_id) {
        this.grade_id = grade_id;
    }

    public List<String> getRole_id() {
        return role_id;
    }

    public void setRole_id(List<String> role_id) {
        this.role_id = role_id;
    }
}
