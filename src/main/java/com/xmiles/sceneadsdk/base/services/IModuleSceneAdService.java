package com.xmiles.sceneadsdk.base.services;

import android.app.Application;
import android.content.Context;

/** The ad SDK core as a service: its application and its back-end net mode. */
public interface IModuleSceneAdService {
    /**
     * ServiceManager registers this at class load, and null cannot be stored, so its lookup never
     * returns null.
     */
    Application getApplication();

    Context getApplicationContext();

    /** 0 test, 1 production, 2 click host, 3 dev. */
    int getNetMode();
}
