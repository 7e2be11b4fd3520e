package com.xmiles.sceneadsdk.adcore.core;

import com.xmiles.sceneadsdk.base.services.function.FunctionWakeup;

import unnamed.CompositeWakeup;

/** The SDK core's shared parts: the wake-up function, made on first use. */
public final class SceneAdCore {
    /**
     * Made eagerly, so getInstance() never returns null.
     */
    private static final SceneAdCore INSTANCE = new SceneAdCore();

    private FunctionWakeup wakeupFunction;

    private SceneAdCore() {
    }

    public static SceneAdCore getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two threads on first use still get one CompositeWakeup. Later calls return
     * that same one.
     */
    public synchronized FunctionWakeup getWakeupFunction() {
        if (wakeupFunction == null) {
            wakeupFunction = new CompositeWakeup();
        }
        return wakeupFunction;
    }
}
