package com.xmiles.sceneadsdk.adcore.logout;

/** Run by the SDK before the logout page opens (SceneAdParams.Builder.beforeLogoutHintClass). */
public interface IBeforeLogoutHint {
    /**
     * Takes no arguments, so an implementation must find its own context.
     */
    void run();
}
