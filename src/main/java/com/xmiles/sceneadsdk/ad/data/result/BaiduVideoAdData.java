package com.xmiles.sceneadsdk.ad.data.result;

import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/** A Baidu native video ad (style 37) as the SDK's renders show it. */
public class BaiduVideoAdData extends BaiduNativeAdData {
    /**
     * Adds nothing to BaiduNativeAdData, and the context passed in is dropped there.
     */
    public BaiduVideoAdData(Context context, NativeResponse response, IAdListener adListener) {
        super(context, response, adListener);
    }
}
