package com.xmiles.sceneadsdk.adcore.core;

import android.app.Application;
import android.content.Context;

import com.xmiles.sceneadsdk.base.services.IModuleSceneAdService;

/** IModuleSceneAdService on SceneAdSdk's state, and the SDK's own version. */
public final class SceneAdModuleService implements IModuleSceneAdService {
    /**
     * The SDK's own version is fixed here rather than read from the build. Name and code go
     * together.
     */
    private static final String SDK_VERSION_NAME = "1.0.0";
    private static final int SDK_VERSION_CODE = 100;

    public String getSDKVersionName() {
        return SDK_VERSION_NAME;
    }

    public int getSDKVersionCode() {
        return SDK_VERSION_CODE;
    }

    @Override
    public Application getApplication() {
        // Null before preInit, init or disableAndroidId has stored the application.
        return SceneAdSdk.getApplication();
    }

    @Override
    public Context getApplicationContext() {
        Application app = SceneAdSdk.getApplication();
        // Guards the call so this returns null, not throws, before start-up.
        return app == null ? null : app.getApplicationContext();
    }

    @Override
    public int getNetMode() {
        return SceneAdSdk.getNetMode();
    }
}
