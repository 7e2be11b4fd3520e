// Stand-in for the KuaiShou ad SDK (com.kwad.sdk): a reward video, played once as a plain page with a
// countdown over the activity; the reward is verified only when it plays to the end.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.StandInAdViews;

public class KsRewardVideoAd extends StandInAd {
    static final int SECONDS = 5;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int stepType, int stepStatus);
    }

    private RewardAdInteractionListener listener;
    private boolean shown;
    private StandInAdViews.Page page;

    KsRewardVideoAd(KsScene scene) {
        super(scene);
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (shown) {
            return;
        }
        shown = true;
        page = new StandInAdViews.Page(activity, StandInAdViews.KUAISHOU, "快手 激励视频", SECONDS, false, new StandInAdViews.Events() {
            @Override
            protected void onShow() {
                if (listener != null) {
                    listener.onVideoPlayStart();
                }
            }

            @Override
            protected void onClick() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            protected void onEnd() {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                    listener.onRewardVerify();
                }
            }

            @Override
            protected void onClose(boolean ended) {
                if (listener != null) {
                    if (!ended) {
                        listener.onVideoSkipToEnd(page.played() * 1000L);
                    }
                    listener.onPageDismiss();
                }
            }
        });
        page.showOver(activity);
    }
}
