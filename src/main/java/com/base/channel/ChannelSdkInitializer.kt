/*
 * Starts the ad, Umeng, JPush and Bugly SDKs in answer to LaunchService calls, reading keys from
 * ChannelConfig and channel, privacy and developer data from ChannelStore. Umeng and the ad SDK
 * get a pre-init pass first and a full init later. Each full init sets a companion flag that is
 * never reset, so later calls skip it. Umeng's full init runs on a background coroutine, while the
 * others run on the calling thread. getAdParams wires the ad SDK's header and uuid callbacks back
 * into this class.
 */
package com.base.channel

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import cn.jpush.android.api.JPushInterface
import com.base.AppManager
import com.base.util.DebugUtils
import com.base.util.RequestHeaders
import com.google.gson.Gson
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.umcrash.UMCrash
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.SensorsAnalytics

/**
 * Each SDK is fully initialised at most once per process, guarded by the companion flags. Umeng,
 * JPush, Bugly and the lock-screen switch also wait for ChannelStore.isPrivacyAgreed().
 */
class ChannelSdkInitializer : LaunchService {

    /**
     * With preInit true, only UMConfigure.preInit runs, and without a privacy check. With false,
     * full init needs privacy agreement, so a call made before agreement does nothing and must be
     * repeated later.
     */
    override fun setLogEnabled(application: Application, preInit: Boolean) {
        try {
            UMConfigure.setLogEnabled(false)
            if (preInit) {
                UMConfigure.preInit(application, ChannelConfig.umengInitKey, ChannelStore.developerName)
            } else if (!umengInited && ChannelStore.isPrivacyAgreed()) {
                // The flag is set before the coroutine starts, so a second call cannot launch
                // another init while the first is still running or after it has failed.
                umengInited = true
                // The try/catch only covers launching; an exception thrown inside this coroutine
                // is not caught by it.
                initScope.launch {
                    val bundle = Bundle()
                    bundle.putBoolean("enableNativeLog", false)
                    UMCrash.initConfig(bundle)
                    UMConfigure.init(application, ChannelConfig.umengInitKey, ChannelStore.developerName, UMConfigure.DEVICE_TYPE_PHONE, "")
                    PlatformConfig.setWeixin(ChannelConfig.wechatAppId, ChannelConfig.wechatAppSecret)
                    MobclickAgent.setCatchUncaughtExceptions(true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * No privacy check here. Pre-init calls pass through until the first full init, which sets
     * sceneSdkInited and logs launcher_scenesdk_init before SceneAdSdk.init. After that, both
     * branches are skipped.
     */
    override fun setAdEnabled(application: Application, preInit: Boolean) {
        if (!sceneSdkInited) {
            if (preInit) {
                SceneAdSdk.preInit(application, getAdParams(application))
            } else {
                sceneSdkInited = true
                SensorsAnalytics.trackEventType("launcher_scenesdk_init")
                SceneAdSdk.init(application, getAdParams(application))
            }
        }
    }

    override fun getAdParams(application: Application): SceneAdParams {
        // A new object is built on every call from the current config values. Example: a
        // debuggable build with debug mode off gets debug(true) and netMode(1); netMode is 0 only
        // when isDebugModeEnabled is true. The header supplier calls buildExtraJson each time the
        // SDK invokes it, and uuid callbacks go to saveUuid.
        return SceneAdParams.builder()
                .debug(DebugUtils.isDebuggable()) // debug调试模式
                .netMode(if (DebugUtils.isDebugModeEnabled) 0 else 1)
                .channel(ChannelConfig.channelCode) // 渠道号
                .statisticsChannel(ChannelStore.getChannel()) // 统计渠道号
                .appName(ChannelConfig.displayName) // 当前app的名称
                .channelExtra(ChannelConfig.versionName) // 渠道额外字段
                .appPlatform(ChannelConfig.versionCode) // 第三方平台
                .userIdentify("") // 外部用户uid
                .userIdChangeListener(SceneAdSdk.UserIdChangeListener { }) // uid变化的监听者
                .else__3(false)
                .requestHeaderExtra(com.xmiles.sceneadsdk.adcore.core.RequestHeaderExtraSupplier { buildExtraJson() }) // 请求附加的额外字段
                .this__3(false)
                .wxAppId(ChannelConfig.wechatAppId)
                .prdid(ChannelConfig.productId) // 产品ID
                .partnerId(ChannelConfig.partnerId) // 合作方ID
                .sdkChannelId(ChannelConfig.sdkId) // 渠道ID
                .appKey(ChannelConfig.appKey)
                .adSlotId(ChannelConfig.adSlotId)
                .appSecret(ChannelConfig.appSecret)
                .channelKey(ChannelConfig.channelKey)
                .umengAppKey(ChannelConfig.umengAppKey)
                .planId(ChannelConfig.planId)
                .deviceKey(ChannelConfig.deviceKey)
                .rsaPublicKey(ChannelConfig.publicKey) // 公钥
                .signFlag(ChannelConfig.signFlag)
                .reportId(ChannelConfig.reportId)
                .catch__3(false)
                .currencyName("金币") // 货币名称
                .thirdPartyStatisticsClass(ThirdPartyStatistics::class.java) // 第三方统计
                .beforeLogoutHintClass(BeforeLogoutHint::class.java) // 注销前的提示
                .new__4(true)
                .notificationIcon(ChannelConfig.iconResId) // 通知icon
                .case__3(false)
                .new__4(true)
                .if__6(true)
                .long__3(DebugUtils.isDebuggable())
                .break__3(true)
                .uuidCallback({ number, uuid -> saveUuid(number, uuid) }) // 回调用户的uuid
                .keepLiveNoticeListener(KeepLiveListener())
                .build()
    }

    /**
     * Like initAdSdk, it only switches off the ad SDK's lock screen, and only once privacy is
     * agreed; before that it does nothing.
     */
    override fun initChannel(application: Application, channel: String) {
        if (ChannelStore.isPrivacyAgreed()) {
            SceneAdSdk.lockScreen().setEnable(false)
        }
    }

    override fun initAdSdk(application: Application) {
        if (ChannelStore.isPrivacyAgreed()) {
            SceneAdSdk.lockScreen().setEnable(false)
        }
    }

    /**
     * Starts JPush: once, only after privacy is agreed, with JPush debug mode following
     * DebugUtils.isDebuggable().
     */
    override fun preloadAds(application: Application) {
        if (!jpushInited && ChannelStore.isPrivacyAgreed()) {
            jpushInited = true
            JPushInterface.setDebugMode(DebugUtils.isDebuggable())
            JPushInterface.init(application)
        }
    }

    /**
     * The strategy carries ChannelStore's channel and the package name, and the patch listener is
     * attached before init. If a server.url system property is set, it replaces the crash report
     * server.
     */
    override fun initAnalytics(application: Application) {
        if (!buglyInited && ChannelStore.isPrivacyAgreed()) {
            buglyInited = true
            val strategy = CrashReport.UserStrategy(application)
            strategy.appChannel = ChannelStore.getChannel()
            strategy.appPackageName = application.packageName
            Beta.betaPatchListener = PatchLogListener()
            System.getProperty("server.url")?.let { CrashReport.setServerUrl(it) }
            // The third argument false starts Bugly in non-debug mode. The key is buglyAppId, not
            // umengInitKey.
            Bugly.init(application, ChannelConfig.buglyAppId, false, strategy)
        }
    }


    companion object {

        /**
         * These flags live in the companion, so they are shared by every instance and survive
         * until the process ends.
         */
        private var jpushInited = false
        private var sceneSdkInited = false
        private var buglyInited = false
        private var umengInited = false

        private var initScope = CoroutineScope(Dispatchers.Default)

        /**
         * Serialises the header params with Gson, then parses that text into an org.json
         * JSONObject. It returns null when the text is empty or is not a JSON object, e.g. if the
         * params serialise to an array.
         */
        private fun buildExtraJson(): JSONObject? {
            val params = RequestHeaders.buildHeaderParams()
            val extraStr = Gson().toJson(params)
            if (!TextUtils.isEmpty(extraStr)) {
                try {
                    return JSONObject(extraStr)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            return null
        }

        /**
         * A null or empty uuid, or any callback with number 3, leaves the previous
         * AppManager.sceneSdkUuid unchanged.
         */
        private fun saveUuid(number: Int, uuid: String?) {
            // code 为 3 的回调不保存 uuid
            if (number != 3) {
                if (!TextUtils.isEmpty(uuid)) {
                    // TextUtils.isEmpty returns true for null, so uuid is non-null when this line
                    // runs.
                    AppManager.sceneSdkUuid = uuid!!
                }
            }
        }
    }
}
