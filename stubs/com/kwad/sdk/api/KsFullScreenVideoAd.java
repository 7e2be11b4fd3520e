// Stand-in for the KuaiShou ad SDK (com.kwad.sdk): a full-screen video, played once as a plain page with
// a countdown over the activity.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.StandInAdViews;

public class KsFullScreenVideoAd extends StandInAd {
    static final int SECONDS = 5;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd(KsScene scene) {
        super(scene);
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (shown) {
            return;
        }
        shown = true;
        new StandInAdViews.Page(activity, StandInAdViews.KUAISHOU, "快手 全屏视频", SECONDS, false, new StandInAdViews.Events() {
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
                }
            }

            @Override
            protected void onClose(boolean ended) {
                if (listener != null) {
                    if (!ended) {
                        listener.onSkippedVideo();
                    }
                    listener.onPageDismiss();
                }
            }
        }).showOver(activity);
    }
}
