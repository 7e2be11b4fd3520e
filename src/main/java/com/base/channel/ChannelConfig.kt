/*
 * Holds process-wide SDK settings in a singleton: mutable fields with defaults, a few compile-time
 * constants, and a nested Builder whose setters write straight into those fields and return
 * themselves for chaining. ChannelSdkInitializer reads these fields when it starts each SDK, so a
 * setter only takes effect if it runs before the matching init call. There is no separate build
 * step; the values are live as soon as a setter returns. outSideAutoStartRun is lateinit, so it
 * must be assigned before anything reads it.
 */
package com.base.channel

import com.base.R
import net.keep.NotificationConfig
import unnamed.ThrowableCallback

object ChannelConfig {

    /**
     * 是否启用
     */
    var enabled = false

    /**
     * Activity
     */
    var activityClass: Class<*>? = null

    /**
     * Service
     */
    var serviceClass: Class<*>? = null

    /**
     * 图标id
     */
    var iconResId = R.mipmap.ic_launcher

    /**
     * App 版本号
     */
    var versionCode = 0

    /**
     * App 渠道id
     */
    var channelCode = "15810"

    /**
     * App 外显名称
     */
    var displayName = "阿强消消消"

    /**
     * App 版本名
     */
    var versionName = ""

    /**
     * 微信appId
     */
    var wechatAppId = "YOUR_WECHAT_APP_ID"

    /**
     * 微信appSecret
     */
    var wechatAppSecret = "YOUR_WECHAT_APP_SECRET"

    /**
     * 友盟appKey
     */
    var umengInitKey = "YOUR_UMENG_APP_KEY"

    var channelId = "YOUR_APP_ID"

    var token = "YOUR_TOKEN"

    var pushAppId = "YOUR_PUSH_APP_ID"

    var pushAppKey = "YOUR_PUSH_APP_KEY"

    /**
     * const values are inlined at compile time and have no Builder setter, so changing adSlotId,
     * appKey, appSecret, channelKey or umengAppKey means editing this source.
     */
    const val adSlotId = "104765"

    const val appKey = "30135"

    const val appSecret = "YOUR_APP_SECRET"

    const val channelKey = "154399"

    const val umengAppKey = "YOUR_SDK_APP_KEY"

    var statsAppKey = "YOUR_STATS_APP_KEY"

    var adAppKey = "YOUR_AD_APP_KEY"

    /**
     * Bugly appKey
     */
    var buglyAppId = "YOUR_BUGLY_APP_ID"

    /**
     * 公钥
     */
    var publicKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBALyxMfPpNma9/uJRo0vWI1wrKIa7Gb5pTwqt5A9DPKGPGHP67iD4Vhde1Vx7ltuiBpjdj/ZT79bU5ut1lSGnSj0CAwEAAQ=="

    /**
     * 产品id
     */
    var productId = "5234362"

    /**
     * 合作id
     */
    var partnerId = "1200305682"

    /**
     * 渠道id
     */
    var sdkId = "565400062"

    /**
     * 报表id
     */
    var reportId = "f230e2c7"

    /**
     * 计划id
     */
    var planId = "18288"

    /**
     * Has no Builder setter; getAdParams passes it to the ad SDK as deviceKey.
     */
    var deviceKey = "YOUR_DEVICE_KEY"

    /**
     * 组id
     */
    var groupId = "999"

    /**
     * 签名flag
     */
    var signFlag = "1"

    /**
     * 自定义通知
     */
    var notificationConfig: NotificationConfig? = null

    /**
     * 外部自启回调
     */
    lateinit var outSideAutoStartRun: ThrowableCallback<String, Unit>

    val builder = Builder()

    /**
     * Each setter assigns one field of the enclosing object and returns this, so calls chain, e.g.
     * builder.setVersionCode(12).setVersionName("1.2"). Every Builder instance writes the same
     * shared state, and a later call overwrites an earlier one.
     */
    class Builder {

        // The stored id becomes the ad SDK's notificationIcon.
        fun setIconResId(id: Int): Builder {
            iconResId = id
            return this
        }

        // Passing null clears any earlier config.
        fun setNotificationConfig(config: NotificationConfig?): Builder {
            notificationConfig = config
            return this
        }

        // getAdParams passes versionCode as appPlatform and versionName as channelExtra, not as
        // version fields.
        fun setVersionCode(id: Int): Builder {
            versionCode = id
            return this
        }

        fun setVersionName(id: String): Builder {
            versionName = id
            return this
        }

        // Used as the ad SDK's channel; its statisticsChannel comes from ChannelStore.getChannel()
        // instead.
        fun setChannelCode(id: String): Builder {
            channelCode = id
            return this
        }

        fun setActivityClass(clazz: Class<*>): Builder {
            activityClass = clazz
            return this
        }

        fun setServiceClass(clazz: Class<*>): Builder {
            serviceClass = clazz
            return this
        }

        // Passed to the ad SDK as appName.
        fun setDisplayName(name: String): Builder {
            displayName = name
            return this
        }

        // The same id goes to Umeng's PlatformConfig.setWeixin and to the ad SDK's wxAppId.
        fun setWechatAppId(id: String): Builder {
            wechatAppId = id
            return this
        }

        fun setWechatAppSecret(id: String): Builder {
            wechatAppSecret = id
            return this
        }

        // This value is passed to UMConfigure as its app key. Bugly.init receives buglyAppId
        // instead.
        fun setUmengInitKey(id: String): Builder {
            umengInitKey = id
            return this
        }

        fun setBuglyAppId(id: String): Builder {
            buglyAppId = id
            return this
        }

        fun setSdkId(id: String): Builder {
            sdkId = id
            return this
        }

        fun setProductId(id: String): Builder {
            productId = id
            return this
        }

        fun setPartnerId(id: String): Builder {
            partnerId = id
            return this
        }

        fun setGroupId(id: String): Builder {
            groupId = id
            return this
        }

        fun setSignFlag(id: String): Builder {
            signFlag = id
            return this
        }

        fun setReportId(id: String): Builder {
            reportId = id
            return this
        }

        fun setPushAppId(id: String): Builder {
            pushAppId = id
            return this
        }

        fun setPushAppKey(id: String): Builder {
            pushAppKey = id
            return this
        }

        fun setStatsAppKey(id: String): Builder {
            statsAppKey = id
            return this
        }

        fun setAdAppKey(id: String): Builder {
            adAppKey = id
            return this
        }

        // Writes ChannelStore.defaultAppId rather than a field of this object.
        fun setSecondaryId(id: String): Builder {
            ChannelStore.defaultAppId = id
            return this
        }

        /**
         * 必选
         */
        fun setOutsideAutoStartCallback(run: ThrowableCallback<String, Unit>): Builder {
            // Reading outSideAutoStartRun before this has run throws
            // UninitializedPropertyAccessException.
            outSideAutoStartRun = run
            return this
        }
    }

}
