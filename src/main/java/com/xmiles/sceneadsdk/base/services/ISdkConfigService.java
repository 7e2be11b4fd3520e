package com.xmiles.sceneadsdk.base.services;

import android.content.Context;

/** The SDK's remote configuration as a service. */
public interface ISdkConfigService {
    /**
     * ServiceManager registers an implementation at class load, so looking this service up never
     * returns null.
     */
    String getCity();

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);
}
