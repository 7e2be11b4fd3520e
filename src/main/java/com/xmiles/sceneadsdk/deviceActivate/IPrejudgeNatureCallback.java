package com.xmiles.sceneadsdk.deviceActivate;

/** Result of SceneAdSdk.prejudgeNatureChannel. */
public interface IPrejudgeNatureCallback {
    /**
     * Same three fields as the activation result, known before the agreement.
     */
    void onResult(PrejudgeNatureBean bean);
}
