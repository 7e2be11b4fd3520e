package com.xmiles.sceneadsdk.base.net;

import android.content.Context;

import com.xmiles.sceneadsdk.base.utils.device.Machine;

/** Device ids for requests. */
public final class DeviceIdHelper {
    private DeviceIdHelper() {
    }

    /**
     * Gives the same value as NetParamsHelper.getAndroidId, since both read Machine.
     */
    public static String getAndroidId(Context context) {
        return Machine.getAndroidId(context);
    }
}
