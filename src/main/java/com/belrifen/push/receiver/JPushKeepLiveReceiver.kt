package com.belrifen.push.receiver

import cn.jpush.android.service.WakedResultReceiver
import com.base.AppManager
import unnamed.SensorsAnalytics

/**
 * 极光拉活的广播
 */
class JPushKeepLiveReceiver : WakedResultReceiver() {

    override fun onWake(wakeType: Int) {
        val isDebugNow = AppManager.isDebugMode
        // The first wake turns debug mode on, so every later wake takes the else branch and
        // switches logging off.
        if (!isDebugNow) {
            AppManager.isDebugMode = true
            AppManager.isLogEnabled = true
            SensorsAnalytics.trackPageShown("被极光拉活")
        } else {
            AppManager.isLogEnabled = false
            SensorsAnalytics.trackPageShown("app活着被极光拉起")
        }
    }

}
