package com.belrifen.push.receiver

import cn.jpush.android.service.WakedResultReceiver
import com.base.AppManager
import unnamed.SensorsAnalytics

/**
 * 极光拉活的广播
 */
class JPushKeepLiveReceiver : WakedResultReceiver() {

    override fun onWake(wakeType: Int) {
        val wasAlive = AppManager.isAppAlive
        // The first wake marks the app alive, so every later wake takes the else branch and
        // clears the JPush-woken flag.
        if (!wasAlive) {
            AppManager.isAppAlive = true
            AppManager.isJPushWoken = true
            SensorsAnalytics.trackPageShown("被极光拉活")
        } else {
            AppManager.isJPushWoken = false
            SensorsAnalytics.trackPageShown("app活着被极光拉起")
        }
    }

}
