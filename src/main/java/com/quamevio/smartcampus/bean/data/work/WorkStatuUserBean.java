/*
 * Holds one work's completion status across a class: three counts and three lists of WorkUserBean,
 * for the whole class, for those who succeeded and for those who did not. Fields are set and
 * returned as given.
 */
package com.quamevio.smartcampus.bean.data.work;

import java.util.List;

public class WorkStatuUserBean {

    /**
     * The counts are independent of the lists, so success_count need not match the size of success
     * and all_count need not equal the other two counts added.
     */
    private int success_count;
    private int un_success_count;
    private int all_count;
    private List<WorkUserBean> class_list;
    private List<WorkUserBean> success;
    private List<WorkUserBean> un_success;

    public int getSuccess_count() {
        return success_count;
    }

    public void setSuccess_count(int success_count) {
        this.success_count = success_count;
    }

    public int getUn_success_count() {
        return un_success_count;
    }

    public void setUn_success_count(int un_success_count) {
        this.un_success_count = un_success_count;
    }

    public int getAll_count() {
        return all_count;
    }

    public void setAll_count(int all_count) {
        this.all_count = all_count;
    }

    public List<WorkUserBean> getClass_list() {
        return class_list;
    }

    public void setClass_list(List<WorkUserBean> class_list) {
        this.class_list = class_list;
    }

    public List<WorkUserBean> getSuccess() {
        return success;
    }

    public void setSuccess(List<WorkUserBean> success) {
        this.success = success;
    }

    public List<WorkUserBean> getUn_success() {
        return un_success;
    }

    public void setUn_success(List<WorkUserBean> un_success) {
        this.un_success = un_success;
    }
}
