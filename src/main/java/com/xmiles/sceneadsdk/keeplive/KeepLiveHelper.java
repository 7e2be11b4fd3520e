package com.xmiles.sceneadsdk.keeplive;

import android.app.Application;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * The SDK's keep-live entry. start() is called from Application.onCreate; it keeps the application
 * and the process start time, which the SDK reads to know how long the process has lived.
 */
public final class KeepLiveHelper {
    private static Application application;
    private static long startTime;

    private KeepLiveHelper() {
    }

    public static void start(Application app) {
        // Only the first call counts; later calls keep the first app and start time.
        if (application != null) {
            return;
        }
        application = app;
        startTime = System.currentTimeMillis();
        LogUtils.logi("KeepLive", "keep-live started in " + app.getPackageName());
    }

    /**
     * False until start(); getStartTime() returns 0 until then.
     */
    public static boolean isStarted() {
        return application != null;
    }

    public static long getStartTime() {
        return startTime;
    }
}
