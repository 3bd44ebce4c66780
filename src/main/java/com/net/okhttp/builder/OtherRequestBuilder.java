/*
 * Shared request builder for a method name the caller gives; OkHttpUtils uses it for PUT and
 * DELETE.
 */
package com.net.okhttp.builder;

/**
 * PUT / DELETE，参数以 urlencoded 表单放在请求体中
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    public OtherRequestBuilder(String method) {
        super(method);
    }
}
