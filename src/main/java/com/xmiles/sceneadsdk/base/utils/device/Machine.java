package com.xmiles.sceneadsdk.base.utils.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

/** Device facts the SDK sends: ids (honouring SceneAdSdk.disableAndroidId), user agents, network. */
public final class Machine {
    /**
     * Cached after the first successful read. A failed read is not cached, so the next call tries
     * again.
     */
    private static String userAgentWeb;

    private Machine() {
    }

    /** Settings.Secure.ANDROID_ID, or "" while the SDK may not read it. */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // A null context, or the SDK's switch being off, gives "", never null.
        if (context == null || SceneAdSdk.isAndroidIdDisabled()) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceAndroidId(Context context) {
        return getAndroidId(context);
    }

    /** The IMEI where the READ_PHONE_STATE permission allows it, else "". */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI(Context context) {
        // Read only when the SDK allows it and READ_PHONE_STATE is granted; otherwise "".
        if (context == null || SceneAdSdk.isImeiDisabled()
                || context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists from API 26; older versions only offer getDeviceId.
            String imei = tm == null ? null : (Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId());
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The WebView's default user agent, falling back to the HTTP one. */
    public static String getUserAgentWeb() {
        if (userAgentWeb == null) {
            try {
                // Fails when WebView is missing or cannot load; the HTTP user agent is returned
                // then.
                userAgentWeb = WebSettings.getDefaultUserAgent(SceneAdSdk.getApplication());
            } catch (RuntimeException e) {
                return getUserAgentHttp();
            }
        }
        return userAgentWeb;
    }

    public static String getUserAgentHttp() {
        String ua = System.getProperty("http.agent");
        // http.agent may be unset, and "" is returned then.
        return ua == null ? "" : ua;
    }

    public static int getNumberOfCPUCores() {
        // Counts the processors available to the runtime, which may be fewer than the physical
        // cores.
        return Runtime.getRuntime().availableProcessors();
    }

    /** "none", "wifi", "mobile", "ethernet" or "other". */
    public static String buildNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager, or no connected active network, gives "none".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                return "other";
        }
    }
}
