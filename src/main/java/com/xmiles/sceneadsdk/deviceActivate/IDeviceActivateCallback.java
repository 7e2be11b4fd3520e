package com.xmiles.sceneadsdk.deviceActivate;

/** Result of SceneAdSdk.deviceActivate. */
public interface IDeviceActivateCallback {
    /**
     * bean carries the activation's code, channel and whether the channel is natural.
     */
    void onResult(DeviceActivateBean bean);
}
