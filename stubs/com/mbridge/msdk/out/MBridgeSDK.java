// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): the SDK object; it keeps the activity that
// full-screen ads show on.
package com.mbridge.msdk.out;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MBridgeSDK {
    private static WeakReference<Activity> dialogActivity;

    MBridgeSDK() {
    }

    public void updateDialogWeakActivity(WeakReference<Activity> activity) {
        dialogActivity = activity;
    }

    /** The activity last given to the SDK, if it is still there. */
    static Activity dialogActivity() {
        return dialogActivity == null ? null : dialogActivity.get();
    }
}
