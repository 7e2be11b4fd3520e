package com.xmiles.sceneadsdk.statistics;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/** Reports an event with its properties as a map, through {@link StatisticsHelper}. */
public final class StatisticsReporter {
    /**
     * volatile, so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile StatisticsReporter instance;
    private final Context context;

    private StatisticsReporter(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is kept, as its application context, so no activity is held;
     * later contexts are ignored.
     */
    public static StatisticsReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsReporter.class) {
                if (instance == null) {
                    instance = new StatisticsReporter(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void report(String eventName, Map<String, Object> properties) {
        StatisticsHelper.getInstance(context).trackEvent(eventName, new JSONObject(properties));
    }
}
