/*
 * Holds the strings used for Sensors Analytics reporting as constants in one object: the release
 * and test report addresses, top-level event names, and nested interfaces that group property keys
 * by event family. Each interface keeps its keys in a companion object, so callers write forms
 * such as DialogKeys.DIALOG_PAGE_KEY. SensorsAnalytics reads the address pair in getSensorsUrl and
 * reads the key holders when building properties. Several of its methods repeat these event names
 * as literals, so renaming a value here does not reach those calls. Changing a value changes the
 * name the analytics server receives.
 */
package unnamed

/**
 * 神策埋点事件定义
 */
object TrackEvents {

    // ========== 神策上报地址 ==========
     const val SENSORS_URL_RELEASE = "http://sensors.example:8106/sa?project=production"
     /**
      * getSensorsUrl returns this address when DebugUtils.isDebugModeEnabled is true and the
      * server.url property is unset. It returns the release address when debug mode is off.
      */
     const val SENSORS_URL_TEST = "http://sensorstest.example/sa?project=test"

    // ========== 应用生命周期事件 ==========
     const val APP_START = "AppStart" // 应用启动
     const val APP_END = "AppEnd" // 应用退出
     const val APP_DURATION = "AppDuration" // 应用使用时长
     const val APP_VIEW_SCREEN = "AppViewScreen" // 内容展示（$AppViewScreen）
     /**
      * Same string as ClickKeys.CLICK_EVENT, the event trackAppClick sends.
      */
     const val APP_CLICK = "AppClick" // 内容点击

    // ========== 页面浏览事件 ==========
     const val APP_START_PAGE = "AppStartPage" // 页面启动（$AppStartPage）
     const val ACTIVITY_VIEW = "activity_view"

    // ========== 推送相关事件 ==========
     const val NOTIFICATION_CLICK = "NotificationClick" // 点击通知栏

    // ========== 启动者相关事件（Launcher）==========
     const val LAUNCHER_SCENESDK_INIT = "launcher_scenesdk_init" // SDK 初始化
     const val LAUNCHER_AGREE_DIALOG_SHOW = "launcher_agree_dialog_show" // 用户协议弹窗展示
     const val LAUNCHER_AGREE_DIALOG_CLOSE = "launcher_agree_dialog_close" // 用户协议弹窗关闭
     const val LAUNCHER_PERMISSION_REQUEST = "launcher_permission_request" // 动态权限请求
     const val LAUNCHER_PERMISSION_RESPONSE = "launcher_permission_response" // 动态权限请求回调
     const val LAUNCHER_SPLASH_AD_REQUEST = "launcher_splash_ad_request" // 开屏广告请求
     const val LAUNCHER_SPLASH_AD_FILL = "launcher_splash_ad_fill" // 开屏广告填充
     const val LAUNCHER_SPLASH_AD_SHOW = "launcher_splash_ad_show" // 开屏广告展示
     const val LAUNCHER_ADVERT_SHIELD_REQUEST = "launcher_advertShield_request" // 广告屏蔽状态请求
     const val LAUNCHER_ADVERT_SHIELD_RESPONSE = "launcher_advertShield_response" // 广告屏蔽状态接收
     const val LAUNCHER_SET_DEVICE_INFO_REQUEST = "launcher_setdeviceinfo_request" // 设备信息采集
     const val LAUNCHER_SET_DEVICE_INFO_RESPONSE = "launcher_setdeviceinfo_response" // 设备信息采集回调
     /**
      * The beforehand pair are separate event names from the launcher device-info pair above, not
      * aliases of them.
      */
     const val BEFOREHAND_LAUNCHER_SET_DEVICE_INFO_REQUEST = "beforehand_launcher_setdeviceinfo_request" // 提前设备信息采集
     const val BEFOREHAND_LAUNCHER_SET_DEVICE_INFO_RESPONSE = "beforehand_launcher_setdeviceinfo_response" // 提前设备信息采集回调

    // ========== 应用相关事件（APP）==========

    // JPush 相关
     const val JPUSH_PAGE_SHOWN = "JPushPageShown" // 通知栏页面展示
     const val JPUSH_INITIALIZED = "JPushInitialized" // 极光推送初始化
     const val JPUSH_INITIALIZED_OTHER_SDK = "JPushInitializedOtherSdk" // 极光推送初始化其他sdk

