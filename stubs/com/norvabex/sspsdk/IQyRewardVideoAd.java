// Stand-in for the iQiyi ad SDK (com.norvabex.sspsdk): a loaded reward video; it plays as a plain full-screen
// view, reports completion at the end of its countdown, then closes.
package com.norvabex.sspsdk;

import android.app.Activity;

public class IQyRewardVideoAd {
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
        QyStandIn.MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (destroyed || activity.isFinishing()) {
                listener.onVideoError(QyStandIn.ERROR_MATERIAL);
                return;
            }
            new QyStandIn.FullScreen() {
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
            }.show(activity, "iQiyi reward video", 3);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
