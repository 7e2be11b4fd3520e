package com.xmiles.sceneadsdk.privacyAgreement;

/** Result of SceneAdSdk.checkPrivacyAgreement. */
public interface do_ {
    /** The user agreed (or had agreed before). */
    void do__4();

    /** Any other outcome, with its code (PrivacyAgreement.REFUSED when the user refused). */
    void do__3(int code);
}
