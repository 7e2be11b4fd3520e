package com.xmiles.sceneadsdk.iqiyicore;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

import unnamed.IqiyiAdLoaderFactory;

/** The iQiyi network: its loaders come from IqiyiAdLoaderFactory. */
public class IqiyiSource extends AdSource {
    /**
     * The network's name given to AdSource; this one is all upper case.
     */
    public static final String SOURCE_TYPE = "IQIYI";

    public IqiyiSource(String appId) {
        super(SOURCE_TYPE, appId);
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        // Creates one loader per position config item through the iQiyi factory.
        return IqiyiAdLoaderFactory.createAdLoader(context, this, item, listener, params, sceneAdId);
    }
}
