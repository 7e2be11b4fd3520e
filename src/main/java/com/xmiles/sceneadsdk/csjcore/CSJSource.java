package com.xmiles.sceneadsdk.csjcore;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

import unnamed.CsjAdLoaderFactory;

/** The CSJ (Pangle) network: its loaders come from CsjAdLoaderFactory. */
public class CSJSource extends AdSource {
    /**
     * Passed to AdSource as the source type. The exact case matters wherever it is compared as a
     * string.
     */
    public static final String SOURCE_TYPE = "CSJ";

    public CSJSource(String appId) {
        super(SOURCE_TYPE, appId);
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        // The factory chooses the loader; this source only passes itself and the caller's
        // arguments on.
        return CsjAdLoaderFactory.createLoader(context, this, item, listener, params, sceneAdId);
    }
}
