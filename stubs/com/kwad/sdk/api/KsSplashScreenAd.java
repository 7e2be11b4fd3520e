// Stand-in for the KuaiShou ad SDK (com.kwad.sdk): a splash ad whose view counts down once it is attached and
// then ends by itself, or earlier through its skip button.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.StandInAdViews;

public class KsSplashScreenAd extends StandInAd {
    static final int SECONDS = 3;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    private boolean shown;

    KsSplashScreenAd(KsScene scene) {
        super(scene);
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        shown = true;
        return new StandInAdViews.Page(context, StandInAdViews.KUAISHOU, "快手 开屏", SECONDS, true, new StandInAdViews.Events() {
            @Override
            protected void onShow() {
                listener.onAdShowStart();
            }

            @Override
            protected void onClick() {
                listener.onAdClicked();
            }

            @Override
            protected void onClose(boolean ended) {
                if (ended) {
                    listener.onAdShowEnd();
                } else {
                    listener.onSkippedAd();
                }
            }
        }).root;
    }
}
