// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): a self-rendered full-screen
// ("draw") feed ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {
    boolean canInterruptVideoPlay;
    Activity downloadActivity;

    TTDrawFeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        canInterruptVideoPlay = canInterrupt;
    }

    public void setActivityForDownloadApp(Activity activity) {
        downloadActivity = activity;
    }
}
