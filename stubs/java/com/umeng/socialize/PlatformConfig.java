// Stand-in for Umeng share's PlatformConfig (com.umeng.socialize): app keys of the share platforms.
package com.umeng.socialize;

/** The stand-in reaches no platform, so the keys are taken and not used. */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
