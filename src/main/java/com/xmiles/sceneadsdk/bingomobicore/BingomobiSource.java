package com.xmiles.sceneadsdk.bingomobicore;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

import unnamed.MeishuAdLoaderFactory;

/** The Meishu ("bingomobi") network: its loaders come from MeishuAdLoaderFactory. */
public class BingomobiSource extends AdSource {
    /**
     * Passed to AdSource as the source type. Changing it changes the name this network is known
     * by.
     */
    public static final String SOURCE_TYPE = "bingomobi";

    public BingomobiSource(String appId) {
        super(SOURCE_TYPE, appId);
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        // The factory chooses the loader; this source only passes itself and the caller's
        // arguments on.
        return MeishuAdLoaderFactory.createAdLoader(context, this, item, listener, params, sceneAdId);
    }
}
