package com.xmiles.sceneadsdk.ad.data.result;

import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/** A Baidu 16:9 feed video ad as the SDK's renders show it. */
public class BaiduFeedVideoAdData extends BaiduNativeAdData {
    /**
     * Adds nothing to BaiduNativeAdData, and the context passed in is dropped there.
     */
    public BaiduFeedVideoAdData(Context context, NativeResponse response, IAdListener adListener) {
        super(context, response, adListener);
    }
}
