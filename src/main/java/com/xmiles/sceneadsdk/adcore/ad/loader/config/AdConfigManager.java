package com.xmiles.sceneadsdk.adcore.ad.loader.config;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

/** The SDK's ad config facts the statistics report. */
public final class AdConfigManager {
    /**
     * Made eagerly, and it holds no state. Every call reads the SDK's current product id.
     */
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /** The project the ads are configured under: the product id. */
    public String getProjectId() {
        return SceneAdSdk.getPrdid();
    }
}
