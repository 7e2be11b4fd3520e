// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): the SDK entry point.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
