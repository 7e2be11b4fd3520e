// Stand-in for Umeng share's PlatformConfig (com.umeng.umsdk:share-core): records each platform's app id and secret.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class PlatformConfig {
    static String weixinId;
    static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    /** Whether the app set its app id for the platform; the WeChat ones share WeChat's. */
    static boolean isConfigured(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return weixinId != null && !weixinId.isEmpty();
        }
        return true;
    }
}
