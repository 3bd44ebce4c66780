package com.net.beanbase;

/**
 * 分页列表：data 为 {page_index, page_max, data_sum, data:[]}
 */
public class DataBeanList<T> extends Bean {
    //字段不叫 data：Kotlin 的 .data 会被泛型类中同名的私有字段挡住；fastjson 按 getData/setData 对应 "data"
    private BeanDataData<T> page;

    public BeanDataData<T> getData() {
        return page;
    }

    public void setData(BeanDataData<T> data) {
        this.page = data;
    }
}
