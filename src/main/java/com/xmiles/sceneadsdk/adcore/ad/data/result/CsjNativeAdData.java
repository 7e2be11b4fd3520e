package com.xmiles.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xmiles.sceneadsdk.adcore.ad.listener.CsjDownloadListener;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

/** A CSJ self-rendered ad (native or feed) as the SDK's renders show it. */
public class CsjNativeAdData extends NativeAd<TTNativeAd> {
    /**
     * Read only by getSourceType. When it or its source is null, the type falls back to "CSJ".
     */
    private final AdLoader adLoader;

    public CsjNativeAdData(TTNativeAd nativeAd, IAdListener adListener, AdLoader adLoader) {
        super(nativeAd, adListener);
        this.adLoader = adLoader;
        // The listener is set in the constructor, before any show, so downloads started from this
        // ad carry the loader that loaded it.
        nativeAd.setDownloadListener(new CsjDownloadListener(adLoader));
        // A null image list leaves mImageUrlList null. Null entries are skipped, so a list holding
        // only nulls gives an empty list rather than nulls.
        List<TTImage> imageList = nativeAd.getImageList();
        if (imageList != null) {
            mImageUrlList = new ArrayList<>();
            for (TTImage image : imageList) {
                if (image != null) {
                    mImageUrlList.add(image.getImageUrl());
                }
            }
        }
    }

    @Override
    protected void doRegister(ViewGroup container, List<View> clickViews) {
        // The click views take plain clicks, and the empty list is the creative views. Both click
        // callbacks end in notifyAdClick. A repeated onAdShow is dropped by notifyAdShow.
        mNativeAdObj.registerViewForInteraction(container, clickViews, new ArrayList<>(),
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        notifyAdClick();
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        notifyAdClick();
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        notifyAdShow();
                    }
                });
    }

    @Override
    public void unRegisterView() {
    }

    @Override
    public String getSourceType() {
        // The source's own type wins. "CSJ" is used only when the loader or its source is missing.
        return adLoader != null && adLoader.getSource() != null ? adLoader.getSource().getSourceType() : "CSJ";
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDescription();
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getSource();
    }

    @Override
    public String getBtnText() {
        return mNativeAdObj.getButtonText();
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        return mImageUrlList;
    }

    @Override
    public boolean isIsApp() {
        return false;
    }

    @Override
    public int getAdTag() {
        return 0;
    }

    @Override
    public View getAdvancedView() {
        return mNativeAdObj.getAdView();
    }
}
