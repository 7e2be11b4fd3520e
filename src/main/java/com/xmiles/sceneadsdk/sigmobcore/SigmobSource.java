package com.xmiles.sceneadsdk.sigmobcore;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

import unnamed.AdLoaderFactory;

/**
 * The Sigmob network: its loaders come from AdLoaderFactory.createAdLoader. The app key, from the
 * position's config, encrypts the price in the S2S win and loss notices.
 */
public class SigmobSource extends AdSource {
    public static final String SOURCE_TYPE = "Sigmob";

    /**
     * Used to encrypt the price in the S2S win and loss notices; it comes from the position's
     * config and is kept as given.
     */
    private final String sigmobAppKey;

    public SigmobSource(String appId, String sigmobAppKey) {
        super(SOURCE_TYPE, appId);
        this.sigmobAppKey = sigmobAppKey;
    }

    public String getSigmobAppKey() {
        return sigmobAppKey;
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        // Creates one loader per position config item through the shared AdLoaderFactory.
        return AdLoaderFactory.createAdLoader(context, this, item, listener, params, sceneAdId);
    }
}
