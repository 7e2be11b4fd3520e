package com.xmiles.sceneadsdk.base.services;

import android.content.Context;

import com.xmiles.sceneadsdk.base.common.ad.SceneAdPath;

/** The support module's service: the reward dialog after coins are awarded. */
public interface ISupportService {
    /**
     * Lookup returns null unless the support module has registered itself, so check before
     * calling.
     */
    void openJddDialog(Context context, int awardCoin, int awardTimes, SceneAdPath adPath);
}
