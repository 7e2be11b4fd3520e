// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): an interstitial, shown once as a plain
// page over the activity until its close button is pressed.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import standin.StandInAdViews;

public class ExpressInterstitialAd {
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean loaded;
    private boolean shown;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAdViews.MAIN.post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed(BaiduNativeManager.ERROR_NO_AD_PLACE_ID, "ad place id is empty");
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return loaded && !shown;
    }

    public void show(Activity activity) {
        if (!isReady() || activity == null) {
            listener.onADExposureFailed();
            return;
        }
        shown = true;
        new StandInAdViews.Page(activity, StandInAdViews.BAIDU, "百度 插屏", 0, false, new StandInAdViews.Events() {
            @Override
            protected void onShow() {
                listener.onADExposed();
            }

            @Override
            protected void onClick() {
                listener.onAdClick();
            }

            @Override
            protected void onClose(boolean ended) {
                listener.onAdClose();
            }
        }).showOver(activity);
    }

    public void biddingFail(String reason) {
        Log.d("BaiduMobads", "interstitial " + adPlaceId + " lost: " + reason);
    }
}
