// Stand-in for the KuaiShou ad SDK (com.kwad.sdk): an interstitial, shown once as a plain page over the
// activity until its close button is pressed.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.StandInAdViews;

public class KsInterstitialAd extends StandInAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private AdInteractionListener listener;
    private boolean shown;

    KsInterstitialAd(KsScene scene) {
        super(scene);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        if (shown) {
            return;
        }
        shown = true;
        new StandInAdViews.Page(activity, StandInAdViews.KUAISHOU, "快手 插屏", 0, false, new StandInAdViews.Events() {
            @Override
            protected void onShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            protected void onClick() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            protected void onClose(boolean ended) {
                if (listener != null) {
                    listener.onAdClosed();
                    listener.onPageDismiss();
                }
            }
        }).showOver(activity);
    }
}
