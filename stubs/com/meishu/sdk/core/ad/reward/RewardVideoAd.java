// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): a loaded reward video; it plays as a plain
// full-screen view on the loader's activity and rewards a play watched to the end.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;

import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.loader.MsAdLoader;

import standin.StandInAdViews;

public class RewardVideoAd {
    private final Activity activity;
    private final MsAdLoader<RewardVideoAd> loader;
    private InteractionListener interactionListener;

    RewardVideoAd(Activity activity, MsAdLoader<RewardVideoAd> loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void showAd() {
        StandInAdViews.MAIN.post(() -> {
            RewardVideoAdListener l = (RewardVideoAdListener) loader.listener();
            if (l == null) {
                return;
            }
            if (activity.isFinishing()) {
                l.onAdPlatformError(new AdPlatformError(AdPlatformError.ERROR_NO_ACTIVITY, "activity is finishing"));
                l.onAdError();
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
                    l.onReward();
                }

                @Override
                protected void onClose(boolean complete) {
                    l.onAdClosed();
                }
            }.show(activity, StandInAdViews.MEISHU, "Meishu reward video", 3);
        });
    }
}
