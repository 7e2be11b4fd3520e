// Stand-in for the iQiyi ad SDK (com.norvabex.sspsdk): a loaded banner, a plain image view; shown when on
// screen, clicks, and a close mark when the slot allows the user to dismiss it.
package com.norvabex.sspsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.StandInAdViews;

public class IQyBanner {
    private static final String RENDER_IMAGE = "image";

    private final FrameLayout bannerView;
    private IAdInteractionListener listener;

    public interface IAdInteractionListener {
        void onAdStart();

        void onAdClick();

        void onAdClose();

        void onAdComplete();

        void onAdStop();

        void onAdPlayError();

        void onAdShow();

        void onRenderSuccess();
    }

    IQyBanner(Context context, QyAdSlot slot) {
        bannerView = StandInAdViews.adView(context, StandInAdViews.IQIYI, "iQiyi banner", () -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        if (slot.negativeFeedback) {
            StandInAdViews.mark(bannerView, "×", () -> {
                StandInAdViews.remove(bannerView);
                if (listener != null) {
                    listener.onAdClose();
                }
            });
        }
        StandInAdViews.whenShown(bannerView, () -> {
            if (listener != null) {
                listener.onRenderSuccess();
                listener.onAdShow();
            }
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    public String getRenderType() {
        return RENDER_IMAGE;
    }

    public void setBannerInteractionListener(IAdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
        StandInAdViews.remove(bannerView);
    }
}
