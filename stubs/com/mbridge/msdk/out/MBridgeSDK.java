// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): the SDK object; it keeps the activity that
// full-screen ads show on.
package com.mbridge.msdk.out;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MBridgeSDK {
    MBridgeSDK() {
    }

    public void updateDialogWeakActivity(WeakReference<Activity> activity) {
        MBStandIn.setDialogActivity(activity);
    }
}
