package com.net.beanbase;

import java.util.List;

public class ListBean<T> extends Bean {
    //字段不叫 data：Kotlin 的 .data 会被泛型类中同名的私有字段挡住；fastjson 按 getData/setData 对应 "data"
    private List<T> list;

    public List<T> getData() {
        return list;
    }

    public void setData(List<T> data) {
        this.list = data;
    }
}
