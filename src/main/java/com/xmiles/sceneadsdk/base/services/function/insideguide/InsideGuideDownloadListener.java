package com.xmiles.sceneadsdk.base.services.function.insideguide;

/** Listener the inside guide is given for its downloads (no caller in the tree calls it yet). */
public interface InsideGuideDownloadListener {
}
