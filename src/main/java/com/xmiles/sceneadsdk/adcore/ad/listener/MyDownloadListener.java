package com.xmiles.sceneadsdk.adcore.ad.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;

/** The download listener a CSJ loader gives its ad: it keeps the loader whose ad the downloads are for. */
public class MyDownloadListener implements TTAppDownloadListener {
    private final AdLoader adLoader;

    /**
     * The loader is kept as given, null included, for as long as the listener lives.
     */
    public MyDownloadListener(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    public AdLoader getAdLoader() {
        return adLoader;
    }
}
