package com.xmiles.sceneadsdk.adcore.ad.loader.config;

/** How the SDK's loaders run; bidding sources get their price server to server. */
public class AdLoaderConfig {
    /** Server-to-server bidding: the price comes from the SDK back end before the load. */
    public static final int BIDDING_TYPE_S2S = 1;
    private static final AdLoaderConfig INSTANCE = new AdLoaderConfig();

    public static AdLoaderConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Always S2S. No other bidding type is returned, whatever the loader or position.
     */
    public int getBiddingType() {
        return BIDDING_TYPE_S2S;
    }
}
