/*
 * Builds JSON property objects for a fixed set of app events and sends them through the Sensors
 * Data SDK's shared instance. Most helpers fill a new JSONObject and pass it to the private
 * trackEvent, while track2, updateProfile, trackEcpm, trackInstallSuccess and trackFailure call
 * the SDK directly. No state is kept between calls, so the methods can be called in any order.
 * Where the send sits after the try block, a failing put still lets the event go out with what was
 * already put. Where the send sits inside the try, a failing put drops the event.
 */
package com.common.game.common

import android.text.TextUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject
import unnamed.EventNames
import unnamed.ParamKeys

object AnalyticsTracker {
    const val labelFirst = "服务协议"
    const val labelSecond = "隐私政策"

    /**
     * Single send point for most helpers below; it passes the name and properties to the SDK
     * without checking either.
     */
    private fun trackEvent(eventName: String?, properties: JSONObject?) {
        SensorsDataAPI.sharedInstance().track(eventName, properties)
    }

    fun track2(eventName: String?, properties: JSONObject?) {
        // TextUtils.isEmpty is true for both null and "", so neither sends anything.
        if (TextUtils.isEmpty(eventName)) return
        // A null properties object uses the SDK's one-argument track overload instead of passing
        // null along.
        if (properties == null) {
            SensorsDataAPI.sharedInstance().track(eventName)
        } else {
            SensorsDataAPI.sharedInstance().track(eventName, properties)
        }
    }

    /**
     * once selects profileSetOnce, otherwise profileSet; the properties reach the SDK unchanged.
     */
    fun updateProfile(properties: JSONObject?, once: Boolean) {
        if (once) {
            SensorsDataAPI.sharedInstance().profileSetOnce(properties)
        } else {
            SensorsDataAPI.sharedInstance().profileSet(properties)
        }
    }

