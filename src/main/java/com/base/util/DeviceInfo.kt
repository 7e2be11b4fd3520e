package com.base.util

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.util.Locale

/**
 * 设备信息：请求头、统计与用户分组使用
 */
object DeviceInfo {

    /** The debug panel's override (KvStorage "key_device_id"), else the Android ID; "" when the system has none. */
    fun getDeviceId(context: Context): String = KvStorage.getString("key_device_id").ifEmpty {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    /** 屏幕分辨率，宽*高 */
    fun getScreenResolution(context: Context): String {
        val metrics = context.resources.displayMetrics
        // E.g. a 1080 by 1920 screen gives "1080*1920".
        return "${metrics.widthPixels}*${metrics.heightPixels}"
    }

    /**
     * Only the language code, e.g. "zh" or "en", without a region.
     */
    val language2: String get() = Locale.getDefault().language

    val osVersion: String get() = Build.VERSION.RELEASE

    val deviceModel: String get() = Build.MODEL

    val deviceBrand: String get() = Build.BRAND

    /**
     * From API 28 the full value is longVersionCode; this reads only its low 32 bits.
     */
    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    /**
     * versionName may be null; it is then "".
     */
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
