package com.xmiles.sceneadsdk.kuaishoucore;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

import unnamed.KuaiShouAdLoaderFactory;

/** The KuaiShou network: its loaders come from KuaiShouAdLoaderFactory. */
public class KuaiShouSource extends AdSource {
    /**
     * The network's name given to AdSource; the value is case-sensitive.
     */
    public static final String SOURCE_TYPE = "KuaiShou";

    public KuaiShouSource(String appId) {
        super(SOURCE_TYPE, appId);
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        // Creates one loader per position config item through the KuaiShou factory.
        return KuaiShouAdLoaderFactory.createLoader(context, this, item, listener, params, sceneAdId);
    }
}
