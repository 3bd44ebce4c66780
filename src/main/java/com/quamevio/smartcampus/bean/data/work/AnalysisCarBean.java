/*
 * Pairs a name with a task_record_detail list of AnalysisItemCardBean entries. The list is null
 * until set and is stored and returned by reference, not copied.
 */
package com.quamevio.smartcampus.bean.data.work;

import java.util.List;

public class AnalysisCarBean {
    private String name;
    private List<AnalysisItemCardBean> task_record_detail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AnalysisItemCardBean> getTask_record_detail() {
        return task_record_detail;
    }

    public void setTask_record_detail(List<AnalysisItemCardBean> task_record_detail) {
        this.task_record_detail = task_record_detail;
    }
}
