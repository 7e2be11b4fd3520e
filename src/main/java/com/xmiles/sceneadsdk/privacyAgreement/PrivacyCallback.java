package com.xmiles.sceneadsdk.privacyAgreement;

/** Result of SceneAdSdk.checkPrivacyAgreement. */
public interface PrivacyCallback {
    /** The user agreed (or had agreed before). */
    void onAgreed();

    /** Any other outcome, with its code (PrivacyAgreement.REFUSED when the user refused). */
    void onNotAgreed(int code);
}
