/*
 * Groups a name with a list of LessPreResData items and appends to that list, refusing a local
 * item whose file path already appears among the list's local items.
 */
package com.quamevio.smartcampus.bean.data;

import java.util.List;

public class SelectResoureBean {

    String name;
    /**
     * Starts null: call setResourceDataList with a list before either add method, or the add
     * throws NullPointerException.
     */
    private List<LessPreResData> resourceDataList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<LessPreResData> getResourceDataList() {
        return resourceDataList;
    }

    public void setResourceDataList(List<LessPreResData> resourceDataList) {
        this.resourceDataList = resourceDataList;
    }

    /**
     * Appends every given item with no path check, so duplicates can enter this way.
     */
    public void addResourceDataList(List<LessPreResData> resourceData) {
        this.resourceDataList.addAll(resourceData);
    }

    /**
     * Only local items are checked, and only against local items; for example, with a local /a.jpg
     * already listed, adding another local /a.jpg returns false and adds nothing, while any
     * non-local item is appended and returns true.
     */
    public boolean addItemResourceData(LessPreResData resourceData) {
        if (resourceData.isLocal()) {
            for (LessPreResData data : resourceDataList) {
                //如果选择的是本地数据，检测列表已存在的本地数据中是否有相同路径的，路径一样就不再添加
                if (data.isLocal()) {
                    if (data.getFile().getPath().equals(resourceData.getFile().getPath())) {
                        return false;
                    }
                }
            }
        }
        this.resourceDataList.add(resourceData);
        return true;
    }
}
