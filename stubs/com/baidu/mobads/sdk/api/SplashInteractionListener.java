// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): what a splash ad reports.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdFailed(String message);

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onLpClosed();
}
