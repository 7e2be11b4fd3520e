/*
 * Caches the device IP address in memory and refreshes it asynchronously, at most once per five
 * minutes. Each getter triggers a refresh and returns whatever value is cached at that moment.
 */
package com.base.util

import android.text.TextUtils
import com.blankj.utilcode.util.NetworkUtils
import java.util.concurrent.TimeUnit

object IpAddressCache {
    private var ipAddress: String = ""
    private var lastRefreshTime: Long = 0

    // 刷新ip地址，两次刷新之间至少间隔5min
    fun refreshIpAddress() {
        val currentTime = System.currentTimeMillis()
        val isWithinActiveWindow =
            Math.abs(currentTime - lastRefreshTime) > TimeUnit.MINUTES.toMillis(5)
        if (isWithinActiveWindow) {
            NetworkUtils.getIPAddressAsync(true) { value: String ->
                setIpAddress(value)
            }
            // Recorded when the request is issued, not when the callback delivers a value.
            lastRefreshTime = currentTime
        }
    }

    fun setIpAddress(ip: String) {
        ipAddress = ip
    }

    fun getIpAddress(): String {
        refreshIpAddress()
        return ipAddress
    }

    fun getIpAddressOrRefresh(): String {
        if (TextUtils.isEmpty(getIpAddress())) {
            refreshIpAddress()
        }
        return getIpAddress()
    }
}
