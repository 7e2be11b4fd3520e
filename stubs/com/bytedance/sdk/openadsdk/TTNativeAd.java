// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): a self-rendered native ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTNativeAd extends StandInAd {
    boolean destroyed;

    TTNativeAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    public void destroy() {
        destroyed = true;
    }
}
