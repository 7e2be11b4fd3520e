/*
 * Picks the server root for SDK requests: a server.url system property wins, otherwise test mode
 * selects the test host and anything else the production host; the URL constants are relative
 * paths.
 */
package com.common.daoliang.common

import com.common.daoliang.DLSdk

object DLUrlMgr {

    private const val BASE_URL = "https://api.sdk-service.example"

    private const val BASE_TEST_URL = "https://testapi.sdk-service.example"

    const val URL_RECOMMEND_APP = "/fast-account/api/recommendApp/index"  //推荐应用

    const val URL_REPORT_DOWNLOAD = "/fast-account/api/recommendApp/download" //应用下载统计

    fun getBaseUrl(): String {
        return System.getProperty("server.url") ?: if (DLSdk.isTestMode()) BASE_TEST_URL else BASE_URL
    }

}
