/*
 * Sets up the application process: MMKV, the access token and startup help in attachBaseContext,
 * then channel settings, keep-alive, network, image loading, local storage and the SDK in
 * onCreate, most of it only in the main process. An activity lifecycle listener counts started
 * activities on the main thread to track whether the app is in the foreground, and copies that
 * state into AppManager. When the last started activity stops, a task is posted to run 5000 ms
 * later, and that task sets splashPending. If the first activity resumed after that passes
 * isEligibleActivity, MainActivity is opened with the justShowStart extra. A second coroutine
 * sends a keep-live event 13 seconds after start unless AppManager flags show it was already
 * handled.
 */
package com.common.game

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.base.AppManager
import com.base.channel.ChannelConfig
import com.base.channel.ChannelStore
import com.base.imageloader.ImageLoader
import com.base.imageloader.core.ImageConfig
import com.base.net.NetEngine
import unnamed.ThreadUtils
import com.base.util.ProcessUtil
import com.base.util.UserGroup
import com.blankj.utilcode.util.SPUtils
import com.common.daoliang.DLSdk
import com.common.game.ui.activity.MainActivity
import com.common.game.utils.LocalSettings
import com.common.game.utils.StartupHelper
import com.tencent.mmkv.MMKV
import com.tencent.tinker.loader.app.TinkerApplication
import com.xmiles.sceneadsdk.keeplive.KeepLiveHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.keep.NotificationConfig
import org.cocos2dx.lib.Cocos2dxLocalStorage
import unnamed.ApiUrls
import unnamed.DebugLog
import unnamed.SensorsAnalytics

class App : TinkerApplication(15) {

    /**
     * Counts activities in the main process that are started but not yet stopped. The start screen
     * is shown only when this is exactly 1, meaning the resumed activity is the first one after a
     * return from the background.
     */
    private var startedCount = 0
    private var inForeground = false
    private var currentActivityName: String? = null
    private var pendingStart = false
    private var splashPending = false
    /**
     * Scope for startup work on Dispatchers.Default. The lifecycle callbacks switch to
     * Dispatchers.Main.immediate so their changes to shared state stay on the main thread.
     */
    private val appScope = CoroutineScope(Dispatchers.Default)
    /**
     * Setting this to false cancels any pending delayedHideTask, so splashPending is not set after
     * the next trip to the background. isEligibleActivity also requires it to be true.
     */
    var keepAliveEnabled: Boolean = true
        set(value) {
            field = value
            if (!value) {
                ThreadUtils.removeFromMain(delayedHideTask)
            }
        }

