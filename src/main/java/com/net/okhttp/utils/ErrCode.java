/*
 * Lists request outcome codes. Each constant holds a fixed numeric code and a settable data-code
 * string, which every user of that constant shares.
 */
package com.net.okhttp.utils;

public enum ErrCode {
    SUCCESS(900),
    NET_ERR(903),
    NET_cancle(904),
    NET_Request_fail(906),
    NET_err_data(907),
    NET_login_invalid(400004),
    ;

    int code;

    public int getCode() {
        return code;
    }

    String dataCode = "";

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    ErrCode(int code) {
        this.code = code;
    }

}
