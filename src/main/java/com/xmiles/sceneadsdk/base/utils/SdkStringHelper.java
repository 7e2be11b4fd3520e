package com.xmiles.sceneadsdk.base.utils;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

/** A short text naming the SDK's product and channel, for logs and reports. */
public final class SdkStringHelper {
    private SdkStringHelper() {
    }

    public static String getSdkString() {
        // For example, prdid 123 on channel abc gives "prdid=123, channel=abc".
        return "prdid=" + SceneAdSdk.getPrdid() + ", channel=" + SceneAdSdk.getCurChannel();
    }
}
