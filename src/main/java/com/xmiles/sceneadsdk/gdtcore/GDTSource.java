package com.xmiles.sceneadsdk.gdtcore;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

import unnamed.AdLoaderFactory3;

/** The GDT (YLH) network: its loaders come from AdLoaderFactory3. */
public class GDTSource extends AdSource {
    public static final String SOURCE_TYPE = "GDT";

    public GDTSource(String appId) {
        super(SOURCE_TYPE, appId);
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        return AdLoaderFactory3.createLoader(context, this, item, listener, params, sceneAdId);
    }
}
