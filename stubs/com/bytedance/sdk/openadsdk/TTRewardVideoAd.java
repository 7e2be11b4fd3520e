// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): a reward video, played as a plain
// page with a countdown over the activity; the reward is verified only when it plays to the end.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

import standin.StandInAdViews;

public class TTRewardVideoAd extends StandInAd {
    static final int SECONDS = 5;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    TTRewardVideoAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        new StandInAdViews.Page(activity, StandInAdViews.CSJ, "CSJ 激励视频", SECONDS, false, new StandInAdViews.Events() {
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
                    // No reward amount or name is configured on the slot.
                    listener.onRewardVerify(true, 0, "", 0, "");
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
}
