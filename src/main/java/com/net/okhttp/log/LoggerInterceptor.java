/*
 * OkHttp interceptor that logs each request and its response under one tag through L.e, and passes
 * the response on unchanged.
 */
package com.net.okhttp.log;

import com.net.okhttp.utils.L;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录请求（方法、地址、头）与响应（状态码、正文前 64KB）
 */
public class LoggerInterceptor implements Interceptor {
    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        L.e(tag, request.method() + " " + request.url() + "\n" + request.headers());
        Response response = chain.proceed(request);
        // peekBody copies at most 64 KB of the body, so the caller can still read the full body
        // afterwards.
        L.e(tag, response.code() + " " + request.url() + "\n" + response.peekBody(64 * 1024).string());
        return response;
    }
}
