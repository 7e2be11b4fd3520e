package com.xmiles.sceneadsdk.base.net;

/** URL helpers under the names some callers use; all come from NetUrlHelper's one host. */
public final class NetUrlUtils {
    private NetUrlUtils() {
    }

    /**
     * Same join as NetUrlHelper.joinUrl.
     */
    public static String getUrl(String host, String funName, String path) {
        return NetUrlHelper.joinUrl(host, funName, path);
    }

    public static String getBaseHost() {
        return NetUrlHelper.getHost();
    }

    /**
     * Commerce and core use the one host; the services differ only by path.
     */
    public static String getCommerceHost() {
        return NetUrlHelper.getHost();
    }

    public static String getCoreHost() {
        return NetUrlHelper.getHost();
    }
}
