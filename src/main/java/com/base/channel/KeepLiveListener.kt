package com.base.channel

import unnamed.SensorsAnalytics

class KeepLiveListener : com.xmiles.sceneadsdk.keeplive.int_.do_ {

    override fun do__4(jumpUrl: String) {

    }

    /**
     * This is the only callback that records a statistic: a notification click.
     */
    override fun if__3(title: String, content: String) {
        SensorsAnalytics.trackNotificationClick()
    }

    override fun do__3(title: String, content: String) {

    }
}
