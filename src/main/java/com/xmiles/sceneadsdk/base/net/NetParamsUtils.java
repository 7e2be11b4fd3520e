package com.xmiles.sceneadsdk.base.net;

import android.content.Context;

import com.xmiles.sceneadsdk.base.utils.device.Machine;

import org.json.JSONException;
import org.json.JSONObject;

/** The header of ad requests: the common header plus the network state and the web user agent. */
public final class NetParamsUtils {
    private NetParamsUtils() {
    }

    public static JSONObject buildAdHead(Context context) {
        // A new object each call, so adding "network" and "userAgent" does not change later common
        // headers.
        JSONObject head = NetParamsHelper.getRequestHeader(context);
        try {
            // Overwrites any "network" or "userAgent" the app added through requestHeaderExtra.
            head.put("network", Machine.buildNetworkState(context));
            head.put("userAgent", Machine.getUserAgentWeb());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return head;
    }
}
