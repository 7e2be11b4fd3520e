// Stand-in for Umeng share's SHARE_MEDIA (com.umeng.umsdk:share-core): the platforms the app names, each with its app's package.
package com.umeng.socialize.bean;

/**
 * Only four platforms here, while Umeng's SHARE_MEDIA lists many more.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    /** The package of the app that signs in or shares for this platform. */
    public String getPackageName() {
        return packageName;
    }
}
