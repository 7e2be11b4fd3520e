package com.xmiles.sceneadsdk.adcore.ad.data.result;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

import java.util.Collections;
import java.util.List;

/**
 * A Mobvista self-rendered campaign as the SDK's renders show it. The handler that loaded it
 * reports its impression and clicks to the loader once its view is registered.
 */
public class MobvistaNativeAdData extends NativeAd<Campaign> {
    /**
     * The container given at construction. Registration falls back to it when the caller passes
     * null.
     */
    private final ViewGroup container;
    private final MBNativeHandler handler;
    private Activity activity;

    public MobvistaNativeAdData(ViewGroup container, Campaign campaign, MBNativeHandler handler, IAdListener adListener) {
        super(campaign, adListener);
        this.container = container;
        this.handler = handler;
        // Always a one-item list, even when the campaign has no image URL.
        mImageUrlList = Collections.singletonList(campaign.getImageUrl());
    }

    /** The activity the ad shows on (its clicks open pages over it). */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    protected void doRegister(ViewGroup container, List<View> clickViews) {
        // The handler reports impression and clicks to the loader, so no notify call is made here.
        // clickViews are not passed on.
        handler.registerView(container != null ? container : this.container, mNativeAdObj);
    }

    @Override
    public void unRegisterView() {
    }

    @Override
    public String getSourceType() {
        return "mobvista";
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getAppName();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getAppDesc();
    }

    @Override
    public String getSource() {
        // The app name also serves as the source line.
        return mNativeAdObj.getAppName();
    }

    @Override
    public String getBtnText() {
        return mNativeAdObj.getAdCall();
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
