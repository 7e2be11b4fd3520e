// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): a reward video loaded with a bid token.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler extends MBRewardVideoHandler {
    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String token) {
        load(true, token);
    }

    public void showFromBid(String userId, String extra) {
        show(userId, extra);
    }
}
