package com.xmiles.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsNativeAd;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

import java.util.List;

/** A KuaiShou self-rendered ad as the SDK's renders show it. */
public class KuaiShouNativeAdData extends NativeAd<KsNativeAd> {

    public KuaiShouNativeAdData(KsNativeAd nativeAd, IAdListener adListener) {
        super(nativeAd, adListener);
    }

    @Override
    protected void doRegister(ViewGroup container, List<View> clickViews) {
        // Clicks pass on every time. Only the first show passes on, through notifyAdShow.
        mNativeAdObj.registerViewForInteraction(container, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                notifyAdShow();
            }
        });
    }

    @Override
    public void unRegisterView() {
    }

    @Override
    public String getSourceType() {
        return "KuaiShou";
    }

    @Override
    public String getTitle() {
        // The app name serves as the title.
        return mNativeAdObj.getAppName();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getAdDescription();
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public String getBtnText() {
        // The action description serves as the button text.
        return mNativeAdObj.getActionDescription();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getAppIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // No images reach the renders. The ad shows through its texts and icon.
        return null;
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
        return null;
    }
}
