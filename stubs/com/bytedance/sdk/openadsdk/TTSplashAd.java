// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): a splash ad whose view counts down
// once it is attached and then ends by itself, or earlier through its skip button.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.StandInAdViews;

public class TTSplashAd extends StandInAd {
    static final int SECONDS = 3;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final StandInAdViews.Page page;
    private AdInteractionListener listener;
    private ISplashClickEyeListener clickEyeListener;

    TTSplashAd(Context context, AdSlot slot) {
        super(context, slot);
        page = new StandInAdViews.Page(context, StandInAdViews.CSJ, "CSJ 开屏", SECONDS, true, new StandInAdViews.Events() {
            @Override
            protected void onShow() {
                if (listener != null) {
                    listener.onAdShow(page.root, TTNativeExpressAd.INTERACTION_NONE);
                }
            }

            @Override
            protected void onClick() {
                if (listener != null) {
                    listener.onAdClicked(page.root, TTNativeExpressAd.INTERACTION_NONE);
                }
            }

            @Override
            protected void onClose(boolean ended) {
                if (clickEyeListener != null) {
                    clickEyeListener.isSupportSplashClickEye(false);
                }
                if (listener != null) {
                    if (ended) {
                        listener.onAdTimeOver();
                    } else {
                        listener.onAdSkip();
                    }
                }
            }
        });
    }

    public View getSplashView() {
        return page.root;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
        clickEyeListener = listener;
    }

    /** No click-eye size: the stand-in's splash has no click-eye form. */
    public int[] getSplashClickEyeSizeToDp() {
        return null;
    }

    /** Nothing to finish: the stand-in never starts a click-eye animation. */
    public void splashClickEyeAnimationFinish() {
    }
}
