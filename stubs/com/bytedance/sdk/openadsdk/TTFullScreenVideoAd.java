// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): a full-screen video ad, played as a
// plain page with a countdown over the activity.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

import standin.StandInAdViews;

public class TTFullScreenVideoAd extends StandInAd {
    static final int SECONDS = 5;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        new StandInAdViews.Page(activity, StandInAdViews.CSJ, "CSJ 全屏视频", SECONDS, false, new StandInAdViews.Events() {
            @Override
            protected void onShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            protected void onClick() {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }

            @Override
            protected void onEnd() {
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            protected void onClose(boolean ended) {
                if (listener != null) {
                    if (!ended) {
                        listener.onSkippedVideo();
                    }
                    listener.onAdClose();
                }
            }
        }).showOver(activity);
    }

    /** The scene and its name only label the show; the stand-in plays every scene alike. */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        showFullScreenVideoAd(activity);
    }
}
