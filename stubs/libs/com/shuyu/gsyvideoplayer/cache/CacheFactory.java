/* Stand-in for com.shuyu.gsyvideoplayer.cache.CacheFactory of GSYVideoPlayer (gsyVideoPlayer-java), not served by any registry: records which cache manager class the app named. */
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {

    private static Class<?> cacheManager;

    public static void setCacheManager(Class<?> manager) {
        cacheManager = manager;
    }

    public static Class<?> getCacheManager() {
        return cacheManager;
    }
}
