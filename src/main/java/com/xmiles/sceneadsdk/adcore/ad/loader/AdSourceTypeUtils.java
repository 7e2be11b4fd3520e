package com.xmiles.sceneadsdk.adcore.ad.loader;

import com.xmiles.sceneadsdk.adcore.global.AdSourceType;

/** The kind of ad a loader serves, from the ad type of its config (the GDT factory's numbering). */
public class AdSourceTypeUtils {
    /**
     * Several ad types map to the same kind. Any type not listed here, including a new one, falls
     * to OTHER instead of failing.
     */
    public static AdSourceType getAdSourceType(AdLoader loader) {
        switch (loader.getPositionType()) {
            case 3:
            case 13:
                return AdSourceType.FEED;
            case 6:
                return AdSourceType.REWARD_VIDEO;
            case 7:
            case 22:
                return AdSourceType.SPLASH;
            case 8:
            case 9:
                return AdSourceType.INTERACTION;
            case 10:
                return AdSourceType.BANNER;
            case 11:
            case 12:
                return AdSourceType.FULL_VIDEO;
            default:
                return AdSourceType.OTHER;
        }
    }
}
