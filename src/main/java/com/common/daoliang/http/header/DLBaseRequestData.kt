/*
 * Builds the shared fields for request-body classes when an instance is created: a header filled
 * from device info and SDK settings, the creation time in milliseconds, and an MD5 signature over
 * product id, device id, that time and a fixed key.
 */
package com.common.daoliang.http.header

import com.common.daoliang.DLSdk
import com.base.util.DeviceInfo
import com.xmiles.sceneadsdk.base.utils.device.Md5Utils
import com.xmiles.sceneadsdk.encode.AESUtils

open class DLBaseRequestData {

    companion object {
        private val SIGN_HEAD = "SIGN_KEY_PLACEHOLDER"
    }

    private val phead = getPHeader()
    /**
     * Declared before sign on purpose, because sign reads it. Kotlin runs property initializers
     * top to bottom, so moving this line below sign would sign a timestamp of 0.
     */
    private val timestamp = System.currentTimeMillis()
    /**
     * The signed string has the form prdId=…&phoneId=…&timestamp=…&key=…, and the MD5 of it is
     * stored. It throws a NullPointerException if DLSdk has no application yet.
     */
    private val sign = Md5Utils.md5("prdId=${DLSdk.getPrdId()}&phoneId=${DeviceInfo.getDeviceId(DLSdk.getApplication()!!)}&timestamp=$timestamp&key=$SIGN_HEAD")

    private fun getPHeader(): DLRequestHeader {
        val head = DLRequestHeader()
        head.pversion = 1
        head.phoneid = ""
        head.cversion = DeviceInfo.getVersionCode(DLSdk.getApplication()!!)
        head.cversionname = DeviceInfo.getVersionName(DLSdk.getApplication()!!)
        head.channel = DLSdk.getChannelId()?:"0"
        head.lang = DeviceInfo.language2
        head.dpi = DeviceInfo.getScreenResolution(DLSdk.getApplication()!!)
        head.sys = DeviceInfo.osVersion
        head.phone = DeviceInfo.deviceModel
        head.platform = "android"
        head.ab_user_type = DLSdk.getUserType()?:"A"
        head.brand = DeviceInfo.deviceBrand
        head.prdid = DLSdk.getPrdId()?:"0"
        // If encryption throws, the stack trace is printed and signatureD stays null, so the
        // header is still returned.
        try {
            head.signatureD = AESUtils.encrypt(DeviceInfo.getDeviceId(DLSdk.getApplication()!!))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return head
    }

}
