package com.xmiles.sceneadsdk.statistics.third_party;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.common.statistics.IThirdPartyStatistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the ad core's impression and click events to the app's statistics (the IThirdPartyStatistics
 * class given to SceneAdParams) as ad_show and ad_click, with the position (adPlacement), the ad's
 * kind (ad_source_type) and its eCPM (ad_ecpm_number).
 */
public final class ThirdPartyStatistics {
    private static final ThirdPartyStatistics INSTANCE = new ThirdPartyStatistics();

    private ThirdPartyStatistics() {
    }

    public static ThirdPartyStatistics getInstance() {
        return INSTANCE;
    }

    public void execUpload(Context context, String eventName, JSONObject properties) {
        IThirdPartyStatistics statistics = SceneAdSdk.getThirdPartyStatistics();
        // With no statistics class given, the event is dropped.
        if (statistics == null) return;
        String appEvent;
        // Only these two names are renamed; every other event keeps its own name.
        if ("Mustang_ad_impression".equals(eventName)) {
            appEvent = "ad_show";
        } else if ("Mustang_ad_click".equals(eventName)) {
            appEvent = "ad_click";
        } else {
            appEvent = eventName;
        }
        JSONObject json;
        try {
            // Works on a copy, so the caller's properties stay unchanged. properties must not be
            // null.
            json = new JSONObject(properties.toString());
            // A missing adpos_id puts null, which leaves adPlacement out.
            json.put("adPlacement", properties.opt("adpos_id"));
            // A missing or non-numeric ad_type gives 0.
            json.put("ad_source_type", properties.optInt("ad_type"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        statistics.execUpload(context, appEvent, json);
    }
}
