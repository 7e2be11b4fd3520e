package com.xmiles.sceneadsdk.mobvistacore;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

import unnamed.MobvistaAdLoaderFactory;

/** The Mobvista (Mintegral) network: its loaders come from MobvistaAdLoaderFactory. */
public class mobvistaSource extends AdSource {
    /**
     * The network's name given to AdSource; the value is lower case, unlike the others.
     */
    public static final String SOURCE_TYPE = "mobvista";

    public mobvistaSource(String appId) {
        super(SOURCE_TYPE, appId);
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        // Creates one loader per position config item through the Mobvista factory.
        return MobvistaAdLoaderFactory.create(context, this, item, listener, params, sceneAdId);
    }
}
