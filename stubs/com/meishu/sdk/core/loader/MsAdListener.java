// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): the callbacks every ad listener has, all on the
// main thread. A failure comes as onAdPlatformError(error), then onAdError(). Not a class of the real SDK.
package com.meishu.sdk.core.loader;

public interface MsAdListener<T> {
    void onAdLoaded(T ad);

    void onAdReady(T ad);

    void onAdError();

    void onAdExposure();

    void onAdPlatformError(AdPlatformError error);

    void onAdClosed();

    void onAdRenderFail(String errMsg, int errCode);
}