    // WP App 相关
     const val WP_APP_DIY_AD_CLICK = "WPAppDIYAdClick" // 广告点击
     const val WP_APP_DIY_AD_EXPOSURE = "WPAppDIYAdExposure" // 广告展示
     const val WP_APP_DIY_MUSIC_CLASSIFY_CLICK = "WPAppDIYMusicClassifyClick" // 音乐分类点击
     const val WP_APP_DIY_MUSIC_CHOSE = "WPAppDIYMusicChose" // 音乐选择

    // CS App 广告相关
     const val APP_SHOW_AD = "AppShowAd" // 开始显示广告
     const val APP_REQUEST_AD = "AppRequestAd" // 广告请求
     const val APP_LOAD_AD = "AppLoadAd" // 广告加载
     const val APP_AD_SHOWED = "AppAdShowed" // 广告显示完成
     const val APP_AD_SHOW_FAILED = "AppAdShowFailed" // 广告显示失败
     const val APP_AD_CLOSED = "AppAdClosed" // 广告关闭
     /**
      * trackSceneAdResultDetailed sends this value, written there as a literal.
      */
     const val CS_APP_SCENE_AD_RESULT = "CSAppSceneAdResult" // 广告结果
     const val CS_APP_SCENE_AD_SDK_RESULT = "CSAppSceneAdSDKResult" // SceneSDK广告结果
     /**
      * Same string as DialogKeys.EVENT_NAME, so both constants name one event.
      */
     const val CS_APP_BUY_PRODUCT_DIALOG = "CSAppBuyProductDialog" // 产品引导弹窗
     const val CS_APP_ONETOUCH_IS_OPEN = "CSAppOnetouchIsOpen"
     const val CS_APP_ONETOUCH_IS_CLOSE = "CSAppOnetouchIsClose"
     const val CS_APP_ONETOUCH_RESULT = "CSAppOnetouchResult"
     const val CS_EXCHANGE_LOW_CLICK = "CSExchangeLowcClick"
     const val CS_EXCHANGE_LOW_SUS = "CSExchangeLowSus"
     const val CS_APP_CHANGE_WECHAT_REDPOCKET = "CSAppChangeWechatRedpocket"
     const val CS_APP_REPAIR = "CSAppRepair" // 修复工具事件
     const val CS_APP_REPAIR_RESULT = "CSAppRepairResult" // 修复结果事件
     const val CS_APP_WIDGET = "CSAppWidget"
     const val CS_APP_WIDGET_SHOW_STATUS = "CSAppWidgetShowStatus" // 桌面小组件展示状态

    // CS App 弹窗和权限
     const val CS_APP_DIALOG_CLICK = "CSAppDialogClick" // 弹窗点击埋点
     const val CS_APP_AUTHORITY = "CSAppAuthority" // 权限授权事件
     const val CS_APP_ALL_AUTHORITY = "CSAppAllAuthority" // 整体权限授权事件
     const val CS_APP_AUTO_START = "CSAppAutoStart" // 自启动权限
     const val CS_APP_START_PERMISSION = "CSAppStartPermission"
     const val CS_APP_TEMPLATE_EXPOSURE = "CSAppTemplateExposure" // 模版曝光
     const val CS_APP_TEMPLATE_CLICK = "CSAppTemplateClick" // 模版列表item点击
     const val CS_APP_INSTALL = "CSAppInstall"
     /**
      * Same string as ShareKeys.SHARE_CLICK_EVENT, used by trackShareClick.
      */
     const val CS_SHARE_CLICK = "CSShareClick" // 分享事件
     const val APP_START_TO_MAIN = "AppStartToMain" // 应用启动过程
     /**
      * Same string as CallKeys.USER_CALL_EVENT, used by trackUserCall.
      */
     const val CS_APP_USER_CALL = "CSAppUserCall" // 去电事件

