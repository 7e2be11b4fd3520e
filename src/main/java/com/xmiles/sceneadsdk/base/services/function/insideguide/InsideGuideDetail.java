package com.xmiles.sceneadsdk.base.services.function.insideguide;

/** One app the inside guide offers. */
public interface InsideGuideDetail {
    String getAppName();

    String getBannerUrl();

    String getLocalPath();

    String getPackageName();

    /** The download address. */
    String getUrl();

    /**
     * The two flags are separate states, so an app may be downloaded but not yet installed.
     */
    boolean isDownloadFinish();

    boolean isInstall();
}
