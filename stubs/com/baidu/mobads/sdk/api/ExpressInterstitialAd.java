// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): an interstitial, shown once as a plain
// page over the activity until its close button is pressed.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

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
        StandInAd.MAIN.post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed(StandInAd.ERROR_NO_AD_PLACE_ID, "ad place id is empty");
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
        new StandInAd.Page(activity, "百度 插屏", 0, false, new StandInAd.Events() {
            @Override
            void onShow() {
                listener.onADExposed();
            }

            @Override
            void onClick() {
                listener.onAdClick();
            }

            @Override
            void onClose(boolean ended) {
                listener.onAdClose();
            }
        }).showOver(activity);
    }

    public void biddingFail(String reason) {
        StandInAd.log("interstitial " + adPlaceId + " lost: " + reason);
    }
}
