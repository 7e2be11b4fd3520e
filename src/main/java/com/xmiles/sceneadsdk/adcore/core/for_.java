package com.xmiles.sceneadsdk.adcore.core;

import org.json.JSONObject;

/** Supplies extra fields for the SDK's request header (SceneAdParams.Builder.do__10). */
public interface for_ {
    JSONObject get();
}