    fun trackAppClick(appPage: String?, ckModule: String?, content: String?) {
        // A null argument makes JSONObject.put remove that key, so the event carries only the
        // non-null fields.
        val obj = JSONObject()
        try {
            obj.put(ParamKeys.appPage, appPage)
            obj.put(ParamKeys.ckModule, ckModule)
            obj.put(ParamKeys.appContentId, content)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Outside the try, so the click is still sent if a put throws.
        trackEvent("AppClick", obj)
    }

    /**
     * A null name or type becomes an empty string so those keys are always present;
     * app_exposure_index is always 0.
     */
    fun trackExposure(exposureName: String?, exposureType: String?, turnType: Int, exposureTurnAddress: String, address: Int) {
        val obj = JSONObject()
        val name = exposureName ?: ""
        try {
            val type = exposureType ?: ""
            obj.put("app_exposure_name", name)
            obj.put("app_exposure_type", type)
            obj.put("app_exposure_turn_type", turnType)
            obj.put("app_exposure_index", 0)
            obj.put("app_exposure_turn_address", exposureTurnAddress)
            obj.put("app_exposure_address", address)
            // Inside the try, so a failing put skips the event entirely.
            trackEvent(EventNames.appExposure, obj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same payload as trackExposure; only the event name, appExposureClick, differs.
     */
    fun trackExposureSecondary(exposureName: String?, exposureType: String?, turnType: Int, exposureTurnAddress: String, address: Int) {
        val obj = JSONObject()
        val name = exposureName ?: ""
        try {
            val type = exposureType ?: ""
            obj.put("app_exposure_name", name)
            obj.put("app_exposure_type", type)
            obj.put("app_exposure_turn_type", turnType)
            obj.put("app_exposure_index", 0)
            obj.put("app_exposure_turn_address", exposureTurnAddress)
            obj.put("app_exposure_address", address)
            trackEvent(EventNames.appExposureClick, obj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * adPosition is stored under app_sceneadd_id and adAddress under app_adstatus; a null adName
     * becomes an empty string.
     */
    fun trackAdEvent(adType: Int, adName: String?, adPosition: String, adAddress: Int) {
        val obj = JSONObject()
        val name = adName ?: ""
        try {
            obj.put("app_ad_type", adType)
            obj.put("app_ad_name", name)
            obj.put("app_sceneadd_id", adPosition)
            obj.put("app_adstatus", adAddress)
            trackEvent(EventNames.appSceneAdResult, obj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackDialogOpened(dialogPage: String, dialogName: Int) {
        val dialogScope = JSONObject()
        try {
            dialogScope.put(ParamKeys.dialogPage, dialogPage)
            dialogScope.put(ParamKeys.dialogName, dialogName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        trackEvent(EventNames.appBuyProductDialog, dialogScope)
    }

    /**
     * Same keys as trackDialogOpened plus the module, but logged under appDialogClick rather than
     * appBuyProductDialog.
     */
    fun trackDialogWithModule(dialogPage: String, dialogName: Int, module: String) {
        val dialogScope = JSONObject()
        try {
            dialogScope.put(ParamKeys.dialogPage, dialogPage)
            dialogScope.put(ParamKeys.dialogName, dialogName)
            dialogScope.put(ParamKeys.ckModule, module)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        trackEvent(EventNames.appDialogClick, dialogScope)
    }

    fun trackSimpleEvent() {
        trackEvent(EventNames.appBackToForeground, JSONObject())
    }

    /**
     * Same event and keys as trackDialogWithModule but with nullable arguments: a null module
     * becomes "" while a null page removes that key.
     */
    fun trackDialogDetail(dialogPage: String?, dialogName: Int, ckModule: String?) {
        try {
            val dialogScope = JSONObject()
            dialogScope.put(ParamKeys.dialogPage, dialogPage)
            dialogScope.put(ParamKeys.dialogName, dialogName)
            dialogScope.put(ParamKeys.ckModule, ckModule ?: "")
            trackEvent(EventNames.appDialogClick, dialogScope)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Shares the activity key with trackNewOneFunnel; only the event name differs, and null
     * becomes an empty string.
     */
    fun trackIntoGame(activity: String?) {
        try {
            val `object` = JSONObject()
            `object`.put(ParamKeys.activity, activity ?: "")
            trackEvent(EventNames.intoGame, `object`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackCdUserBehavior(cdUser: String?) {
        try {
            val `object` = JSONObject()
            `object`.put(ParamKeys.cdUser, cdUser ?: "")
            trackEvent(EventNames.cdUserBehavior, `object`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackNewOneFunnel(activity: String?) {
        try {
            val `object` = JSONObject()
            `object`.put(ParamKeys.activity, activity ?: "")
            trackEvent(EventNames.newOneFunnel, `object`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackPageView(appPageTitle: String?) {
        val obj = JSONObject()
        try {
            obj.put(ParamKeys.appPageTitle, appPageTitle ?: "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        trackEvent(EventNames.appPageView, obj)
    }

    @JvmStatic
    fun trackPageShown(pageTitle: String) {
        val obj = JSONObject()
        try {
            obj.put(ParamKeys.appPageTitle, pageTitle)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        trackEvent("JPushPageShown", obj)
    }

    /**
     * Calls the SDK directly, so unlike track2 an empty or null eventName is not filtered out.
     */
    fun trackEcpm(eventName: String?, packageName: String?, ecpmPrice: Double) {
        try {
            val sb = JSONObject()
            sb.put("app_packagename", packageName)
            sb.put("ecpm_price", ecpmPrice)
            SensorsDataAPI.sharedInstance().track(eventName, sb)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same properties as trackEcpm plus source, under the fixed event name installsucc.
     */
    fun trackInstallSuccess(packageName: String?, ecpmPrice: Double, source: String?) {
        try {
            val sb = JSONObject()
            sb.put("app_packagename", packageName)
            sb.put("ecpm_price", ecpmPrice)
            sb.put("source", source)
            SensorsDataAPI.sharedInstance().track("installsucc", sb)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * As in trackEcpm, the caller chooses the event name; only fail_reason is attached.
     */
    fun trackFailure(eventName: String?, failReason: String?) {
        try {
            val sb = JSONObject()
            sb.put("fail_reason", failReason)
            SensorsDataAPI.sharedInstance().track(eventName, sb)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
