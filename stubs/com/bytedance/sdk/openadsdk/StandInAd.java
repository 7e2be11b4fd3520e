// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): the slot data that every CSJ ad object of
// this stand-in shares. Not a class of the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

abstract class StandInAd {
    final Context context;
    final AdSlot slot;
    TTAppDownloadListener downloadListener;

    StandInAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("code_id", slot.codeId);
        info.put("bid", slot.bidAdm != null);
        return info;
    }
}
