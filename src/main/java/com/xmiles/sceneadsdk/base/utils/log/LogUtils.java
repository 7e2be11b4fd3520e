package com.xmiles.sceneadsdk.base.utils.log;

import android.util.Log;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

/** The SDK's log, on android.util.Log, written only while the SDK's debug switch is on. */
public final class LogUtils {
    private static final String DEFAULT_TAG = "SceneAdSdk";

    private LogUtils() {
    }

    /**
     * Checked on every call, so changing the debug switch at runtime takes effect at once.
     */
    public static boolean isLogEnable() {
        return SceneAdSdk.isDebug();
    }

    private static String tag(String tag) {
        // A null tag falls back to DEFAULT_TAG, and a null message is logged as "null".
        return tag == null ? DEFAULT_TAG : tag;
    }

    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void logv(String tag, String msg) {
        if (isLogEnable()) Log.v(tag(tag), text(msg));
    }

    public static void logd(String tag, String msg) {
        if (isLogEnable()) Log.d(tag(tag), text(msg));
    }

    public static void logi(String tag, String msg) {
        if (isLogEnable()) Log.i(tag(tag), text(msg));
    }

    public static void logw(String tag, String msg) {
        if (isLogEnable()) Log.w(tag(tag), text(msg));
    }

    public static void logw(String tag, Throwable e) {
        if (isLogEnable()) Log.w(tag(tag), e);
    }

    public static void loge(String tag, String msg) {
        if (isLogEnable()) Log.e(tag(tag), text(msg));
    }

    public static void loge(String tag, Throwable e) {
        // String.valueOf puts the exception's class and message in the text, and gives "null" for
        // a null e.
        if (isLogEnable()) Log.e(tag(tag), String.valueOf(e), e);
    }

    public static void loge(String tag, String msg, Throwable e) {
        if (isLogEnable()) Log.e(tag(tag), text(msg), e);
    }
}
