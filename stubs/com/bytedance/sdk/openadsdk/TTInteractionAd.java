// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): an interstitial shown as a plain page
// over the activity until its close button is pressed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

import standin.StandInAdViews;

public class TTInteractionAd extends StandInAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private AdInteractionListener listener;

    TTInteractionAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        new StandInAdViews.Page(activity, StandInAdViews.CSJ, "CSJ 插屏", 0, false, new StandInAdViews.Events() {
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
                    listener.onAdDismiss();
                }
            }
        }).showOver(activity);
    }
}
