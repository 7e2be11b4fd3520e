package com.xmiles.sceneadsdk.base.net;

/**
 * The SDK back end's address. One setting decides it: the system property "server.url" when set
 * (the stand-in server sets it), else the SDK's production host. Every service of the back end
 * (attribution, mustang, commerce, core) is a path under that host: host/serviceName/path.
 */
public final class NetUrlHelper {
    public static final String SETTING = "server.url";
    static final String PRODUCTION_HOST = "https://sdk.adservice.example";

    private NetUrlHelper() {
    }

    /** The host, without a trailing "/". */
    public static String getHost() {
        // Read on every call, so a newly set property applies to the next URL built.
        String host = System.getProperty(SETTING);
        if (host == null || host.isEmpty()) {
            host = PRODUCTION_HOST;
        }
        // Only one trailing slash is removed, so a host ending in "//" keeps one.
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /** The host with a trailing "/". */
    public static String getBaseUrl() {
        return getHost() + "/";
    }

    /**
     * Every service shares the one host and differs only by path.
     */
    public static String getAttributionHost() {
        return getHost();
    }

    public static String getMustangHost() {
        return getHost();
    }

    /** host + "/" + funName + path, with single slashes between the parts. */
    public static String joinUrl(String host, String funName, String path) {
        StringBuilder sb = new StringBuilder(trimEnd(host));
        if (funName != null && !funName.isEmpty()) {
            sb.append('/').append(trimStart(trimEnd(funName)));
        }
        if (path != null && !path.isEmpty()) {
            // The path keeps everything after its first slash, query string included.
            sb.append('/').append(trimStart(path));
        }
        return sb.toString();
    }

    /** The SDK's account logout page. */
    public static String getLogoutPageUrl() {
        return joinUrl(getHost(), "scenead_frontend_service", "/common/logout.html");
    }

    /** The user agreement page of this product. */
    public static String getAgreementPageUrl(String prdid) {
        // prdid goes into the query as given.
        return joinUrl(getHost(), "scenead_frontend_service", "/common/agreement.html?prdid=" + prdid);
    }

    /** The privacy policy page of this product. */
    public static String getPolicyPageUrl(String prdid) {
        return joinUrl(getHost(), "scenead_frontend_service", "/common/policy.html?prdid=" + prdid);
    }

    private static String trimEnd(String s) {
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    private static String trimStart(String s) {
        return s.startsWith("/") ? s.substring(1) : s;
    }
}
