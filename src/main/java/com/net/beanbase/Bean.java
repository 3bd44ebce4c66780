/*
 * Base of the response beans, holding the status, code and message, which subclasses extend with a
 * data field.
 */
package com.net.beanbase;

/**
 * 服务器返回的外层结构：{"status":"success","code":200,"msg":"","data":...}，data 由子类声明
 */
public class Bean {
    private String status;
    private String code;
    //可能是字符串，也可能是错误信息数组
    private Object msg = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    //请求是否成功
    public boolean isRequstSuccess() {
        // Success depends only on status, compared case-insensitively; code is not checked, and a
        // null status counts as failure.
        return "success".equalsIgnoreCase(status);
    }
}
