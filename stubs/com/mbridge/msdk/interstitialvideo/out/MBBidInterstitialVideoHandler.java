// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): an interstitial video loaded with a bid token.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

public class MBBidInterstitialVideoHandler extends MBInterstitialVideoHandler {
    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String token) {
        load(true, token);
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid() {
        show();
    }
}
