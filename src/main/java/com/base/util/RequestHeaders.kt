/*
 * Assembles the shared parameters sent with network requests. buildHeaderParams collects app,
 * channel, device, push and user-group values into a flat map. buildRequestBody nests that map
 * under phead and adds a timestamp and a signature. The signature is computed over a string made
 * from the channel code, the device id, that same timestamp and a key from AppConstants, so the
 * body and the signed text carry identical timestamp values.
 */
package com.base.util

import com.base.AppManager
import com.base.channel.ChannelConfig
import com.base.channel.ChannelStore
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk
import com.xmiles.sceneadsdk.encode.AESUtils
import unnamed.AppConstants

/**
 * 网络请求公共头参数
 *
 */
object RequestHeaders {

    /**
     * 构建 phead 字段中的公共参数 Map
     */
    fun buildHeaderParams(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        map["access_token"] = AppManager.accessToken
        map["pversion"] = "103"
        map["phoneid"] =
            if (ChannelStore.natureEnabled) "" else DeviceInfo.getDeviceId(AppManager.app)
        map["cversion"] = ChannelConfig.versionCode
        map["cversionname"] = ChannelConfig.versionName
        map["channel"] = ChannelStore.getChannel()
        map["lang"] = DeviceInfo.language2
        map["dpi"] = DeviceInfo.getScreenResolution(AppManager.app)
        map["sys"] = DeviceInfo.osVersion
        map["phone"] = DeviceInfo.deviceModel
        map["gt_cid"] = AppManager.pushClientId
        map["gt_type"] = AppManager.pushType
        map["platform"] = "android"
        map["ab_user_type"] = UserGroup.getUserGroup(AppManager.app)
        map["eight_user_type"] = UserGroup.getEightUserGroup(AppManager.app)
        map["brand"] = DeviceInfo.deviceBrand
        map["prdid"] = ChannelConfig.channelCode
        // Null identifiers from the ad SDK become empty strings, because the map only holds
        // non-null values.
        map["oaid"] = SceneAdSdk.getMdidInfo().oaid ?: ""
        map["shumeng_query_id"] = SceneAdSdk.getMdidInfo().cdid ?: ""
        // The stored device id is never sent in plain form, since imei is always empty. It only
        // feeds the encrypted signatureI below.
        val imeiId  = AppManager.deviceId
        map["imei"] = ""
        map["scene_sdk_uuid"] = AppManager.sceneSdkUuid

        // If encryption throws, the trace is printed and the map is still returned. It lacks
        // signatureD, or both signature fields if the first call failed.
        try {
            // 计算加密后的签名参数
            val signatureI = AESUtils.encrypt(imeiId)
            map["signatureI"] = signatureI
            val signatureD = AESUtils.encrypt(DeviceInfo.getDeviceId(AppManager.app))
            map["signatureD"] = signatureD
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }

    /**
     * 构建完整的请求体 JsonObject（包含 phead, sign, timestamp）
     */
    fun buildRequestBody(): JsonObject {
        val header = JsonObject()
        try {
            val gson = Gson()
            header.add("phead", gson.toJsonTree(buildHeaderParams()))
        } catch (e: Exception) {
        }
        val timestamp = System.currentTimeMillis()
        //用时间戳格式化后调用sign方法。格式：prdId=&phoneId=&timestamp=&key=
        val signStr =
            "prdId=" + ChannelConfig.channelCode + "&phoneId=" + DeviceInfo.getDeviceId(AppManager.app) +
                    "&timestamp=" + timestamp + "&key=" + AppConstants.cachedValue
        header.addProperty("timestamp", timestamp.toString()) //时间戳
        header.addProperty("sign", SignUtils.sign(signStr)) //签名
        return header
    }
}
