/*
 * Holds one prepared request and runs it through a per-call OkHttp client derived from the shared
 * one. request() turns the method, URL, parameters and files into an OkHttp Request. newCall
 * applies the timeout overrides and, for authorized calls, adds an interceptor that fetches an
 * access token when none is held and retries once after a 401. The callback form enqueues the
 * call, maps each outcome to an ErrCode, and posts it through deliver. execute() returns the raw
 * Response.
 */
package com.net.okhttp.request;

import android.text.TextUtils;

import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.callback.Callback;
import com.net.okhttp.utils.ErrCode;
import com.quamevio.smartcampus.comment.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 一次请求：execute(Callback) 异步，execute() 同步。带授权的请求在没有 access token 或返回 401 时
 * 先向同一服务器的 /accessToken 取 token，再发送（401 时重发一次）
 */
public class RequestCall {
    private final String method;
    private final String url;
    private final Object tag;
    private final boolean hasAuthorization;
    /**
     * Each entry is a name and value pair.
     */
    private final List<String[]> params;
    /**
     * Each entry holds a form field name, a file name and a File, in that order.
     */
    private final List<Object[]> files;
    /**
     * Values are in milliseconds. newCall applies only values above zero; otherwise the shared
     * client's timeout stays, and zero is the default.
     */
    private long connTimeOut, readTimeOut, writeTimeOut;

    public RequestCall(String method, String url, Object tag, boolean hasAuthorization, List<String[]> params, List<Object[]> files) {
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.hasAuthorization = hasAuthorization;
        this.params = params;
        this.files = files;
    }

