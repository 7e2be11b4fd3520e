/*
 * Handles the ad SDK's keep-alive notification events; only a notification click does anything,
 * sending an analytics event.
 */
package com.base.channel

import unnamed.SensorsAnalytics

class KeepLiveListener : com.xmiles.sceneadsdk.keeplive.KeepLiveNotice.Listener {

    override fun onJumpUrl(jumpUrl: String) {

    }

    override fun onNotificationClick(title: String, content: String) {
        SensorsAnalytics.trackNotificationClick()
    }

    override fun onNotificationShow(title: String, content: String) {

    }
}
