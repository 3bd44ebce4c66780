/*
 * Checked exception that carries an ImConnectCode next to its message, so callers can branch on
 * the kind of failure without parsing text.
 */
package com.quamevio.smartcampus.service;

public class ImConnectException extends Exception {
    public enum ImConnectCode {
        //app未登录
        appNoLogin,
        //未连接
        conn_null,
        //未登录（IMmsg）
        noLogin,
        failure
    }

    private ImConnectCode imConnectCode;

    public ImConnectException(ImConnectCode imConnectCode, String msg) {
        super(msg);
        this.imConnectCode = imConnectCode;
    }

    public ImConnectCode getImConnectCode() {
        return imConnectCode;
    }

}
