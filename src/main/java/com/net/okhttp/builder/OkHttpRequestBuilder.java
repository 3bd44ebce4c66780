/*
 * Collects the method, address parts, tag, authorization flag, parameters and files through
 * chained setters; build turns them into a RequestCall. At build time the parameters are flattened
 * into ordered string key/value pairs and the address is chosen, so a later change to APP_URL
 * affects later builds.
 */
package com.net.okhttp.builder;

import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.request.RequestCall;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数的收集；地址在 build() 时才确定（host 未设置时取 OkHttpUtils.APP_URL），同一个 builder 可多次 build
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    private final String method;
    private String host;
    private String path = "";
    private String url;
    private Object tag;
    private boolean hasAuthorization = true;
    /**
     * LinkedHashMap keeps parameters in insertion order; adding an existing key replaces its value
     * but keeps its first position.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    /**
     * Each entry is a name, a filename and a File, added by PostFormBuilder.
     */
    protected final List<Object[]> files = new ArrayList<>();

    OkHttpRequestBuilder(String method) {
        this.method = method;
    }

    /**
     * Returns this as the subclass type, so chained calls keep the concrete builder.
     */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setHost(String host) {
        this.host = host;
        return self();
    }

    public T setPath(String path) {
        this.path = path;
        return self();
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T setHasAuthorization(boolean hasAuthorization) {
        this.hasAuthorization = hasAuthorization;
        return self();
    }

    public T addParams(String key, Object value) {
        params.put(key, value);
        return self();
    }

    public RequestCall build() {
        List<String[]> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            flatten(e.getKey(), e.getValue(), list);
        }
        // A full url wins. Otherwise host, or APP_URL when host is null, is followed by path, e.g.
        // host "H" and path "/p" give "H/p".
        String u = url != null ? url : (host != null ? host : OkHttpUtils.APP_URL) + path;
        // The file list is copied, so a later addFile or clearAllFile call does not change a
        // request already built.
        return new RequestCall(method, u, tag, hasAuthorization, list, new ArrayList<>(files));
    }

    //null 不发送；数组、List 为 key[i]，Map 为 key[k]，逐层展开
    private static void flatten(String key, Object value, List<String[]> out) {
        if (value == null) {
            return;
        }
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Nested values produce bracketed keys, e.g. key a with map {b: [1, 2]} gives
                // a[b][0]=1 and a[b][1]=2.
                flatten(key + "[" + e.getKey() + "]", e.getValue(), out);
            }
        } else if (value instanceof Iterable) {
            int i = 0;
            for (Object o : (Iterable<?>) value) {
                flatten(key + "[" + i++ + "]", o, out);
            }
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                flatten(key + "[" + i + "]", Array.get(value, i), out);
            }
        } else {
            // Leaf values are turned into strings with String.valueOf.
            out.add(new String[]{key, String.valueOf(value)});
        }
    }
}
