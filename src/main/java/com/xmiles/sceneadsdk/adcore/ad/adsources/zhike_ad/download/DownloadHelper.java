package com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

/** Whether a direct ad's app is downloaded or downloading (see {@link ZhikeDownloadHelper}). */
public final class DownloadHelper {
    private DownloadHelper() {
    }

    /**
     * Both checks go by URL only, and one URL always maps to one file path.
     */
    public static boolean isDownloaded(String url) {
        return ZhikeDownloadHelper.isDownloaded(url);
    }

    public static boolean isDownloading(String url) {
        return ZhikeDownloadHelper.isDownloading(url);
    }
}
