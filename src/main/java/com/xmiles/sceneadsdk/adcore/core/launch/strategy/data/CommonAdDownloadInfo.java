package com.xmiles.sceneadsdk.adcore.core.launch.strategy.data;

import java.io.Serializable;

/** The launch parameters of a direct ad's app download (launch type "commonad_download"). */
public class CommonAdDownloadInfo implements Serializable {
    /**
     * Every field is a String or boolean, so the object serializes as is; a new field must be
     * Serializable too or writing it fails.
     */
    private String packageName;
    private String appName;
    /**
     * The APK's address, for when the app is downloaded rather than opened in the market.
     */
    private String downloadUrl;
    /** Opens the app market instead of downloading. */
    private boolean jumpMarket;
    /** Asks the user first and shows the download's progress notification. */
    private boolean needNotify;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isJumpMarket() {
        return jumpMarket;
    }

    public void setJumpMarket(boolean jumpMarket) {
        this.jumpMarket = jumpMarket;
    }

    public boolean isNeedNotify() {
        return needNotify;
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }
}
