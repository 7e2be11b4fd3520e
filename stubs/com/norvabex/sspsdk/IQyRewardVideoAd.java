// Stand-in for the iQiyi ad SDK (com.norvabex.sspsdk): a loaded reward video; it plays as a plain full-screen
// view, reports completion at the end of its countdown, then closes.
package com.norvabex.sspsdk;

import android.app.Activity;

import standin.StandInAdViews;

public class IQyRewardVideoAd {
    /** The error code as the app reads it: the ad material failed. */
    private static final int ERROR_MATERIAL = 4;

    private IAdInteractionListener listener;
    private boolean destroyed;

    public interface IAdInteractionListener {
        void onVideoComplete();

        void onAdClose();

        void onAdClick();

        void onAdShow();

        void onVideoError(int code);
    }

    IQyRewardVideoAd() {
    }

    public void setRewardVideoAdInteractionListener(IAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        StandInAdViews.MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (destroyed || activity.isFinishing()) {
                listener.onVideoError(ERROR_MATERIAL);
                return;
            }
            new StandInAdViews.FullScreen() {
                @Override
                protected void onStart() {
                    listener.onAdShow();
                }

                @Override
                protected void onClick() {
                    listener.onAdClick();
                }

                @Override
                protected void onEnd() {
                    listener.onVideoComplete();
                }

                @Override
                protected void onClose(boolean complete) {
                    listener.onAdClose();
                }
            }.show(activity, StandInAdViews.IQIYI, "iQiyi reward video", 3);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
