package com.xmiles.sceneadsdk.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/** The app's own statistics, handed each SDK event (SceneAdParams.Builder.thirdPartyStatisticsClass). */
public interface IThirdPartyStatistics {
    /**
     * Called with each event's name and its properties as JSON.
     */
    void execUpload(Context context, String eventName, JSONObject properties);
}
