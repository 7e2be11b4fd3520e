/*
 * Reports whether any network listed by the connectivity service is currently in the connected
 * state.
 */
package com.base.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object NetworkUtils2 {

    /**
     * 判断当前(是否)网络连接可用
     */
    fun isNetworkAvailable(context: Context): Boolean {
        // The safe cast and null checks make a missing manager or a null list count as offline.
        val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfoArrayis = manager?.allNetworkInfo
        if (networkInfoArrayis != null) {
            for (networkinfo in networkInfoArrayis) {
                if (networkinfo.state == NetworkInfo.State.CONNECTED) {
                    // The first connected entry found is enough to return true.
                    return true
                }
            }
        }
        return false
    }

}
