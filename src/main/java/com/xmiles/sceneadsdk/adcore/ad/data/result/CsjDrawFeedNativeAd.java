package com.xmiles.sceneadsdk.adcore.ad.data.result;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/** A CSJ draw (full-height video) ad: a native ad whose view is the network's video. */
public class CsjDrawFeedNativeAd extends CsjNativeAdData {
    /**
     * TTDrawFeedAd is a TTNativeAd, so the parent's registration, texts and network-drawn view
     * serve it unchanged.
     */
    public CsjDrawFeedNativeAd(TTDrawFeedAd drawFeedAd, IAdListener adListener, AdLoader adLoader) {
        super(drawFeedAd, adListener, adLoader);
    }
}
