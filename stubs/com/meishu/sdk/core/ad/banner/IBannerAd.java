// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): a loaded banner, a plain view; exposure when
// shown, clicks, and a close mark when it is made visible.
package com.meishu.sdk.core.ad.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.loader.MsAdListener;
import com.meishu.sdk.core.loader.MsAdLoader;

import standin.StandInAdViews;

public class IBannerAd {
    private final MsAdLoader<IBannerAd> loader;
    private final FrameLayout adView;
    private InteractionListener interactionListener;
    private boolean closeMark;

    IBannerAd(Activity activity, MsAdLoader<IBannerAd> loader) {
        this.loader = loader;
        adView = StandInAdViews.adView(activity, StandInAdViews.MEISHU, "Meishu banner", () -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked();
            }
        });
        StandInAdViews.whenShown(adView, () -> {
            MsAdListener<IBannerAd> l = loader.listener();
            if (l != null) {
                l.onAdExposure();
            }
        });
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void setCloseButtonVisible(boolean visible) {
        if (visible && !closeMark) {
            closeMark = true;
            StandInAdViews.mark(adView, "×", () -> {
                StandInAdViews.remove(adView);
                MsAdListener<IBannerAd> l = loader.listener();
                if (l != null) {
                    l.onAdClosed();
                }
            });
        }
    }

    /** Sizes in pixels; 0 or less (a container not measured yet) fills the container. */
    public void setWidthAndHeight(int width, int height) {
        adView.setLayoutParams(new FrameLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getAdView() {
        return adView;
    }
}
