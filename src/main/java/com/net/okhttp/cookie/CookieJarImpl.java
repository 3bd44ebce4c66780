/*
 * Adapts PersistentCookieStore to OkHttp's CookieJar: cookies from each response are stored, and
 * the matching stored cookies are attached to each request.
 */
package com.net.okhttp.cookie;

import com.net.okhttp.cookie.store.PersistentCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarImpl implements CookieJar {
    private final PersistentCookieStore cookieStore;

    public CookieJarImpl(PersistentCookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    /**
     * Synchronized so that one save's read-merge-write in add cannot interleave with another save
     * or load made through this jar.
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.add(url, cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }
}
