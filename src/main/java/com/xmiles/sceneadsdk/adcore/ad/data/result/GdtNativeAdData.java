package com.xmiles.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeAdContainer;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

import java.util.Collections;
import java.util.List;

/** A GDT self-rendered ad as the SDK's renders show it. */
public class GdtNativeAdData extends NativeAd<NativeUnifiedADData> {
    private final String sceneAdId;
    private final String sourceType;
    private final String positionId;

    public GdtNativeAdData(NativeUnifiedADData adData, String sceneAdId, String sourceType, String positionId,
                           IAdListener adListener) {
        super(adData, adListener);
        this.sceneAdId = sceneAdId;
        this.sourceType = sourceType;
        this.positionId = positionId;
        String image = adData.getImgUrl();
        // One image at most. A missing URL leaves the list null rather than a one-item list
        // holding null.
        mImageUrlList = image != null ? Collections.singletonList(image) : null;
    }

    /** GDT binds an ad to the NativeAdContainer around its views; a container without one gets one. */
    @Override
    protected void doRegister(ViewGroup container, List<View> clickViews) {
        NativeAdContainer adContainer = null;
        // The walk starts at the container itself, so a container that is, or sits inside, a
        // NativeAdContainer reuses it instead of nesting a second one.
        for (ViewParent p = container; p != null; p = p.getParent()) {
            if (p instanceof NativeAdContainer) {
                adContainer = (NativeAdContainer) p;
                break;
            }
        }
        if (adContainer == null) {
            adContainer = new NativeAdContainer(container.getContext());
            // The wrapper takes the container's place at the same index with the same layout
            // params, so the layout does not shift.
            ViewGroup parent = (ViewGroup) container.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(container);
                ViewGroup.LayoutParams lp = container.getLayoutParams();
                // A view can have only one parent, so the container must leave its parent before
                // the wrapper takes it in.
                parent.removeView(container);
                parent.addView(adContainer, index, lp);
            }
            // When the container has no parent, it is wrapped but the wrapper is attached nowhere.
            adContainer.addView(container);
        }
        // The listener is set before bindAdToView, so every event from the binding reaches it.
        // Repeat exposures collapse in notifyAdShow.
        mNativeAdObj.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyAdShow();
            }

            @Override
            public void onADClicked() {
                notifyAdClick();
            }
        });
        // The null logo layout params leave GDT's ad logo at its default place.
        mNativeAdObj.bindAdToView(container.getContext(), adContainer, null, clickViews);
    }

    @Override
    public void unRegisterView() {
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public String getBtnText() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        return mImageUrlList;
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.isAppAd();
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
