/*
 * Gathers the app's analytics reporting into one singleton over the Sensors Analytics SDK's shared
 * instance. The setup methods register device super properties, set user profile properties and
 * turn on auto-tracking of app start and screen views. Every track method builds a JSONObject, or
 * a HashMap that trackWithMap wraps, and passes it to trackEvent, which calls track with or
 * without properties. Keys and event names come from the nested holders in TrackEvents or from
 * string literals that repeat TrackEvents values. Because of those literals, renaming a constant
 * does not change every call.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.base.AppManager
import com.base.channel.ChannelConfig
import com.base.channel.ChannelStore
import com.base.util.DebugUtils
import com.base.util.DeviceInfo
import com.base.util.KvStorage
import com.base.util.RomDetector
import com.base.util.UserGroup
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xmiles.sceneadsdk.adcore.core.SceneAdModuleService
import unnamed.TrackEvents.CallKeys
import unnamed.TrackEvents.ClickKeys
import unnamed.TrackEvents.DialogKeys
import unnamed.TrackEvents.ShareKeys

import kotlin.jvm.JvmStatic

import org.json.JSONException
import org.json.JSONObject

object SensorsAnalytics {

    /**
     * Evaluated on every call, so a later change to the debug flag changes the address returned.
     * The system property "server.url", when set, points the events at that server's /sa.
     */
    fun getSensorsUrl(): String = System.getProperty("server.url")?.let { "$it/sa" }
        ?: if (DebugUtils.isDebugModeEnabled) TrackEvents.SENSORS_URL_TEST else TrackEvents.SENSORS_URL_RELEASE


    /**
     * context must not be null. context!! throws NullPointerException, which the JSONException
     * catch does not handle, so a null context registers nothing and the exception leaves the
     * method.
     */
    fun registerDeviceSuperProperties(context: Context?) {
        val super_properties = JSONObject()
        // A fresh SceneAdModuleService is created here only to read the ad SDK's version name and
        // code.
        val sceneAdModuleService = SceneAdModuleService()
        try {
            super_properties.put("platformType", "Android")
            super_properties.put("b_channel", ChannelConfig.channelCode)
            super_properties.put("s_channel", ChannelStore.getChannel())
            super_properties.put("phone_id", DeviceInfo.getDeviceId(context!!))
            super_properties.put("version_code", DeviceInfo.getVersionCode(context))
            super_properties.put("business_sdk_version_name", sceneAdModuleService.getSDKVersionName())
            super_properties.put("business_sdk_version_code", sceneAdModuleService.getSDKVersionCode())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Registration runs after the catch, so if a put fails partway, the keys added before the
        // failure are still registered.
        SensorsDataAPI.sharedInstance().registerSuperProperties(super_properties)
    }

    /**
     * 设置用户预置属性
     */
    fun profileSetUserProperties() {
        DebugLog.info("设置用户预置属性", "SensorsDataAPI")
        val properties = JSONObject()
        try {
            properties.put("b_channel", ChannelConfig.channelCode)
            properties.put("s_channel", ChannelStore.getChannel())
            properties.put("app_model", DeviceInfo.deviceModel)
            // The backslash stops Kotlin string templating, so the key sent is the literal text
            // $os_version.
            properties.put("\$os_version", DeviceInfo.osVersion)
            properties.put("rom_version", RomDetector.getRomVersion())
            properties.put("apk_channel", ChannelStore.sourceChannel)
            properties.put("apk_channel_name", ChannelStore.developerName)
            // Both user-group lookups cast AppManager.app to Context, since this method takes no
            // Context parameter.
            properties.put("ab_user_type", UserGroup.getUserGroup(AppManager.app as Context))
            properties.put("eight_user_type", UserGroup.getEightUserGroup(AppManager.app as Context))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // As with the super properties, a JSONException above still sends whatever keys were
        // already put.
        SensorsDataAPI.sharedInstance().profileSet(properties)
    }

    /**
     * 设置全埋点事件
     */
    fun enableAutoTrackEvents() {
        // Any exception from building the list or enabling auto-track is printed and swallowed,
        // never thrown to the caller.
        try {
            // Only these two auto-track types are enabled. They are chosen by the SDK enum, not by
            // the TrackEvents strings.
            val eventTypeList = ArrayList<SensorsDataAPI.AutoTrackEventType>()
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START)
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN)

            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 通用的埋点上报方法：将 Map 转换为 JSONObject 后上报
     *
     * @param eventName 神策埋点事件名
     * @param params 事件属性参数
     */
    private fun trackWithMap(eventName: String, params: Map<String, Any>) {
        // The map becomes a JSONObject, so map-based events always take the with-properties branch
        // of trackEvent.
        trackEvent(eventName, JSONObject(params))
    }

    /**
     * 统一的事件上报方法
     */
    fun trackEvent(event: String, properties: JSONObject?) {
        // Only a null properties object sends the bare event. An empty JSONObject, as in
        // trackNotificationClick, still goes through track(event, properties).
        if (properties == null) {
            SensorsDataAPI.sharedInstance().track(event)
        } else {
            SensorsDataAPI.sharedInstance().track(event, properties)
        }
    }

    /**
     * 点击埋点事件
     * @param pageTitle 页面标题
     * @param ckModule 点击模块
     * @param contentId 点击区域表示
     */
    fun trackAppClick(pageTitle: String, ckModule: String, contentId: String) {
        // The event sent is ClickKeys.CLICK_EVENT ("AppClick"), the same string as
        // TrackEvents.APP_CLICK.
        val properties = JSONObject()
        try {
            properties.put(ClickKeys.PAGE_TITLE_KEY, pageTitle)
            properties.put(ClickKeys.CK_MODULE_KEY, ckModule)
            properties.put(ClickKeys.CONTENT_ID_KEY, contentId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        trackEvent(ClickKeys.CLICK_EVENT, properties)
    }

    /**
     * 产品引导弹窗
     */
    fun trackBuyProductDialog(dialogPage: String, dialogName: Int) {
        val properties = JSONObject()
        try {
            properties.put(DialogKeys.DIALOG_PAGE_KEY, dialogPage)
            // dialogName is an Int here, so cs_dialog_name is reported as a number.
            properties.put(DialogKeys.DIALOG_NAME_KEY, dialogName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        trackEvent(DialogKeys.EVENT_NAME, properties)
    }

    /**
     * 产品引导弹窗（带CK模块）
     * @param dialogName 弹窗名称
     * @param module 点击模块
     */
    fun trackBuyProductDialogWithModule(page: String, dialogName: Int, module: String) {

        // Sends the same event and keys as trackBuyProductDialog plus "cs_ck_module". That key
        // differs from ClickKeys.CK_MODULE_KEY ("cs_app_ck_module").
        val params = HashMap<String, Any>()
        params[DialogKeys.DIALOG_PAGE_KEY] = page
        params[DialogKeys.DIALOG_NAME_KEY] = dialogName
        params["cs_ck_module"] = module
        trackWithMap(DialogKeys.EVENT_NAME, params)
    }

    /**
     * 分享
     * @param templateId 模版id
     * @param templateName 模版名称
     * @param shareModule 分享模块
     * @param shareType 分享平台
     */
    fun trackShareClick(templateId: String, templateName: String, shareModule: Int, shareType: Int) {
        val properties = JSONObject()
        try {
            properties.put(ShareKeys.TEMPLATE_ID_KEY, templateId)
            properties.put(ShareKeys.TEMPLATE_NAME_KEY, templateName)
            properties.put(ShareKeys.SHARE_MODULE_KEY, shareModule)
            properties.put(ShareKeys.SHARE_TYPE_KEY, shareType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        trackEvent(ShareKeys.SHARE_CLICK_EVENT, properties)
    }

    /**
     * 点击通知栏
     */
    fun trackNotificationClick() {
        // The literal matches TrackEvents.NOTIFICATION_CLICK. The empty object makes trackEvent
        // use the with-properties call.
        trackEvent("NotificationClick", JSONObject())
    }

    /**
     * 推送通知栏页面展示
     * @param pageTitle 页面标题
     */
    fun trackPageShown(pageTitle: String?) {
        val properties = JSONObject()
        try {
            // With org.json, putting a null value removes the key, so a null pageTitle sends
            // JPushPageShown without app_page_title.
            properties.put("app_page_title", pageTitle)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        trackEvent(TrackEvents.JPUSH_PAGE_SHOWN, properties)
    }

    /**
     * SceneSdk 第三方SDK广告
     * @param adType 广告类型
     * @param adName 广告位名称
     * @param adId 广告位ID
     * @param sceneaddId 广告平台
     * @param adStatus 广告状态
     */
    @JvmStatic
    fun trackSceneAdResult(adType: Int, adName: String, adId: String, sceneaddId: String, adStatus: Int) {
        // The short form always reports no timeout and a duration of 0L. @JvmStatic lets Java
        // callers call it as a static method.
        trackSceneAdResultDetailed(adType, adName, adId, sceneaddId, adStatus, false, 0L)
    }

    /**
     * SceneSdk 第三方SDK广告（包含超时和耗时信息）
     * @param adType 广告类型
     * @param adName 广告位名称
     * @param adId 广告位ID
     * @param sceneaddId 广告平台
     * @param adStatus 广告状态
     * @param outTime 是否超时
     * @param time 获取广告耗时
     */
    fun trackSceneAdResultDetailed(
        adType: Int,
        adName: String,
        adId: String,
        sceneaddId: String,
        adStatus: Int,
        outTime: Boolean,
        time: Long,
    ) {
        val params = HashMap<String, Any>()
        params["cs_app_ad_type"] = adType
        // An empty adName leaves cs_app_ad_name out entirely rather than sending "". For example,
        // adName "" gives 6 keys and adName "splash" gives 7.
        if (adName.isNotEmpty()) {
            params["cs_app_ad_name"] = adName
        }

        params["cs_app_ad_id"] = adId
        params["cs_app_sceneadd_id"] = sceneaddId
        params["cs_app_adstatus"] = adStatus
        params["cs_app_ad_timeout"] = outTime
        params["cs_app_ad_time"] = time

        // The literal equals TrackEvents.CS_APP_SCENE_AD_RESULT.
        trackWithMap("CSAppSceneAdResult", params)
    }

    /**
     * Banner功能模块曝光
     * @param name 专题名称
     * @param turnType 页面类型
     * @param index 楼层
     * @param turnAddress 详情地址
     * @param address 跳转地址
     * @param id 内容id
     */
    @JvmStatic
    fun trackBannerExposure(
        name: String, turnType: Int, index: Int,
        turnAddress: String, address: Int, id: String,
    ) {
        val params = HashMap<String, Any>()
        params["cs_app_exposure_name"] = if (TextUtils.isEmpty(name)) "" else name
        // The exposure type is fixed to "banner" for every call. The event name equals
        // TrackEvents.CS_APP_EXPOSURE.
        params["cs_app_exposure_type"] = "banner"
        params["cs_app_exposure_turn_type"] = turnType
        params["cs_app_exposure_index"] = index
        params["cs_app_exposure_turn_address"] = if (TextUtils.isEmpty(turnAddress)) "" else turnAddress
        params["cs_app_exposure_address"] = address
        params["cs_app_exposure_id"] = if (TextUtils.isEmpty(id)) "" else id

        trackWithMap("CSAppExposure", params)
    }


    /**
     * Banner功能模块点击
     * @param name 专题名称
     * @param turnType 页面类型
     * @param index 楼层
     * @param turnAddress 详情地址
     * @param address 跳转地址
     * @param id 内容id
     */
    @JvmStatic
    fun trackBannerExposureClick(
        name: String, turnType: Int, index: Int,
        turnAddress: String, address: Int, id: String,
    ) {
        // Sends CSAppExposureClick (TrackEvents.CS_APP_EXPOSURE_CLICK) with the banner keys. Here
        // name and turnAddress are put exactly as given, with no empty check.
        val params = HashMap<String, Any>()
        params["cs_app_exposure_name"] = name
        params["cs_app_exposure_type"] = "banner"
        params["cs_app_exposure_turn_type"] = turnType
        params["cs_app_exposure_index"] = index
        params["cs_app_exposure_turn_address"] = turnAddress
        params["cs_app_exposure_address"] = address

        trackWithMap("CSAppExposureClick", params)
    }

    @JvmStatic
    fun trackUserCall(isMakeSuccess: Boolean, is_close: Boolean, call_page: Int) {
        val properties = JSONObject()
        try {
            // call_page is written to both the touch and show page keys. trackEvent sits inside
            // the try, so a JSONException here skips the event entirely instead of sending partial
            // properties.
            properties.put(CallKeys.IS_MAKE_SUCCESS_KEY, isMakeSuccess)
            properties.put(CallKeys.IS_CLOSE_KEY, is_close)
            properties.put(CallKeys.TOUCH_CALL_PAGE_KEY, call_page)
            properties.put(CallKeys.SHOW_CALL_PAGE_KEY, call_page)
            trackEvent(CallKeys.USER_CALL_EVENT, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun trackMissedCall(type: Int, status: Int) {
        // type 1 sends CSmissedcall and type 2 sends CSmissedcall_push, both with no properties.
        // Type 3 sends CSmissed_click carrying status. Any other type sends nothing, and status is
        // read only for type 3.
        when (type) {
            1 -> {
                trackEvent("CSmissedcall", null)
            }

            2 -> {
                trackEvent("CSmissedcall_push", null)
            }

            3 -> {
                try {
                    val properties = JSONObject()
                    properties.put("CSmissed_click_type", status)
                    trackEvent("CSmissed_click", properties)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sends the named event with null properties, which is the bare track call.
     */
    fun trackEventType(eventType: String) {
        trackEvent(eventType, null)
    }

    /**
     * Passes the caller's JSONObject through unchanged.
     */
    fun trackEventWithJson(eventType: String, jsonObject: JSONObject) {
        trackEvent(eventType, jsonObject)
    }

    fun trackPushTouchup(pushId: String, pushTitle: String, pushContent: String, label: String, push_source: Int) {
        // 1 when AppManager.isInForeground is true, otherwise 2.
        val push_state = if (AppManager.isInForeground) 1 else 2
        // The six keys are always present. Empty strings are sent as they are, and the event
        // literal equals TrackEvents.CS_APP_PUSH_TOUCHUP.
        val params = HashMap<String, Any>()
        params["app_push_id"] = pushId
        params["app_push_title"] = pushTitle
        params["app_push_content"] = pushContent
        params["app_label"] = label
        params["app_push_source"] = push_source
        params["app_push_state"] = push_state

        trackWithMap("CSAppPushTouchup", params)
    }

    /**
     * 拉活上报
     */
    fun trackKeepLive() {
        val properties = JSONObject()
        try {
            // The counter is kept in KvStorage and starts from 0L, so the first call ever reports
            // count 1, the next 2, and so on across launches.
            var keepLiveNum = KvStorage.getLong("key_provider_keeplive_num", 0L)
            keepLiveNum++
            KvStorage.putLong("key_provider_keeplive_num", keepLiveNum)
            DebugLog.info("providerKeepLive拉活次数：$keepLiveNum")
            properties.put("count", keepLiveNum)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The event literal equals TrackEvents.CONTACT_PROVIDER_KEEPLIVE, and "count" equals
        // CountKeys.COUNT_KEY.
        trackEvent("contactprovider_keeplive", properties)
    }
}
