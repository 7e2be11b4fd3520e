/*
 * Hosts the Getui push service by forwarding each Android service lifecycle call to
 * GTServiceManager, so the Getui SDK runs inside this component.
 */
package com.base.push.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.igexin.sdk.GTServiceManager
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class GPushService : Service() {

    override fun onCreate() {
        super.onCreate()
        GTServiceManager.getInstance().onCreate(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        super.onStartCommand(intent, flags, startId)
        // The start is reported to PushAutoTrackHelper first. The return value of super is
        // discarded, and the restart mode chosen by GTServiceManager is returned instead.
        return GTServiceManager.getInstance().onStartCommand(this, intent, flags, startId)
    }

    override fun onBind(intent: Intent): IBinder {
        return GTServiceManager.getInstance().onBind(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        GTServiceManager.getInstance().onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        GTServiceManager.getInstance().onLowMemory()
    }
}
