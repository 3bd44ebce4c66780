/* Stand-in for tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager of GSYVideoPlayer's exo2 module, not served by any
 * registry: the cache manager class the app names to CacheFactory; with no decoder nothing is cached. */
package tv.danmaku.ijk.media.exo2;

public class ExoPlayerCacheManager {
}
