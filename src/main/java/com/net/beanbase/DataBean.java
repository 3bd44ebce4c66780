package com.net.beanbase;

public class DataBean<T> extends Bean {
    //字段不叫 data：Kotlin 的 .data 会被泛型类中同名的私有字段挡住；fastjson 按 getData/setData 对应 "data"
    private T result;

    public T getData() {
        return result;
    }

    public void setData(T data) {
        this.result = data;
    }
}
