/*
 * Routes statistics events to one shared SensorEventUploader and flushes it when the app's started
 * activities fall to zero. getInstance lazily builds the shared instance with double-checked
 * locking. record and its three aliases pass events straight to the delegate.
 * registerLifecycleCallbacks hooks the application so that an activity stop that leaves no started
 * activity calls flush.
 */
package com.xmiles.sceneadsdk.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.xmiles.sceneadsdk.base.services.IModuleSceneAdService;
import com.xmiles.sceneadsdk.base.services.ModuleServices;

import org.json.JSONObject;

import unnamed.SensorEventUploader;
import unnamed.StatRecorder;

public final class StatisticsManager implements StatRecorder {

    /**
     * volatile so that, under the double-checked lock, another thread never sees a reference to a
     * partly built instance.
     */
    private static volatile StatisticsManager instance = null;

    private final StatRecorder delegate;

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static StatisticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager(context);
                }
            }
        }
        return instance;
    }

    private StatisticsManager(Context context) {
        delegate = new SensorEventUploader(context);
    }

    /**
     * Each call registers a new callback with its own counter, so calling this twice makes every
     * background transition flush twice.
     */
    public void registerLifecycleCallbacks() {
        ModuleServices.getService(IModuleSceneAdService.class).getApplication()
            .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                // Counts started minus stopped activities. Trace: A starts (1), B starts (2), A
                // stops (1, no flush), B stops (0, flush).
                private int activityCount;

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    activityCount++;
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    activityCount--;
                    notifyBackground();
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }

                private void notifyBackground() {
                    // Uses > 0 rather than == 0, so a count pushed negative by stopping activities
                    // that started before registration still flushes.
                    if (activityCount > 0) {
                        return;
                    }
                    flush();
                }
            });
    }

    @Override
    public void record(String eventName, JSONObject content) {
        delegate.record(eventName, content);
    }

    public void trackEvent(String eventName, JSONObject content) {
        record(eventName, content);
    }

    public void doStatistics(String eventName, JSONObject content) {
        record(eventName, content);
    }

    public void uploadEvent(String eventName, JSONObject content) {
        record(eventName, content);
    }

    @Override
    public void flush() {
        delegate.flush();
    }
}
