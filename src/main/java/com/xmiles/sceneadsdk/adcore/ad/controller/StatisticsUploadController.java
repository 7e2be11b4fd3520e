package com.xmiles.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.xmiles.sceneadsdk.statistics.StatisticsManager;

/** Records the ad core's statistics events through the SDK's StatisticsManager (cached, then uploaded in batches). */
public final class StatisticsUploadController {
    private static volatile StatisticsUploadController instance;

    private final Context context;

    private StatisticsUploadController(Context context) {
        // The application context keeps the process-wide instance from holding an activity.
        this.context = context.getApplicationContext();
    }

    public static StatisticsUploadController getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsUploadController.class) {
                // The context of the first call is used, and later contexts are ignored.
                if (instance == null) instance = new StatisticsUploadController(context);
            }
        }
        return instance;
    }

    public void recordEvent(String eventName, org.json.JSONObject properties) {
        StatisticsManager.getInstance(context).uploadEvent(eventName, properties);
    }
}
