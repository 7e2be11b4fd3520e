// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): a self-rendered feed ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }
}
