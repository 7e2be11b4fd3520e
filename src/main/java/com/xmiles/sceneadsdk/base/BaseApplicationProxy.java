package com.xmiles.sceneadsdk.base;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

/** The application the SDK runs in, as a Context. */
public class BaseApplicationProxy {
    public static Context getContext() {
        // Static, so code without a Context can reach the application's.
        return SceneAdSdk.getApplication();
    }
}
