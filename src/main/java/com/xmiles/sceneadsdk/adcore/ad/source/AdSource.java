package com.xmiles.sceneadsdk.adcore.ad.source;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * One ad network as a position's config names it. Each network's subclass starts the network's
 * SDK once and makes its loaders through that network's AdLoaderFactory; this base knows no
 * loaders.
 */
public class AdSource {
    private final String sourceType;
    private final String appId;
    private boolean initialized;

    public AdSource(String sourceType, String appId) {
        this.sourceType = sourceType;
        this.appId = appId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getAppId() {
        return appId;
    }

    /** Starts the network's SDK the first time a loader of it is made. */
    public final synchronized void initIfNeeded(Context context) {
        // The flag is set before init() runs. A throwing init is therefore not retried, and a
        // re-entrant call from init() does nothing.
        if (!initialized) {
            initialized = true;
            init(context);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Empty here, because each network's subclass starts its own SDK. initIfNeeded() calls this at
     * most once per instance.
     */
    protected void init(Context context) {
    }

    /** The loader for one config item, or null when the network has none for its ad type. */
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        return null;
    }
}
