// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): splash callbacks. It extends the raw base
// listener, so the splash ad arrives in onAdLoaded/onAdReady as an Object.
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.loader.MsAdListener;

@SuppressWarnings("rawtypes")
public interface SplashAdListener extends MsAdListener {
    void onAdPresent(ISplashAd ad);

    void onAdSkip(ISplashAd ad);

    void onAdTick(long millisUntilFinished);

    void onAdTimeOver(ISplashAd ad);
}
