package com.common.daoliang.http.header

import com.common.daoliang.DLSdk
import com.common.daoliang.utils.DLDeviceUtils
import com.common.daoliang.utils.DLMd5Utils
import com.xmiles.sceneadsdk.encode.AESUtils

class DLBaseRequestData {

    companion object {
        private val SIGN_HEAD = "SIGN_KEY_PLACEHOLDER"
    }

    private val phead = getPHeader()
    private val timestamp = System.currentTimeMillis()
    /**
     * Declared after timestamp on purpose: properties initialize in order, so moving this line up
     * would sign a timestamp of 0.
     */
    private val sign = DLMd5Utils.md5("prdId=${DLSdk.prdId}&phoneId=${DLDeviceUtils.getAndroidId(DLSdk.application)}&timestamp=$timestamp&key=$SIGN_HEAD")

    private fun getPHeader(): DLRequestHeader {
        val head = DLRequestHeader()
        head.pversion = 1
        head.phoneid = ""
        head.cversion = DLDeviceUtils.getVersionCode(DLSdk.application)
        head.cversionname = DLDeviceUtils.getVersionName(DLSdk.application)
        // Null SDK values fall back to fixed defaults ("0", "A"), so these fields are never null.
        head.channel = DLSdk.channelId?:"0"
        head.lang = DLDeviceUtils.getSystemLanguage()
        head.dpi = DLDeviceUtils.getPhoneResolution(DLSdk.application)
        head.sys = DLDeviceUtils.getSystemVersion()
        head.phone = DLDeviceUtils.getSystemModel()
        head.platform = "android"
        head.ab_user_type = DLSdk.userType?:"A"
        head.brand = DLDeviceUtils.getDeviceBrand()
        head.prdid = DLSdk.prdId?:"0"
        // If encryption throws, signatureD stays null and the header is still returned.
        try {
            head.signatureD = AESUtils.encrypt(DLDeviceUtils.getAndroidId(DLSdk.application))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return head
    }

}
