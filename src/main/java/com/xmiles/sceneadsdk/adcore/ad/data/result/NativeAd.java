package com.xmiles.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import com.xmiles.sceneadsdk.adcore.core.IAdListener;

import java.util.List;

/**
 * A native ad of some network, as the renders show it: texts, images, and registering the views
 * that take its clicks. T is the network's own ad object.
 */
public abstract class NativeAd<T> {
    protected T mNativeAdObj;
    protected IAdListener mAdListener;
    /**
     * Filled by subclass constructors. It may stay null, meaning no images.
     */
    protected List<String> mImageUrlList;
    /**
     * Set by the first notifyAdShow and never reset, so one NativeAd reports at most one show for
     * its life, even when registered again.
     */
    private boolean showNotified;

    public NativeAd(T nativeAdObj, IAdListener adListener) {
        mNativeAdObj = nativeAdObj;
        mAdListener = adListener;
    }

    public T getNativeAdObj() {
        return mNativeAdObj;
    }

    /**
     * The notify methods read the field each time, so a listener set after registration still
     * hears later events.
     */
    public void setAdListener(IAdListener adListener) {
        mAdListener = adListener;
    }

    public IAdListener getAdListener() {
        return mAdListener;
    }

    /** Lets the network track the ad's views and clicks. */
    public void registerView(ViewGroup container, List<View> clickViews) {
        // Each call registers with the network again.
        doRegister(container, clickViews);
    }

    protected void notifyAdShow() {
        if (showNotified) return;
        showNotified = true;
        if (mAdListener != null) mAdListener.onAdShowed();
    }

    /**
     * Clicks are not deduplicated. Every network click reaches the listener.
     */
    protected void notifyAdClick() {
        if (mAdListener != null) mAdListener.onAdClicked();
    }

    protected void notifyAdClose() {
        if (mAdListener != null) mAdListener.onAdClosed();
    }

    protected abstract void doRegister(ViewGroup container, List<View> clickViews);

    public abstract void unRegisterView();

    public abstract String getSourceType();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getSource();

    public abstract String getBtnText();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrlList();

    public abstract boolean isIsApp();

    public abstract int getAdTag();

    /** A view the network draws itself (a video), or null. */
    public abstract View getAdvancedView();
}
