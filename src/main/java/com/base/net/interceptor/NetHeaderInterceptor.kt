package com.base.net.interceptor

import android.content.Context
import com.base.util.DeviceInfo
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 公共请求头：包名与版本
 */
class NetHeaderInterceptor(private val context: Context) : Interceptor {
    /**
     * header() replaces any value already set under the name, so each request carries exactly one
     * of each.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("packageName", context.packageName)
                .header("versionName", DeviceInfo.getVersionName(context))
                .build()
        )
}
