package com.xmiles.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;

/** Lays out a native ad: the views its texts and images go in, and the view that takes clicks. */
public interface INativeAdRender {
    Context getContext();

    <T extends ViewGroup> T getAdContainer();

    int getAdContainerLayout();

    TextView getAdTitleTV();

    TextView getDesTV();

    TextView getBtnTV();

    ImageView getAdTagIV();

    ImageView getIconIV();

    ImageView getBannerIV();

    ViewGroup getBannerContainer();

    View getClickView();

    View getCloseBtn();

    void setWrapHeight(boolean wrapHeight);

    void setEnableDownloadGuide(boolean enable);

    void setDisplayMarquee(boolean displayMarquee);

    /** Fills the views from the ad and registers the click view with it. */
    void setNativeDate(NativeAd<?> nativeAd);

    /** Lets go of the ad a render shows; a render that holds nothing of its own needs none. */
    default void release() {
    }
}
