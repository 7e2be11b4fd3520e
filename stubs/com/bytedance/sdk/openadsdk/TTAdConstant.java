// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): constants the loaders pass.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;

    /** Where in the app a full-screen video is shown. */
    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
