package com.xmiles.sceneadsdk.baiducore;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

import unnamed.AdLoaderFactory;

/** The Baidu (Mobads) network: its loaders come from AdLoaderFactory. */
public class BaiduSource extends AdSource {
    /**
     * Handed to AdSource as this network's type.
     */
    public static final String SOURCE_TYPE = "baidu";

    public BaiduSource(String appId) {
        super(SOURCE_TYPE, appId);
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        // Passes this source with the position, listener and params; AdLoaderFactory builds the
        // loader.
        return AdLoaderFactory.createLoader(context, this, item, listener, params, sceneAdId);
    }
}
