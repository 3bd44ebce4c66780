/*
 * Holds one page of a paged result: the page index, page count, total item count and the items.
 * JSON binds to the underscore-named getters and setters, not to the field names.
 */
package com.net.beanbase;

import java.util.List;

/**
 * 分页数据。字段名与 JSON 键不同：Kotlin 的 .data / .data_sum 会被泛型类中同名的私有字段挡住；fastjson 按 getter/setter 对应键
 */
public class BeanDataData<T> {
    private int pageIndex;
    private int pageMax;
    private int dataSum;
    private List<T> list;

    public int getPage_index() {
        return pageIndex;
    }

    public void setPage_index(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPage_max() {
        return pageMax;
    }

    public void setPage_max(int pageMax) {
        this.pageMax = pageMax;
    }

    public int getData_sum() {
        return dataSum;
    }

    public void setData_sum(int dataSum) {
        this.dataSum = dataSum;
    }

    /**
     * Bound to the nested "data" key; it holds this page's items.
     */
    public List<T> getData() {
        return list;
    }

    public void setData(List<T> data) {
        this.list = data;
    }
}
