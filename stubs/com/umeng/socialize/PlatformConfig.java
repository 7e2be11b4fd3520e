// Stand-in for Umeng share's PlatformConfig (com.umeng.umsdk:share-core): records each platform's app id and secret.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinId;
    static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
