// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): the splash "click-eye" (shrink to a
// corner) listener. The stand-in's splash has no click-eye form and says so when it ends.
package com.bytedance.sdk.openadsdk;

public interface ISplashClickEyeListener {
    boolean isSupportSplashClickEye(boolean isSupport);

    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();
}
