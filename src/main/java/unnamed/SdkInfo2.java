/*
 * Fills one shared JSON object with fixed SDK version strings and app details read through the
 * stored application context.
 */
package unnamed;

import org.json.JSONObject;

public class SdkInfo2 {
    private static JSONObject sdkInfo = new JSONObject();

    public static void populate() {
        // Any failure is silently dropped, keeping the keys put before it; a later call overwrites
        // the same keys in the same object.
        try {
            sdkInfo.put("sdk_version", "200");
            sdkInfo.put("sdk_version_name", "2.0.0_5.3.0");
            sdkInfo.put("app_name", AppInfoUtil.getAppName(AppContext.getAppContext()));
            sdkInfo.put("app_version", AppInfoUtil.getVersionCode(AppContext.getAppContext()) + "");
            sdkInfo.put("app_version_name", AppInfoUtil.getVersionName(AppContext.getAppContext()));
            sdkInfo.put("package", AppInfoUtil.getPackageName(AppContext.getAppContext()));
        } catch (Throwable unused) {
        }
    }

    public static JSONObject getSdkInfo() {
        return sdkInfo;
    }
}
