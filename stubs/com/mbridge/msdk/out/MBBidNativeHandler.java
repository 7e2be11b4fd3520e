// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): native campaigns loaded with a bid token.
package com.mbridge.msdk.out;

import android.content.Context;

import java.util.Map;

public class MBBidNativeHandler extends MBNativeHandler {
    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        super(properties, context);
    }

    public void bidLoad(String token) {
        load(true, token);
    }

    public void bidRelease() {
        release();
    }
}
