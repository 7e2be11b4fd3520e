// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): makes ad loaders and bidding tokens.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The token names the slot's code id, ad type and template flag; none without a code id. */
    public String getBiddingToken(AdSlot slot, boolean express, int adType) {
        if (slot == null || TextUtils.isEmpty(slot.codeId)) {
            return null;
        }
        return "csj:" + slot.codeId + ":" + adType + ":" + (express ? 1 : 0);
    }
}
