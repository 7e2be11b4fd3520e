package com.xmiles.sceneadsdk.adcore.global;

/** The kind of ad a loader serves. */
public enum AdSourceType {
    SPLASH,
    BANNER,
    INTERACTION,
    FEED,
    REWARD_VIDEO,
    FULL_VIDEO,
    /**
     * Inserting a constant shifts the ordinals of the ones after it.
     */
    OTHER
}
