/*
 * Singleton holding process-wide app state: the Application, login, push and session flags,
 * tokens, and a background IO coroutine scope. The app property must be assigned before app or
 * appContext is read, because the lateinit field throws until then, and initialize does not assign
 * it. refreshSession runs the report flow only after privacy consent.
 */
package com.base

import android.app.Application
import android.content.Context
import com.base.channel.AppInitializer
import com.base.channel.ChannelSdkInitializer
import com.base.channel.ChannelStore
import com.base.other.app.ReportFlows
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AppManager {
    private lateinit var mApp: Application

    var app: Application
        get() = mApp
        set(app) {
            mApp = app
        }

    var isAppAlive: Boolean = false
    var isNormalStartTracked: Boolean = false
    var isInForeground: Boolean = false
    var sceneSdkUuid: String = ""
    var isStartViewClosed: Boolean = false
    var accessToken: String = ""

    val appContext: Context
        get() = mApp.applicationContext

    var isSdkInitialized: Boolean = false
    /**
     * ReportFlows is built on first access to service, which only refreshSession does, and only
     * after the consent check passes.
     */
    private val appLazy = lazy { ReportFlows() }
    var pushType: Int = 0

    /**
     * This scope is never cancelled, so launched work lasts as long as the process.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private val service: ReportFlows get() = appLazy.value

    var isLoggedIn: Boolean = false
    var pushClientId: String = ""

    var deviceId: String = ""
    var isJPushWoken: Boolean = false

    fun refreshSession() {
        scope.launch {
            if (!ChannelStore.isPrivacyAgreed()) return@launch
            // The empty collect only drives the flow to completion and discards every emitted
            // value.
            service.activeReportFlow().collect {}
        }
    }

    fun initialize(app: Application) {
        // flag is raised five seconds after initialization starts
        scope.launch {
            delay(5000L)
            isAppAlive = true
        }
        // Channel parameters are parsed before the SDK initializer is attached.
        ChannelStore.parseChannelParams(app)
        AppInitializer.attach(app, ChannelSdkInitializer())
    }
}
