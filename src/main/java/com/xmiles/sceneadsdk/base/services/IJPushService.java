package com.xmiles.sceneadsdk.base.services;

import android.app.Activity;

/** The push module as a service: the page that shows a push message's detail. */
public interface IJPushService {
    /**
     * Callers start this class to show a push message's detail, so it must be an Activity.
     */
    Class<? extends Activity> getDetailActivity();
}
