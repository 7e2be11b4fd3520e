// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): an interstitial video that plays as a plain
// full-screen view.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

import com.mbridge.msdk.out.MBFullScreenAd;
import com.mbridge.msdk.out.RewardInfo;

public class MBInterstitialVideoHandler extends MBFullScreenAd {
    private InterstitialVideoListener listener;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId, "Mobvista interstitial video");
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(false, null);
    }

    public boolean isReady() {
        return ready();
    }

    public void show() {
        play();
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        }
    }

    @Override
    protected void onLoadFail(String message) {
        if (listener != null) {
            listener.onVideoLoadFail(ids, message);
        }
    }

    @Override
    protected void onShowFail(String message) {
        if (listener != null) {
            listener.onShowFail(ids, message);
        }
    }

    @Override
    protected void onShow() {
        if (listener != null) {
            listener.onAdShow(ids);
        }
    }

    @Override
    protected void onClicked() {
        if (listener != null) {
            listener.onVideoAdClicked(ids);
        }
    }

    @Override
    protected void onComplete() {
        if (listener != null) {
            listener.onVideoComplete(ids);
            listener.onEndcardShow(ids);
        }
    }

    @Override
    protected void onClosed(RewardInfo info) {
        if (listener != null) {
            listener.onAdCloseWithIVReward(ids, info);
            listener.onAdClose(ids, info);
        }
    }
}
