// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): loads "ad_num" plain native campaigns for the
// unit in its properties; a view registered for a campaign reports its impression and clicks.
package com.mbridge.msdk.out;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.MBridgeConstans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInAdViews;

public class MBNativeHandler {
    /** The key of the unit id in a handler's properties (the placement id goes under MBridgeConstans.PLACEMENT_ID). */
    static final String UNIT_ID = "unit_id";
    /** Template of a self-rendered native ad, the only kind the stand-in loads. */
    private static final int TEMPLATE_SELF_RENDER = 2;
    /** Source type of an impression: a native ad. */
    private static final int SOURCE_NATIVE = 1;

    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(MBridgeConstans.PLACEMENT_ID, placementId);
        properties.put(UNIT_ID, unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(false, null);
    }

    protected void load(boolean bid, String token) {
        final String unitId = (String) properties.get(UNIT_ID);
        final Object count = properties.get("ad_num");
        StandInAdViews.MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(unitId)) {
                listener.onAdLoadError("unit id is empty");
                return;
            }
            if (bid && TextUtils.isEmpty(token)) {
                listener.onAdLoadError("bid token is empty");
                return;
            }
            List<Campaign> campaigns = new ArrayList<>();
            int n = count instanceof Integer ? Math.max((Integer) count, 1) : 1;
            for (int i = 1; i <= n; i++) {
                campaigns.add(new Campaign(unitId, i));
            }
            listener.onAdLoaded(campaigns, TEMPLATE_SELF_RENDER);
        });
    }

    public void registerView(View view, Campaign campaign) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(campaign);
            }
        });
        StandInAdViews.whenShown(view, () -> {
            if (listener != null) {
                listener.onLoggingImpression(SOURCE_NATIVE);
            }
        });
    }

    public void release() {
        listener = null;
    }
}
