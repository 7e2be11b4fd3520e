// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): an interstitial that shows as a plain
// full-screen view; the ids come from the properties (MBridgeConstans.PLACEMENT_ID and "unit_id").
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;

import java.util.Map;

public class MBInterstitialHandler extends MBFullScreenAd {
    private InterstitialListener listener;

    public MBInterstitialHandler(Context context, Map<String, Object> properties) {
        super(context, (String) properties.get(MBridgeConstans.PLACEMENT_ID), (String) properties.get(MBNativeHandler.UNIT_ID), "Mobvista interstitial");
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        load(false, null);
    }

    public void show() {
        play();
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onInterstitialLoadSuccess(ids);
        }
    }

    @Override
    protected void onLoadFail(String message) {
        if (listener != null) {
            listener.onInterstitialLoadFail(ids, message);
        }
    }

    @Override
    protected void onShowFail(String message) {
        if (listener != null) {
            listener.onInterstitialShowFail(ids, message);
        }
    }

    @Override
    protected void onShow() {
        if (listener != null) {
            listener.onInterstitialShowSuccess(ids);
        }
    }

    @Override
    protected void onClicked() {
        if (listener != null) {
            listener.onInterstitialAdClick(ids);
        }
    }

    @Override
    protected void onComplete() {
    }

    @Override
    protected void onClosed(RewardInfo info) {
        if (listener != null) {
            listener.onInterstitialClosed(ids);
        }
    }
}
