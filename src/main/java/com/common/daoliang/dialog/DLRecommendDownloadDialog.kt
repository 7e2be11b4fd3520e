/*
 * Shows a full-screen dialog listing recommended apps fetched from the server, each with a button
 * that downloads, installs or launches the app depending on its current state. onCreate inflates
 * the layout, requests the list and tracks a show event. A successful non-empty response replaces
 * mData and runs updateData, which sets each item's state flags, logs exposure events and builds a
 * fresh adapter over the same list. EventBus events whose what is 1 rerun updateData without
 * exposure logging, and taps go to onItemClick, which acts on the item and logs a click event.
 */
package com.common.daoliang.dialog

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialog
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.daoliang.R
import com.common.daoliang.adapter.DLRecommendDownloadAdapter
import com.common.daoliang.common.DLEvent
import com.common.daoliang.common.DLUrlMgr
import com.common.daoliang.http.DLRetrofitHelper
import com.common.daoliang.http.bean.DLReportDownloadRequest
import com.common.daoliang.http.bean.HttpResult
import com.common.daoliang.http.bean.ListBean
import com.common.daoliang.http.bean.RecommendAppResponse
import com.common.daoliang.http.header.DLBaseRequestData
import com.common.daoliang.http.rx.DLGsonConsumer
import com.common.daoliang.utils.DLAppUtils
import com.common.daoliang.utils.DLDownloadAppManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class DLRecommendDownloadDialog(activity: Activity) : AppCompatDialog(activity), View.OnClickListener,
    DLRecommendDownloadAdapter.OnItemClickListener {

    private var mEmptyView: ImageView? = null

    private var mRecyclerView: RecyclerView? = null

    /**
     * Replaced wholesale by a successful response; the adapter receives this same list, so the
     * flags set on its items here are what the rows display.
     */
    private var mData = mutableListOf<ListBean>()

    private var mAdapter: DLRecommendDownloadAdapter? = null

    private var mDownloadAppManager: DLDownloadAppManager? = null

    private val activity = activity

    /**
     * Sends the download count for the item's id without handling any response.
     */
    private fun reportDownload(id: Long) {
        DLRetrofitHelper.requestNoCallBack(DLUrlMgr.URL_REPORT_DOWNLOAD, DLReportDownloadRequest(id))
    }

    private fun requestData() {
        DLRetrofitHelper.request(DLUrlMgr.URL_RECOMMEND_APP, DLBaseRequestData(),
            object : DLGsonConsumer<HttpResult<RecommendAppResponse>>() {
                override fun onSuccess(data: HttpResult<RecommendAppResponse>) {
                    // A non-zero code or an empty list skips updateData, so the empty view and the
                    // list keep whatever visibility the layout gives them.
                    if (data.code == 0 && data.data.recommendAppVoList.isNotEmpty()) {
                        mData = data.data.recommendAppVoList.toMutableList()
                        updateData(isFirst = true)
                    }
                }
            })
    }

    /**
     * A transparent background, zero decor padding and MATCH_PARENT size make the inflated layout
     * fill the screen; onCreate calls this after setContentView.
     */
    private fun setWindowSize() {
        val window = window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.gravity = Gravity.CENTER
        window?.attributes = lp
    }

    /**
     * Click and exposure events carry the same two properties and differ only in event name; a
     * JSONException while filling them is printed and the event is still sent, possibly with fewer
     * properties.
     */
    private fun trackClickEvent(importState: String, importName: String) {
        val props = JSONObject()
        try {
            props.put("Import_state", importState)
            props.put("Import_name", importName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        SensorsDataAPI.sharedInstance().track("CommonDaoLiang", props)
    }

    private fun trackExposureEvent(importState: String, importName: String) {
        val props = JSONObject()
        try {
            props.put("Import_state", importState)
            props.put("Import_name", importName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        SensorsDataAPI.sharedInstance().track("CommonDaoLiangExposure", props)
    }

    private fun trackShowEvent() {
        SensorsDataAPI.sharedInstance().track("CommonDaoLiangShow")
    }

    /**
     * isFirst is true only for the server response, so exposure events are logged once per load,
     * while later refreshes from EventBus only recompute flags.
     */
    private fun updateData(isFirst: Boolean = false) {
        if (mData.isEmpty()) {
            mEmptyView?.visibility = View.VISIBLE
            mRecyclerView?.visibility = View.INVISIBLE
        } else {
            mEmptyView?.visibility = View.INVISIBLE
            mRecyclerView?.visibility = View.VISIBLE
            // State is decided in the same order as in onItemClick and the adapter's icon choice:
            // an active download by id, then an installed package, then a finished APK found for
            // the URL and app name; a null package, name or URL becomes an empty string.
            mData.forEach {
                val packageName = it.pkg ?: ""
                val appName = it.appName ?: ""
                val apkPath = (it.url ?: "").trim()
                if (mDownloadAppManager?.isAppDownloading(it.id) == true) {
                    it.isDownloading = true
                    it.isInstalled = false
                    it.isDownloadCompleted = false
                    if (isFirst) {
                        trackExposureEvent(importState = "正在下载", importName = appName)
                    }
                } else if (DLAppUtils.isAppInstall(activity, packageName)) {
                    it.isInstalled = true
                    it.isDownloading = false
                    it.isDownloadCompleted = false
                    if (isFirst) {
                        trackExposureEvent(importState = "点击跳转", importName = appName)
                    }
                } else if (mDownloadAppManager?.isApkDownloadCompleted(
                        apkPath,
                        appName
                    )?.isNotEmpty() == true
                ) {
                    it.isDownloadCompleted = true
                    it.isInstalled = false
                    it.isDownloading = false
                    if (isFirst) {
                        trackExposureEvent(importState = "开始安装", importName = appName)
                    }
                } else {
                    if (isFirst) {
                        trackExposureEvent(importState = "开始下载\t", importName = appName)
                    }
                }
            }
            // A new adapter and layout manager are set on every call instead of notifying the old
            // adapter, so the whole list is rebound.
            mAdapter = DLRecommendDownloadAdapter(activity, mData)
            mAdapter?.setOnItemClickListener(this)
            mRecyclerView?.layoutManager = LinearLayoutManager(activity)
            mRecyclerView?.adapter = mAdapter
        }
    }

    /**
     * Only events whose what is 1 are handled, refreshing flags and icons on the main thread; null
     * events and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleMainEvent(mainEvent: DLEvent?) {
        when (mainEvent?.what) {
            1 -> {
                updateData()
            }
        }
    }

    /**
     * Only the back button dismisses the dialog, but every click, including one with a null view,
     * is passed to the auto-tracking helper.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // Registering here makes the subscription exist before the first onStart, which checks
        // isRegistered because EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this)
        val view =
            LayoutInflater.from(activity).inflate(R.layout.dl_activity_recommend_download, null)
        setContentView(view)
        setWindowSize()
        // Set before requestData, because updateData and onItemClick read this manager to decide
        // each item's state.
        mDownloadAppManager = DLDownloadAppManager.getInstance(activity.applicationContext)
        mEmptyView = view.findViewById(R.id.iv_empty_list)
        mRecyclerView = view.findViewById(R.id.rv_recommend_list)
        val ivBackView = view.findViewById<ImageView>(R.id.iv_back)
        ivBackView.setOnClickListener(this)
        requestData()
        trackShowEvent()
    }

    /**
     * Re-registers after an onStop, so refresh events resume when the dialog is shown again.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Unless both storage permissions are granted, the tap does nothing: no download, message or
     * event.
     */
    override fun onItemClick(item: ListBean, position: Int) {
        if (ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val packageName = item.pkg ?: ""
            val apkPath = (item.url ?: "").trim()
            val appName = item.appName ?: ""

            mDownloadAppManager?.let {
                when {
                    it.isAppDownloading(item.id) -> {
                        Toast.makeText(activity, item.title + "正在下载", Toast.LENGTH_SHORT).show()
                        trackClickEvent(importState = "正在下载", importName = appName)
                    }
                    DLAppUtils.isAppInstall(activity, packageName) -> {
                        DLAppUtils.launchApp(activity, packageName)
                        trackClickEvent(importState = "点击跳转", importName = appName)
                    }
                    // A non-empty result is treated as the path of the finished APK, and the
                    // lookup runs again to fetch that path for installApk.
                    !TextUtils.isEmpty(it.isApkDownloadCompleted(apkPath, item.appName)) -> {
                        val apkFile = it.isApkDownloadCompleted(apkPath, item.appName)
                        DLAppUtils.installApk(apkFile, activity)
                        trackClickEvent(importState = "开始安装", importName = appName)
                    }
                    else -> {
                        // Setting the flag before notifyItemChanged lets the row redraw at once
                        // with the downloading image, at the position captured when the row was
                        // bound.
                        item.isDownloading = true
                        it.downloadApp(item.id, packageName, item.title, item.subTitle, apkPath)
                        reportDownload(item.id)
                        mRecyclerView?.adapter?.notifyItemChanged(position)
                        trackClickEvent(importState = "开始下载", importName = appName)
                    }
                }
            }
        }
    }
}
