/*
 * Holds process-wide settings passed once to init and hands them out through getters, which return
 * null, or false for test mode, until init runs. It also opens the recommendation dialog for a
 * given activity.
 */
package com.common.daoliang

import android.app.Activity
import android.app.Application

import com.common.daoliang.dialog.DLRecommendDownloadDialog
import com.tencent.mmkv.MMKV

object DLSdk {

    private var sApplication: Application? = null

    private var sChannelId: String? = null

    private var sPrdId: String? = null

    private var sUserType: String? = null

    private var sIsTestMode = false

    /**
     * Calling it again overwrites every stored value and calls MMKV.initialize again with the new
     * application.
     */
    fun init(context: Application, channelId: String, prdId: String, userType: String, isTestMode: Boolean) {
        sApplication = context
        sChannelId = channelId
        sPrdId = prdId
        sUserType = userType
        sIsTestMode = isTestMode
        MMKV.initialize(context)
    }

    fun getVersion(): String = "1.1.1"

    fun getChannelId(): String? = sChannelId

    fun getApplication(): Application? = sApplication

    fun getPrdId(): String? = sPrdId

    fun getUserType(): String? = sUserType

    fun isTestMode(): Boolean = sIsTestMode

    fun showRecommendDownloadDialog(activity: Activity) {
        DLRecommendDownloadDialog(activity).show()
    }
}
