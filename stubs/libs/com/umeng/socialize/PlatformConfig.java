/* Stand-in for the Umeng SDK (com.umeng), not served by any registry: the share platforms' app keys; no platform is connected. */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
