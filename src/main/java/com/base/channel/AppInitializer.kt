/*
 * Runs app start-up work in the main process only, driving analytics, push and an injected
 * LaunchService through fixed call sequences. attach stores the Application and LaunchService and
 * must run first, because every other method reads those lateinit fields. initSdk starts analytics
 * with the stored privacy choice. With consent it continues straight into resumeLaunch; without
 * it, it only sets ad and log flags and sends pre-launch tracking events. startLaunch,
 * resumeLaunch and the delayed reportChannel repeat overlapping LaunchService steps, and the flags
 * in initSensors and initPush let each path call them again without repeating the one-time setup.
 */
package com.base.channel

import android.app.Application
import android.text.TextUtils
import com.base.AppManager
import com.base.push.service.PushChannel
import com.base.util.DebugUtils
import com.base.util.DeviceInfo
import com.base.util.KvStorage
import com.base.util.ProcessUtil
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk
import com.xmiles.sceneadsdk.keeplive.MobAppActiveListener
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.GetuiPushProvider
import unnamed.SensorsAnalytics

/**
 * 应用初始化器
 */
object AppInitializer {

    /**
     * Bound to the main dispatcher, so the delayed check resumes on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private var initFinished = false

    /**
     * These flags are per-process memory, so each process start repeats the guarded one-time work.
     */
    private var userInitDone = false
    private var sensorsInitialized = false
    private var pushInitialized = false

    private var pushService: PushChannel? = null
    private lateinit var sApplication: Application

    private lateinit var launchService: LaunchService

    fun attach(application: Application, iLaunchService: LaunchService) {
        this.sApplication = application
        this.launchService = iLaunchService
        initSdk()
    }

    private fun initSdk() {
        // Comparing the process name with the package name limits setup to the default process;
        // any other process of the app returns here.
        val processName = ProcessUtil.getCurrentProcessName(sApplication)
        if (processName != sApplication.packageName) {
            return
        }
        // 神策初始化
        initSensors(sApplication, ChannelStore.isPrivacyAgreed(), DebugUtils.isDebuggable())

        initFinished = false

        if (ChannelStore.isPrivacyAgreed()) {
            SceneAdSdk.disableAndroidId(sApplication, false)
            resumeLaunch()
        } else {
            SceneAdSdk.disableAndroidId(sApplication, true)
            launchService.setAdEnabled(sApplication, true)
            launchService.setLogEnabled(sApplication, true)
            // 埋点事件， 前置环节：激活接口请求
            SensorsAnalytics.trackEventType("beforehand_launcher_setdeviceinfo_request")
            // The response event is sent only when the callback gets a non-null result whose
            // activityChannel is non-empty.
            SceneAdSdk.prejudgeNatureChannel {
                if (it != null && !TextUtils.isEmpty(it.activityChannel)) {
                    // 埋点事件， 前置环节：激活接口信息
                    SensorsAnalytics.trackEventType("beforehand_launcher_setdeviceinfo_response")
                }
            }
        }

    }

    /**
     * 初始化推送
     */
    private fun initPush() {
        // A second call is a no-op, so every launch path can end with initPush.
        if (pushInitialized) {
            return
        }
        pushService = GetuiPushProvider()
        pushService?.init(AppManager.app)
        pushInitialized = true
    }

    /**
     * After 5000 ms, if the app is still alive and the user is not a nature user, this re-enables
     * Android ID and reports the current channel.
     */
    private fun scheduleDelayedCheck() {
        scope.launch {
            kotlinx.coroutines.delay(5000)
            if (AppManager.isAppAlive && !ChannelStore.isNatureUser()) {
                SceneAdSdk.disableAndroidId(sApplication, false, false)
                reportChannel(ChannelStore.getChannel())
            }
        }
    }


    /**
     * 启动流程
     */
    @JvmStatic
    fun startLaunch() {
        // Passes privacyAgreed as true whatever the stored flag says.
        initSensors(sApplication, true, DebugUtils.isDebuggable())

        // Stored consent leads to setAdEnabled(false); no consent leads to setAdEnabled(true).
        if (ChannelStore.isPrivacyAgreed()) {
            launchService.setAdEnabled(sApplication, false)
        } else {
            launchService.setAdEnabled(sApplication, true)
        }
        // The ad SDK is initialised only for non-nature users; isNatureUser reads as true when
        // nothing is stored.
        if (!ChannelStore.isNatureUser()) {
            launchService.initAdSdk(sApplication)
        }

        launchService.preloadAds(sApplication)
        launchService.setLogEnabled(sApplication, false)
        launchService.initAnalytics(sApplication)

        initPush()
    }

    /**
     * Unlike startLaunch, this always initialises the ad SDK, and it does so before analytics.
     */
    fun resumeLaunch() {
        launchService.setAdEnabled(sApplication, false)
        launchService.initAdSdk(sApplication)
        initSensors(sApplication, true, DebugUtils.isDebuggable())
        launchService.preloadAds(sApplication)
        launchService.setLogEnabled(sApplication, false)
        launchService.initAnalytics(sApplication)

        initPush()
    }

    /**
     * 上报渠道
     */
    private fun reportChannel(s: String) {
        // Uses AppManager.app, not the stored Application, for analytics.
        initSensors(AppManager.app, true, false)

        MobAppActiveListener.isActiveByMob()

        launchService.setAdEnabled(sApplication, false)
        launchService.initAdSdk(sApplication)
        launchService.preloadAds(sApplication)
        launchService.setLogEnabled(sApplication, false)
        launchService.initAnalytics(sApplication)
        // The channel is passed on last, after ads and analytics are set up.
        launchService.initChannel(sApplication, s)

        initPush()
    }

    /**
     * Options are rebuilt on each call, but the SDK starts only once. Example: initSdk without
     * consent starts collection disabled and tracks install and process start; a later
     * resumeLaunch call with true then identifies the user with pushClientId plus device id and
     * turns collection on, with no restart.
     */
    fun initSensors(application: Application, privacyAgreed: Boolean, uploadDebugLog: Boolean) {
        val options = SAConfigOptions(SensorsAnalytics.getSensorsUrl()).apply {
            enableHeatMap(DebugUtils.isDebuggable())
            enableLog(DebugUtils.isDebuggable())
        }
        if (privacyAgreed) {
            SensorsDataAPI.sharedInstance()
                .identify(AppManager.pushClientId + DeviceInfo.getDeviceId(application))
            SensorsDataAPI.sharedInstance().enableDataCollect()
        } else {
            options.disableDataCollect()
        }
        if (!sensorsInitialized) {
            SensorsDataAPI.startWithConfigOptions(application, options)
        }
        if (privacyAgreed) {
            if (!userInitDone) {
                SensorsAnalytics.registerDeviceSuperProperties(application)
                // The stored flag is cleared before the profile is sent, so profile properties go
                // out once for each time the flag is set.
                if (KvStorage.getHasInitSensorUser()) {
                    KvStorage.setHasInitSensorUser(false)
                    SensorsAnalytics.profileSetUserProperties()
                }

                userInitDone = true
            }
        }
        // Install and process-start events are sent once per process.
        if (!sensorsInitialized) {
            SensorsAnalytics.enableAutoTrackEvents()

            // 安装激活
            SensorsDataAPI.sharedInstance()
                .trackInstallation("CSAppInstall")
            // 应用开启事件
            SensorsAnalytics.trackEvent(
                "CSAppProcessStart",
                null
            )
            sensorsInitialized = true
        }
    }

}
