package com.xmiles.sceneadsdk.ad.data.result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

import java.util.Collections;
import java.util.List;

/** A Baidu image-and-text feed ad as the SDK's renders show it. */
public class BaiduNativeAdData extends NativeAd<NativeResponse> {

    /**
     * The context is dropped, because nothing in this class reads it.
     */
    public BaiduNativeAdData(Context context, NativeResponse response, IAdListener adListener) {
        this(response, adListener);
    }

    public BaiduNativeAdData(NativeResponse response, IAdListener adListener) {
        super(response, adListener);
        String image = response.getImageUrl();
        // Baidu gives at most one image URL. When it is missing the list is null rather than
        // empty, so renders must check for null.
        mImageUrlList = image != null ? Collections.singletonList(image) : null;
    }

    @Override
    protected void doRegister(ViewGroup container, List<View> clickViews) {
        // Show and click are reported only through these Baidu callbacks on the registered views.
        mNativeAdObj.registerViewForInteraction(container, clickViews, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                notifyAdShow();
            }

            @Override
            public void onAdClick() {
                notifyAdClick();
            }
        });
    }

    /**
     * Left empty, so the registration above is never undone here.
     */
    @Override
    public void unRegisterView() {
    }

    @Override
    public String getSourceType() {
        return "baidu";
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
        // Baidu gives no source name or button text here, so renders get null for both.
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
        return mNativeAdObj.isNeedDownloadApp();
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