    public RequestCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        writeTimeOut = ms;
        return this;
    }

    //地址无效时抛 IllegalArgumentException
    private Request request() {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("请求地址错误：" + url);
        }
        Request.Builder builder = new Request.Builder().tag(tag);
        // Only an exact "GET" puts parameters in the query string. Every other method sends them
        // in a body, so the method must be an upper-case verb that OkHttp accepts with a body.
        if (method.equals("GET")) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (String[] p : params) {
                // addQueryParameter percent-encodes both the name and the value, and keeps any
                // query already present in the URL.
                urlBuilder.addQueryParameter(p[0], p[1]);
            }
            return builder.url(urlBuilder.build()).build();
        }
        RequestBody body;
        // Without files, a url-encoded form is sent. With any file, the body becomes multipart
        // form data that carries both the plain fields and the files.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : params) {
                form.add(p[0], p[1]);
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] p : params) {
                multi.addFormDataPart(p[0], p[1]);
            }
            for (Object[] f : files) {
                // Each file is sent as application/octet-stream. The casts require the name, file
                // name, File layout of each entry.
                multi.addFormDataPart((String) f[0], (String) f[1],
                        RequestBody.create(MediaType.parse("application/octet-stream"), (File) f[2]));
            }
            body = multi.build();
        }
        // An empty parameter list still yields an empty form body, so non-GET methods get a body.
        return builder.url(httpUrl).method(method, body).build();
    }

    private Call newCall(Request request) {
        // newBuilder shares the base client's connection pool and dispatcher, so per-call timeouts
        // and the auth interceptor do not create new pools.
        OkHttpClient.Builder builder = OkHttpUtils.getInstance().getOkHttpClient().newBuilder();
        if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        if (hasAuthorization) {
            // Added as an application interceptor, which may call proceed more than once, as the
            // 401 retry needs.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request r = chain.request();
                    String token = AppManager.getAccessToken();
                    // With no token yet, one is fetched before the first attempt. The empty value
                    // is passed as the stale token, so refreshToken treats it as unchanged unless
                    // another request has meanwhile stored one.
                    if (TextUtils.isEmpty(token)) {
                        token = refreshToken(r.url(), token);
                    }
                    // authorize reads its header values from AppManager each time it is called, so
                    // a request rebuilt after a refresh picks up whatever AppManager now returns.
                    Response response = chain.proceed(authorize(r));
                    // There is only one retry. A second 401 is returned like any other
                    // unsuccessful response, which execute(Callback) reports as a request failure.
                    if (response.code() == 401) {
                        // The first response is closed before proceeding again, so its body and
                        // connection are not held.
                        response.close();
                        // token is the value this request used. If another request has already
                        // replaced it, refreshToken returns at once without fetching again.
                        refreshToken(r.url(), token);
                        response = chain.proceed(authorize(r));
                    }
                    return response;
                }
            });
        }
        return builder.build().newCall(request);
    }

    private static Request authorize(Request r) {
        // header replaces any existing value with the same name rather than adding a second one.
        Request.Builder b = r.newBuilder().header(AppManager.getAuthorizationKey(), AppManager.getAuthorization());
        if (!TextUtils.isEmpty(AppManager.getAppCode())) {
            b.header(AppManager.getAppCodeHeaderKey(), AppManager.getAppCode());
        }
        return b.build();
    }

    //同时失效的多个请求只取一次：token 已被别的请求换过时直接用新的
    private static synchronized String refreshToken(HttpUrl url, String stale) throws IOException {
        // Example: requests A and B both get a 401 with token t1. A enters, fetches t2 and leaves.
        // B then sees that t2 differs from t1 and returns t2 without fetching.
        if (!AppManager.getAccessToken().equals(stale)) {
            return AppManager.getAccessToken();
        }
        Response response = OkHttpUtils.get().url(url.resolve("/accessToken").toString()).setHasAuthorization(false)
                .addParams("client_id", OkHttpUtils.APP_client_id)
                .addParams("secret", OkHttpUtils.APP_secret).build().execute();
        try {
            JSONObject json = new JSONObject(response.body().string());
            // The token is stored only when the HTTP status is 2xx and the body's message is
            // "success". Otherwise the old value stays and the caller proceeds with it.
            if (response.isSuccessful() && "success".equals(json.optString("message"))) {
                AppManager.setAuthorization(json.getString("access_token"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            response.close();
        }
        return AppManager.getAccessToken();
    }

    public Response execute() throws IOException {
        Request request;
        try {
            request = request();
        } catch (IllegalArgumentException e) {
            // Converting to IOException keeps a single checked failure type for callers of the
            // synchronous form.
            throw new IOException(e.getMessage(), e);
        }
        return newCall(request).execute();
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        Request request;
        try {
            request = request();
        } catch (IllegalArgumentException e) {
            // onBefore still runs, with a null request, so the callback sees the same
            // onBefore-then-onAfter pair as on the other paths.
            callback.onBefore(null, 0);
            deliver(callback, ErrCode.NET_Request_fail, e.getMessage(), "", null);
            return;
        }
        callback.onBefore(request, 0);
        // OkHttp runs both handlers below on its dispatcher threads, and deliver moves the outcome
        // to the delivery executor.
        newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call also lands here, so isCanceled separates a cancellation from a
                // network error.
                if (call.isCanceled()) {
                    deliver(callback, ErrCode.NET_cancle, "请求已取消", "", null);
                } else {
                    deliver(callback, ErrCode.NET_ERR, "网络连接失败，请检查网络", "", null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Non-2xx statuses are reported without parsing the body, with the status code
                    // in the message, for example 请求失败：500.
                    if (!response.isSuccessful()) {
                        deliver(callback, ErrCode.NET_Request_fail, "请求失败：" + response.code(), "", null);
                        return;
                    }
                    Object result = callback.parseNetworkResponse(response, 0);
                    if (result == null) {
                        deliver(callback, ErrCode.NET_err_data, "数据异常", "", null);
                    } else if (result instanceof Bean && !((Bean) result).isRequstSuccess()) {
                        Bean bean = (Bean) result;
                        String code = String.valueOf(bean.getCode());
                        deliver(callback, code.equals(String.valueOf(ErrCode.NET_login_invalid.getCode()))
                                ? ErrCode.NET_login_invalid : ErrCode.NET_err_data, text(bean.getMsg()), code, null);
                    } else {
                        // Success keeps the parsed object. For a Bean, its msg becomes the
                        // message; for other types, the message is empty.
                        deliver(callback, ErrCode.SUCCESS, result instanceof Bean ? text(((Bean) result).getMsg()) : "", "", result);
                    }
                } catch (Exception e) {
                    // Exceptions from parsing, including a body read broken off by a cancel, are
                    // reported as a cancellation when the call was cancelled and as a parse
                    // failure otherwise.
                    if (call.isCanceled()) {
                        deliver(callback, ErrCode.NET_cancle, "请求已取消", "", null);
                    } else {
                        deliver(callback, ErrCode.NET_err_data, "数据解析失败", "", null);
                    }
                } finally {
                    // The response is closed after parsing on every path, so parseNetworkResponse
                    // must finish reading the body before it returns.
                    response.close();
                }
            }
        });
    }

    /**
     * Turns a possibly null message into text, using "" for null.
     */
    private static String text(Object msg) {
        return msg == null ? "" : msg.toString();
    }

    //主线程：成功时先 onResponse，再 onAfter；失败只 onAfter
    @SuppressWarnings("unchecked")
    private static void deliver(final Callback callback, final ErrCode errCode, final String msg, final String dataCode, final Object result) {
        // Both callbacks run inside one posted task, with onResponse before onAfter.
        OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                ErrCode code = errCode;
                String message = text(msg);
                if (code == ErrCode.SUCCESS) {
                    try {
                        // The raw call goes through the generic bridge method, which casts result
                        // to the callback's T.
                        callback.onResponse(result, 0);
                    } catch (ClassCastException e) {
                        //回调声明的类型与解析结果不符（如未写泛型参数的 AppGenericsCallback）
                        code = ErrCode.NET_err_data;
                        message = "数据解析失败";
                    }
                }
                // dataCode is set just before onAfter so the callback can read the server's code
                // there. It is "" except for failed Bean results.
                code.setDataCode(dataCode);
                callback.onAfter(0, code, message);
            }
        });
    }
}
