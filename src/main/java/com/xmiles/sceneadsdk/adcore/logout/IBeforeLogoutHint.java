package com.xmiles.sceneadsdk.adcore.logout;

/** Run by the SDK before the logout page opens (SceneAdParams.Builder.if__4). */
public interface IBeforeLogoutHint {
    void run();
}
