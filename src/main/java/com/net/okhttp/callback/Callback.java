/*
 * Base for request callbacks: RequestCall turns the response into T with parseNetworkResponse,
 * passes a successful result to onResponse, and ends each request with onAfter carrying an ErrCode
 * and a message.
 */
package com.net.okhttp.callback;

import com.net.okhttp.utils.ErrCode;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * onBefore 在发起请求的线程；parseNetworkResponse 在工作线程；onResponse（仅成功时）和 onAfter（每个请求一次）在主线程
 */
public abstract class Callback<T> {
    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id, ErrCode errCode, String msg) {
    }

    /**
     * Runs on the worker thread. RequestCall reports any exception thrown here, or a null return,
     * as a data error.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws IOException;

    public abstract void onResponse(T response, int id);
}
