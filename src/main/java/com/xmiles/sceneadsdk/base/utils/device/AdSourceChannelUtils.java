package com.xmiles.sceneadsdk.base.utils.device;

/** The channel name a network's bid notices use for a source: its source type. */
public class AdSourceChannelUtils {
    public static String getSourceChannel(String sourceType) {
        // Null gives "", so callers can compare or concatenate without a null check.
        return sourceType == null ? "" : sourceType;
    }
}
