package com.xmiles.sceneadsdk.base.services;

import android.app.Application;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

/** IModuleSceneAdService on SceneAdSdk's state. */
final class SceneAdService implements IModuleSceneAdService {
    @Override
    public Application getApplication() {
        return SceneAdSdk.getApplication();
    }

    @Override
    public Context getApplicationContext() {
        Application app = SceneAdSdk.getApplication();
        return app == null ? null : app.getApplicationContext();
    }

    @Override
    public int getNetMode() {
        return SceneAdSdk.getNetMode();
    }
}
