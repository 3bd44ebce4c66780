/*
 * Persists cookies per host in SharedPreferences and rebuilds them on each lookup. add merges a
 * response's cookies into the host's stored set and rewrites the host's name list. get reads that
 * set back, drops expired entries, and keeps only the cookies whose domain, path and secure rules
 * match the URL.
 */
package com.net.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie 保存在 SharedPreferences "CookiePrefsFile"：键为 host，值为以逗号连接的 cookie 名（name@domain），
 * 每个 cookie 存在 "cookie_" + 名 下（AppManager.clearCookies 按此格式清除）。每次都从文件读取
 */
public class PersistentCookieStore {
    private static final String COOKIE_PREFS = "CookiePrefsFile";
    private static final String COOKIE_NAME_PREFIX = "cookie_";
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns the host's live cookies keyed by name@domain, in stored order. Missing, unparsable
     * and expired entries are left out, and an empty name list yields an empty map.
     */
    private Map<String, Cookie> read(HttpUrl url) {
        Map<String, Cookie> cookies = new LinkedHashMap<>();
        String names = prefs.getString(url.host(), "");
        if (TextUtils.isEmpty(names)) {
            return cookies;
        }
        for (String name : TextUtils.split(names, ",")) {
            String value = prefs.getString(COOKIE_NAME_PREFIX + name, "");
            // Cookie.parse returns null when the stored text does not fit this URL, for example a
            // domain that the host does not match.
            Cookie cookie = TextUtils.isEmpty(value) ? null : Cookie.parse(url, value);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.put(name, cookie);
            }
        }
        return cookies;
    }

    public void add(HttpUrl url, List<Cookie> cookies) {
        Map<String, Cookie> stored = read(url);
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            // Keying by both name and domain lets cookies with the same name from different
            // domains coexist.
            String name = cookie.name() + "@" + cookie.domain();
            // The earlier entry is removed first, and an already-expired cookie is not re-added,
            // which is how a server deletes a cookie.
            stored.remove(name);
            editor.remove(COOKIE_NAME_PREFIX + name);
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                stored.put(name, cookie);
                editor.putString(COOKIE_NAME_PREFIX + name, cookie.toString());
            }
        }
        // The name list is rebuilt from the merged map, so the names of cookies that had expired
        // drop out of it.
        editor.putString(url.host(), TextUtils.join(",", stored.keySet()));
        // apply writes to disk asynchronously, but the in-memory preferences reflect the change at
        // once for the next read.
        editor.apply();
    }

    public List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : read(url).values()) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
