package com.xmiles.sceneadsdk.adcore.core;

/** What an ad tells the one who asked for it. */
public interface IAdListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdClicked();

    void onAdShowed();

    /**
     * Carries no reason. IAdListener2 adds an overload that takes one.
     */
    void onAdShowFailed();

    void onAdClosed();

    void onVideoFinish();

    void onStimulateSuccess();

    void onRewardFinish();

    void onSkippedVideo();
}
