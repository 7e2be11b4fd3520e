package com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The packages whose direct-ad downloads were started in this process. */
public final class DownloadStateTracker {
    private static final DownloadStateTracker INSTANCE = new DownloadStateTracker();
    /**
     * This is a synchronized set, so marks may come from any thread. Nothing here ever removes a
     * package.
     */
    private final Set<String> downloading = Collections.synchronizedSet(new HashSet<>());

    public static DownloadStateTracker getInstance() {
        return INSTANCE;
    }

    public void markDownloading(String packageName) {
        downloading.add(packageName);
    }
}
