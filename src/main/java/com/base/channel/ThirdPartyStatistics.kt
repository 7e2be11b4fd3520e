/*
 * Receives ad events from the ad SDK and forwards them to analytics. Shows and clicks are tracked
 * as they arrive, and each show also produces an ecpm_nc event with per-placement first-show and
 * count data. Outside the day of first open, a show also sends its type and ecpm to the server
 * through ReportFlows on an IO coroutine, discarding the response. Other event names are ignored.
 */
package com.base.channel

import android.content.Context
import android.text.TextUtils

import com.base.AppManager
import com.base.other.app.ReportFlows
import com.base.util.DateTimeUtils
import com.base.util.RequestHeaders
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonObject
import com.xmiles.sceneadsdk.base.common.statistics.IThirdPartyStatistics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import unnamed.SensorsAnalytics

/**
 * 第三方数据上报
 */
class ThirdPartyStatistics : IThirdPartyStatistics {

    override fun execUpload(context: Context, eventName: String, jsonObject: JSONObject) {
        if (eventName == "ad_show") {
            //广告展示
            SensorsAnalytics.trackEvent("scene_ad_show", jsonObject)
            //上报神策 ecpm_nc 事件
            val properties = JSONObject()
            val adPosition = jsonObject.opt("adPlacement")
            val recordKey = "ecpm_first_$adPosition"
            // Reads the flag and then clears it, so only the first show of a placement reports
            // true.
            val isFirstShow = SPUtils.getInstance().getBoolean(recordKey, true)
            SPUtils.getInstance().put(recordKey, false)
            val recordCountKey = "ecpm_count_$adPosition"
            // The count starts from 0, so the third show of a placement stores and reports 3.
            val count = SPUtils.getInstance().getInt(recordCountKey, 0) + 1
            SPUtils.getInstance().put(recordCountKey, count)
            val adSourceType = jsonObject.optInt("ad_source_type")
            val adTypeName = getAdTypeName(adSourceType)
            properties.put("ecpm_position_nc", adPosition)
            properties.put("ecpm_type_nc", adTypeName)
            properties.put("ecpm_number_nc", jsonObject.optDouble("ad_ecpm_number"))
            properties.put("is_first_show", isFirstShow)
            properties.put("number_of_time_nc", count)
            //开屏记录特定字段
            if (TextUtils.equals(adTypeName, "开屏")) {
                // For splash ads, a logged-in state is tagged as a background-to-foreground show,
                // otherwise as the launch splash.
                val showType = if (AppManager.isLoggedIn) {
                    "后台切前台展示开屏"
                } else {
                    "启动展示开屏"
                }
                properties.put("ad_place", showType)
            }
            SensorsAnalytics.trackEvent("ecpm_nc", properties)


            //首次打开时，不上传广告ecpm
            val firstOpenAppTime: Long = SPUtils.getInstance().getLong("firstOpenAppTime")
            // No server ecpm report is sent on the day of first open, but the analytics events
            // above are still tracked.
            if (DateTimeUtils.isToday(firstOpenAppTime)) {
                return
            }
            try {

                //上报ecpm
                val optDouble = jsonObject.optDouble("ad_ecpm_number")
                val adType: Int = jsonObject.optInt("ad_source_type")
                val body: JsonObject = RequestHeaders.buildRequestBody()
                body.addProperty("type", adType)
                body.addProperty("ecpm", optDouble)
                // The coroutine runs in a new scope not tied to any lifecycle. VoidFlowCollector
                // drops every emitted value, so only the request itself matters.
                CoroutineScope(Dispatchers.IO).launch {
                    appRepository.reportEcpmFlow(body)
                        .collect(
                            VoidFlowCollector()
                        )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        } else if (eventName == "ad_click") {
            //广告点击
            SensorsAnalytics.trackEvent("scene_ad_click", jsonObject)
        }
    }

    /**
     * Created on the first server ecpm report, then reused by this instance.
     */
    private val appRepository: ReportFlows by lazy {
        ReportFlows()
    }

    /**
     * Unknown codes map to an empty string, which is then sent as ecpm_type_nc.
     */
    private fun getAdTypeName(type: Int): String = when (type) {
        -1 -> "ERROR"
        0 -> "other"
        1 -> "激励视频"
        2 -> "全屏视频"
        3 -> "信息流"
        4 -> "插屏"
        5 -> "开屏"
        6 -> "banner"
        else -> ""
    }
}