    /**
     * Registered in onCreate. The paused, save-state and destroyed callbacks do nothing.
     */
    private val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            currentActivityName = activity.localClassName
        }

        override fun onActivityStarted(activity: Activity) {
            // Lifecycle bookkeeping runs on the main thread, in callback order.
            // startedCount, inForeground and splashPending are changed from these coroutines.
            appScope.launch(Dispatchers.Main.immediate) {
                // Counting happens only in the main process, so startedCount stays 0 in other
                // processes.
                if (isMainProcess) {
                    startedCount++
                    if (!inForeground) {
                        setForegroundState(true)
                    }
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {
            appScope.launch(Dispatchers.Main.immediate) {
                if (isMainProcess) {
                    // Example: the user leaves the app and delayedHideTask runs 5000 ms later,
                    // setting splashPending. The user returns after 8 s and startedCount goes from
                    // 0 to 1, so this check passes and MainActivity opens with justShowStart.
                    if (isEligibleActivity(activity)) {
                        Intent(
                            activity,
                            MainActivity::class.java
                        ).apply {
                            putExtra("justShowStart", true)
                            activity.startActivity(this)
                        }
                    } else {
                        // When the user resumes before the 5000 ms have passed, or the activity is
                        // not eligible, removing the pending task keeps splashPending from being
                        // set while the app is in front.
                        ThreadUtils.removeFromMain(delayedHideTask)
                    }
                    // Cleared on every resume, so one trip to the background allows at most one
                    // start screen launch.
                    splashPending = false
                }
            }
        }

        override fun onActivityStopped(activity: Activity) {
            appScope.launch(Dispatchers.Main.immediate) {
                if (isMainProcess) {
                    startedCount -= 1
                    // Only the stop of the last started activity counts as going to the
                    // background. The inForeground check keeps this block from running twice in a
                    // row.
                    if (startedCount == 0 && inForeground) {
                        // 触发进入后台操作
                        setForegroundState(false)
                        // Removing the task first means only one delayed task is queued, even if
                        // this path runs again before the task fires.
                        ThreadUtils.removeFromMain(delayedHideTask)
                        ThreadUtils.postToMainDelayed(delayedHideTask, 5000L)
                        AppManager.refreshSession()
                    }
                }
                if (!inForeground) {
                    pendingStart = true
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    companion object {
        /**
         * Set in attachBaseContext, so reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var app: App
            private set

        /**
         * Builds the notification passed to the channel setup in onCreate. Tapping it launches
         * MainActivity.
         */
        fun buildNotificationConfig(): NotificationConfig {
            return NotificationConfig.builder().title("请勿关闭").content("合成西瓜领取红包，点击查看")
                .icon(R.mipmap.ic_launcher).launchActivityClass(MainActivity::class.java).build()
        }

    }

    /**
     * MMKV is initialized first here, before the access token is read from LocalSettings and
     * before StartupHelper runs in the main process.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        app = this@App
        initMmkv()
        AppManager.app = this
        AppManager.accessToken = LocalSettings.getString("access_token")
        if (isMainProcess) {
            StartupHelper.init()
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.i("start_tag", "进程启动")
        // A stored time of zero or less means no first-use time was recorded yet. On that first
        // launch the current time is saved both in LocalSettings and under firstOpenAppTime in
        // SPUtils.
        if (LocalSettings.getFirstDayUserTime() <= 0) {
            LocalSettings.setFirstDayUserTime(System.currentTimeMillis())
            SPUtils.getInstance().put("firstOpenAppTime", System.currentTimeMillis())
        }

        KeepLiveHelper.start(this)
        ChannelConfig.builder.setIconResId(R.mipmap.ic_launcher).setChannelCode(ChannelConfig.channelCode)
            .setSecondaryId(ChannelStore.defaultAppId)
            .setNotificationConfig(buildNotificationConfig()).setVersionCode(1130)
            .setVersionName("1.1.3").setActivityClass(MainActivity::class.java)
            .setBuglyAppId(ChannelConfig.buglyAppId).setUmengInitKey(ChannelConfig.umengInitKey)
            .setReportId(ChannelConfig.reportId).setSdkId(ChannelConfig.sdkId)
            .setProductId(ChannelConfig.productId).setBuglyAppId(ChannelConfig.buglyAppId)
            .setPartnerId(ChannelConfig.partnerId)

        DebugLog.setEnabled(false)
        AppManager.initialize(this@App)

        // Registered in every process. The callbacks check isMainProcess before changing
        // startedCount or the foreground state.
        registerActivityLifecycleCallbacks(activityCallbacks)


        if (isMainProcess) {
            initNetwork()

            // These four steps run one after another on Dispatchers.Default, after initNetwork has
            // already finished on the calling thread.
            appScope.launch {
                disableTracking()
                configureImageLoader()
                initLocalStorage()
                initDLSdk()
            }

            //延迟正常启动
            appScope.launch {
                // After 13000 ms, the keep-live event is tracked only when neither flag is set.
                // Both flags are then set to true, so this path sends it at most once.
                delay(13000L)
                if (!AppManager.isJPushWoken && !AppManager.isNormalStartTracked) {
                    DebugLog.info("上传埋点：极光 ${AppManager.isJPushWoken} 》》正常启动${AppManager.isNormalStartTracked}")
                    AppManager.isNormalStartTracked = true
                    AppManager.isJPushWoken = true
                    SensorsAnalytics.trackKeepLive()
                } else {
                    DebugLog.info("不上传埋点：极光 ${AppManager.isJPushWoken} 》》正常启动 ${AppManager.isNormalStartTracked}")
                }
            }
        }
    }

    /**
     * Computed on every read through ProcessUtil and not cached.
     */
    private val isMainProcess: Boolean
        get() = ProcessUtil.isMainProcess(this)

    private fun disableTracking() {
        DebugLog.setEnabled(false)
    }

    private fun initNetwork() {
        NetEngine.instance.setContextAndDebug(applicationContext, false)
            .setBaseUrl(ApiUrls.baseUrl).setTimeouts(
                30,
                30,
                30
            )
    }

    private fun initMmkv() {
        val root: String = MMKV.initialize(this)
        Log.i("mmkv_rootdir=", root)
    }

    private fun configureImageLoader() {
        ImageLoader.setDefaultConfig(
            ImageConfig.Builder()
                .diskCacheStrategy(R.drawable.bg_default_placeholder)
                .priority(R.drawable.bg_default_placeholder).build()
        ).setEnabled(false)
    }

    /**
     * The result of Cocos2dxLocalStorage.init is only logged, so a failed init does not stop the
     * startup steps.
     */
    private fun initLocalStorage() {
        val success: Boolean = Cocos2dxLocalStorage.init(this)
        DebugLog.debug("local storage init status = $success")
    }

    private fun initDLSdk() {
        DLSdk.init(
            this,
            ChannelStore.getChannel(),
            ChannelConfig.channelCode,
            UserGroup.getUserGroup(this),
            false
        )
    }

    /**
     * A null activity returns false. Otherwise it returns true only when every condition holds:
     * main process, user not logged out, natureFlag off, keep-alive enabled, splashPending set,
     * exactly one started activity, and a class name containing none of the four listed fragments.
     */
    private fun isEligibleActivity(activity: Activity?): Boolean {
        if (activity == null) return false
        val name = activity.localClassName
        return isMainProcess &&
                !LocalSettings.isUserLoggedOut() &&
                !ChannelStore.natureFlag &&
                keepAliveEnabled &&
                splashPending &&
                startedCount == 1 &&
                !name.contains("net.keep") &&
                !name.contains("com.fanjun.keeplive.activity") &&
                !name.contains("OnePixelActivity") &&
                !name.contains("BannerDialogActivity")
    }

    // Posted after the app goes to the background; allows the start screen on the next resume
    private val delayedHideTask = Runnable { splashPending = true }
    /**
     * Called only on foreground transitions, from onActivityStarted and onActivityStopped. It
     * keeps inForeground in step with startedCount moving between zero and non-zero.
     */
    private fun setForegroundState(value: Boolean) {
        // AppManager.isInForeground follows the foreground state.
        AppManager.isInForeground = value
        inForeground = value
    }

}
