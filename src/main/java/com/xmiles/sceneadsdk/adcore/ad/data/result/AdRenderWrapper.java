package com.xmiles.sceneadsdk.adcore.ad.data.result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeAdContainer;
import com.xmiles.sceneadsdk.adcore.ad.view.style.INativeAdRender;

/**
 * A render of a GDT self-rendered ad: GDT tracks an ad only inside its NativeAdContainer, so the
 * source render's container is shown inside one; all else is the source render's.
 */
public class AdRenderWrapper implements INativeAdRender {
    private final INativeAdRender source;
    private final NativeAdContainer adContainer;

    public AdRenderWrapper(INativeAdRender source) {
        this.source = source;
        adContainer = new NativeAdContainer(source.getContext());
        ViewGroup sourceContainer = source.getAdContainer();
        // The source container is moved only if it has no parent. Otherwise it stays where it is
        // and the NativeAdContainer shown is empty.
        if (sourceContainer != null && sourceContainer.getParent() == null) {
            // The layout params are read before the move so the wrapper takes the place the source
            // container was laid out for.
            ViewGroup.LayoutParams lp = sourceContainer.getLayoutParams();
            adContainer.addView(sourceContainer);
            if (lp != null) adContainer.setLayoutParams(lp);
        }
    }

    @Override
    public Context getContext() {
        return source.getContext();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewGroup> T getAdContainer() {
        // Callers always get the NativeAdContainer, never the source's own container.
        return (T) adContainer;
    }

    @Override
    public int getAdContainerLayout() {
        return source.getAdContainerLayout();
    }

    @Override
    public TextView getAdTitleTV() {
        return source.getAdTitleTV();
    }

    @Override
    public TextView getDesTV() {
        return source.getDesTV();
    }

    @Override
    public TextView getBtnTV() {
        return source.getBtnTV();
    }

    @Override
    public ImageView getAdTagIV() {
        return source.getAdTagIV();
    }

    @Override
    public ImageView getIconIV() {
        return source.getIconIV();
    }

    @Override
    public ImageView getBannerIV() {
        return source.getBannerIV();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return source.getBannerContainer();
    }

    @Override
    public View getClickView() {
        return source.getClickView();
    }

    @Override
    public View getCloseBtn() {
        return source.getCloseBtn();
    }

    @Override
    public void setWrapHeight(boolean wrapHeight) {
        source.setWrapHeight(wrapHeight);
    }

    @Override
    public void setEnableDownloadGuide(boolean enable) {
        source.setEnableDownloadGuide(enable);
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        source.setDisplayMarquee(displayMarquee);
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        source.setNativeDate(nativeAd);
    }

    @Override
    public void release() {
        // Only the source is released, and the NativeAdContainer is left as it is.
        source.release();
    }
}
