// Stand-in for the KuaiShou ad SDK (com.kwad.sdk): a full-screen video, played once as a plain page with
// a countdown over the activity.
package com.kwad.sdk.api;

import android.app.Activity;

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
        new Page(activity, "快手 全屏视频", SECONDS, false, new Events() {
            @Override
            void onShow() {
                if (listener != null) {
                    listener.onVideoPlayStart();
                }
            }

            @Override
            void onClick() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            void onEnd() {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                }
            }

            @Override
            void onClose(boolean ended) {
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