    // CS App 设置相关
     const val CS_APP_PUSH_SWITCH = "CSAppPushSwitch" // 信息推送开关
     const val CS_APP_RING_EXPOSURE = "CSAppRingExposure"
     /**
      * trackPushTouchup sends this value as a literal.
      */
     const val CS_APP_PUSH_TOUCHUP = "CSAppPushTouchup" // 推送触达
     /**
      * The two banner methods send this value and the one below as literals.
      */
     const val CS_APP_EXPOSURE = "CSAppExposure" // Banner曝光埋点
     const val CS_APP_EXPOSURE_CLICK = "CSAppExposureClick" // Banner点击埋点
     const val CS_APP_SET_RING_STATUS = "CSAppSetRingStatus"
     const val CS_APP_PUSH_CLICK = "CSAppPushClick" // 推送点击
     const val CS_APP_RING_PLAY = "CSAppRingPlay" // 播放铃声

     const val LOCK_SCREEN = "lock_screen"
     /**
      * trackKeepLive sends this value as a literal.
      */
     const val CONTACT_PROVIDER_KEEPLIVE = "contactprovider_keeplive" // 拉活服务

    // ========== 应用属性常量 ==========
    interface AppInfoKeys {
        /**
         * These are plain vals, not const, so Java code reads them through the companion's getters
         * rather than as compile-time constants.
         */
        companion object {
             val APP_MODEL_KEY = "app_model"
             val ANDROID_VERSION_KEY = "app_android_version"
             val AUTHORITY_TYPE_KEY = "app_authority_type"
             val AUTHORITY_NAME_KEY = "app_authority_name"
             val IS_OPEN_AUTHORITY_KEY = "is_open_authority"
        }
    }

    // ========== 用户信息属性 ==========
    interface AppInfoStore {
        /**
         * These are vars on a single companion instance, so a reassignment anywhere changes the
         * value every reader sees. The first three start equal to the matching AppInfoKeys
         * strings.
         */
        companion object {
             var appModel = "app_model"
             var androidVersion = "app_android_version"
             var authorityType = "app_authority_type"
             var isOpenSuccess = "is_open_success"
        }
    }

    // ========== 对话框相关属性常量 ==========
    interface DialogKeys {
        companion object {
             /**
              * trackBuyProductDialog and trackBuyProductDialogWithModule read the page and name
              * keys from here.
              */
             const val DIALOG_PAGE_KEY = "dialog_page"
             const val DIALOG_NAME_KEY = "cs_dialog_name"
             const val EVENT_NAME = "CSAppBuyProductDialog"
             /**
              * EVENT is an alias of EVENT_NAME, so both resolve to "CSAppBuyProductDialog".
              */
             const val EVENT = EVENT_NAME
        }
    }

    // ========== 点击事件相关属性常量 ==========
    interface ClickKeys {
        companion object {
             /**
              * trackAppClick reads these three keys and CLICK_EVENT.
              */
             const val PAGE_TITLE_KEY = "cs_app_page_title"
             const val CK_MODULE_KEY = "cs_app_ck_module"
             const val CONTENT_ID_KEY = "cs_app_contentid"
             const val CLICK_EVENT = "AppClick"
        }
    }

    // ========== 分享相关属性常量 ==========
    interface ShareKeys {
        companion object {
             /**
              * trackShareClick reads these. The module and type values it puts are Ints.
              */
             const val TEMPLATE_ID_KEY = "cs_app_template_id"
             const val TEMPLATE_NAME_KEY = "cs_app_template_name"
             const val SHARE_MODULE_KEY = "cs_share_module"
             const val SHARE_TYPE_KEY = "cs_share_type"
             const val SHARE_CLICK_EVENT = "CSShareClick"
        }
    }

    // ========== 去电事件相关属性常量 ==========
    interface CallKeys {
        companion object {
             /**
              * trackUserCall puts the same call_page value under both page keys.
              */
             const val IS_MAKE_SUCCESS_KEY = "is_make_success"
             const val IS_CLOSE_KEY = "is_close"
             const val TOUCH_CALL_PAGE_KEY = "touch_call_page"
             const val SHOW_CALL_PAGE_KEY = "show_call_page"
             const val USER_CALL_EVENT = "CSAppUserCall"
        }
    }

    // ========== 拉活相关属性常量 ==========
    interface CountKeys {
        companion object {
             const val COUNT_KEY = "count"
        }
    }

    // ========== 常用常量值 ==========
    interface IntConstants {
        companion object {
             const val ONE = 1
             const val TWO = 2
        }
    }
}
