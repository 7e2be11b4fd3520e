package com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

/** A direct ad's app to download ahead: the ad (id, source, style) and its app (package, URL). */
public class AdDownloadItem {
    /**
     * There is no constructor or setter here. Fields stay 0 or null unless they are filled
     * reflectively.
     */
    private long adId;
    private String adSource;
    private int adType;
    private String packageName;
    private String downloadUrl;

    public long getAdId() {
        return adId;
    }

    public String getAdSource() {
        return adSource;
    }

    public int getAdType() {
        return adType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
