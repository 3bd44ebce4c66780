/*
 * Holds one shared OkHttpClient and a main-thread executor, and hands out new builders for GET,
 * POST, PUT and DELETE. initClient replaces the instance with the given client, and getInstance
 * creates a default one on first use. Builders read APP_URL at build time, so it must be set
 * before building requests that rely on it.
 */
package com.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.builder.OtherRequestBuilder;
import com.net.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * 网络请求入口：持有共用的 OkHttpClient 与主线程回调执行器
 */
public class OkHttpUtils {
    //服务器地址 http[s]://host[:port]，登录前为 ""
    public static String APP_URL = "";
    public static String APP_client_id = "";
    public static String APP_secret = "";

    /**
     * Volatile, so an instance built on one thread is seen by the others when getInstance checks
     * it without locking.
     */
    private static volatile OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Executor mDelivery;

    private OkHttpUtils(OkHttpClient client) {
        mOkHttpClient = client;
        final Handler handler = new Handler(Looper.getMainLooper());
        // Posts each command to a Handler on the main Looper, so callbacks run on the UI thread in
        // the order they are posted.
        mDelivery = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    public static synchronized OkHttpUtils initClient(OkHttpClient client) {
        // Each call replaces the instance; a null client gets a default OkHttpClient.
        mInstance = new OkHttpUtils(client != null ? client : new OkHttpClient());
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        // Creates an instance with a default client if initClient was never called.
        return mInstance != null ? mInstance : initClient(null);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    //主线程执行
    public Executor getDelivery() {
        return mDelivery;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static OtherRequestBuilder put() {
        return new OtherRequestBuilder("PUT");
    }

    public static OtherRequestBuilder delete() {
        return new OtherRequestBuilder("DELETE");
    }

    public void cancelTag(Object tag) {
        Dispatcher dispatcher = mOkHttpClient.dispatcher();
        // Queued and running calls are gathered into one list so both are checked.
        List<Call> calls = new ArrayList<>(dispatcher.queuedCalls());
        calls.addAll(dispatcher.runningCalls());
        for (Call call : calls) {
            // Matches the request tag with equals; a null tag cancels nothing.
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelAllCall() {
        mOkHttpClient.dispatcher().cancelAll();
    }
}
