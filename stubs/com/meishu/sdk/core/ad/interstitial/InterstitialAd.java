// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): a loaded interstitial; it shows as a plain
// full-screen view (from any thread), counts down and closes.
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.loader.MsAdListener;
import com.meishu.sdk.core.loader.MsAdLoader;

import standin.StandInAdViews;

public class InterstitialAd {
    private final MsAdLoader<InterstitialAd> loader;
    private InteractionListener interactionListener;

    InterstitialAd(MsAdLoader<InterstitialAd> loader) {
        this.loader = loader;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void showAd(Activity activity) {
        StandInAdViews.MAIN.post(() -> {
            MsAdListener<InterstitialAd> l = loader.listener();
            if (l == null) {
                return;
            }
            if (activity == null || activity.isFinishing()) {
                l.onAdRenderFail("no activity to show on", AdPlatformError.ERROR_NO_ACTIVITY);
                return;
            }
            new StandInAdViews.FullScreen() {
                @Override
                protected void onStart() {
                    l.onAdExposure();
                }

                @Override
                protected void onClick() {
                    if (interactionListener != null) {
                        interactionListener.onAdClicked();
                    }
                }

                @Override
                protected void onEnd() {
                }

                @Override
                protected void onClose(boolean complete) {
                    l.onAdClosed();
                }
            }.show(activity, StandInAdViews.MEISHU, "Meishu interstitial", 3);
        });
    }
}
