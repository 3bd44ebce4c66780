/*
 * Selectable node for a category or organization tree built on BaseCateBean. It adds class and
 * grade links, a level, a check flag, a user-type flag and raw JSON children. Its tree name
 * prefers a non-empty rename over the stored org_tre_name.
 */
package com.quamevio.smartcampus.bean.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.quamevio.smartcampus.bean.BaseCateBean;

public class CateOrgBean extends BaseCateBean {
    private boolean isUserType;
    private String class_id;
    private String class_job;
    private String grade_id;
    private int level;

    private String rename;
    private String org_tre_name;
    /**
     * Children stay as a fastjson JSONArray; turning them into nodes is left to the caller.
     */
    private JSONArray children;
    private boolean check = false;

    public CateOrgBean() {
    }

    /**
     * Sets the inherited id and name; every other field keeps its default.
     */
    public CateOrgBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getRename() {
        return rename;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    /**
     * rename wins whenever it is non-empty: rename "Class 1" gives "Class 1", while a null or ""
     * rename falls back to org_tre_name. So the setter below can store a value this getter never
     * returns.
     */
    public String getOrg_tre_name() {
        if(TextUtils.isEmpty(rename)){
            return org_tre_name;
        }else {
            return rename;
        }
    }

    public void setOrg_tre_name(String org_tre_name) {
        this.org_tre_name = org_tre_name;
    }

    public JSONArray getChildren() {
        return children;
    }

    public void setChildren(JSONArray children) {
        this.children = children;
    }

    public boolean isUserType() {
        return isUserType;
    }

    public void setUserType(boolean userType) {
        isUserType = userType;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_job() {
        return class_job;
    }

    public void setClass_job(String class_job) {
        this.class_job = class_job;
    }
}
