package com.belrifen.push.receiver

import cn.jpush.android.service.WakedResultReceiver
import com.base.AppManager
import unnamed.SensorsAnalytics

/**
 * 极光拉活的广播
 */
class JPushKeepLiveReceiver : WakedResultReceiver() {

    override fun onWake(wakeType: Int) {
        val isDebugNow = AppManager.instance.isDebugMode()
        // The first wake turns debug mode on, so every later wake takes the else branch and
        // switches logging off.
        if (!isDebugNow) {
            AppManager.instance.setDebugMode(true)
            AppManager.instance.setLogEnabled(true)
            SensorsAnalytics.trackPageShown("被极光拉活")
        } else {
            AppManager.instance.setLogEnabled(false)
            SensorsAnalytics.trackPageShown("app活着被极光拉起")
        }
    }

}
