/*
 * Before logout, disables the ad SDK's lock-screen feature by passing false to setEnable.
 */
package com.base.channel

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk
import com.xmiles.sceneadsdk.adcore.logout.IBeforeLogoutHint

/**
 * 退出登录前的回调
 */
class BeforeLogoutHint : IBeforeLogoutHint {
    override fun run() {
        SceneAdSdk.lockScreen().setEnable(false)
    }
}
