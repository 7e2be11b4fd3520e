// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): interstitial callbacks, all on the main thread.
package com.mbridge.msdk.out;

public interface InterstitialListener {
    void onInterstitialShowSuccess(MBridgeIds ids);

    void onInterstitialShowFail(MBridgeIds ids, String errorMsg);

    void onInterstitialLoadSuccess(MBridgeIds ids);

    void onInterstitialLoadFail(MBridgeIds ids, String errorMsg);

    void onInterstitialClosed(MBridgeIds ids);

    void onInterstitialAdClick(MBridgeIds ids);
}
