package com.xmiles.sceneadsdk.adcore.core;

import org.json.JSONObject;

/** Supplies extra fields for the SDK's request header (SceneAdParams.Builder.requestHeaderExtra). */
public interface RequestHeaderExtraSupplier {
    /**
     * Kept as SceneAdParams.getRequestHeaderExtra() and asked for its fields from there.
     */
    JSONObject get();
}
