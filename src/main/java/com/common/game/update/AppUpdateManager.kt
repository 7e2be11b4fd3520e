/*
 * Checks a remote endpoint for an app update, shows an update dialog when the response flags one,
 * and passes download progress and pause broadcasts on to that dialog and an optional listener.
 * The receiver is registered in the object's init block, so it is in place once the object is
 * first initialized. checkUpdate runs the request on the IO dispatcher and switches to the main
 * thread to show the dialog or run the caller's runnable. The runnable runs at once when there is
 * no update or no usable response, and otherwise only when the dialog closes. The receiver reads
 * the shared dialog and listener fields, so progress always reaches whichever dialog is current.
 */
package com.common.game.update

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.base.AppManager
import com.base.net.sandwich.handler.ApiResponse
import com.common.game.data.model.CheckUpdateData
import com.common.game.ui.dialog.AppUpdateDialog
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

import unnamed.Repository

object AppUpdateManager {

    /**
     * AppUpdateService broadcasts with these actions, so both sides must keep using the same
     * strings.
     */
    const val ACTION_DOWNLOAD_PROGRESS = "com.fruit.aqiangxxx.action.DOWNLOAD_PROGRESS"
    const val ACTION_DOWNLOAD_PAUSE = "com.fruit.aqiangxxx.action.DOWNLOAD_PAUSE"

    /**
     * Extra keys shared with AppUpdateService: progress is a float fraction where 1 means
     * complete, and the URL and path are read from the service's start intent.
     */
    const val EXTRA_PROGRESS = "progress"
    const val EXTRA_DOWNLOAD_URL = "download_url"
    const val EXTRA_FILE_PATH = "file_path"

    /**
     * Holds one listener slot; setting it replaces the earlier one, and nothing here clears it.
     */
    private var mIAppUpdateListener: IAppUpdateListener? = null
    /**
     * Holds the dialog currently shown, so the receiver can push progress to it and a later check
     * can dismiss it.
     */
    private var mAppUpdateDialog: AppUpdateDialog? = null

    /**
     * Built on first use, which is the first checkUpdate call.
     */
    private val remoteSource by lazy { Repository() }

    /**
     * Runs once per process; the receiver is registered on the application context and is never
     * unregistered here, so it outlives any activity.
     */
    init {
        registerBroadcast()
    }

    private fun registerBroadcast() {
        val appUpdateReceiver = AppUpdateReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_DOWNLOAD_PROGRESS)
        intentFilter.addAction(ACTION_DOWNLOAD_PAUSE)
        // The service's broadcasts come from this app only; Android 14 and later require the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppManager.app.registerReceiver(appUpdateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            AppManager.app.registerReceiver(appUpdateReceiver, intentFilter)
        }
    }

    /**
     * 检查更新
     */
    suspend fun checkUpdate(activity: Activity, runnable: Runnable = Runnable {  }) {
        // The flow exists only to move the request onto IO through flowOn; its single null
        // emission is discarded by the empty collect.
        flow {
            val response = remoteSource.checkUpdate()
            // Records whether the response carried update info; without it a failed response or
            // null data would never run the runnable and would leave the caller waiting.
            var handled = false
            if (response is ApiResponse.Success) {
                response.data?.let { checkUpdateData ->
                    checkUpdateData.data?.let { updateInfo ->
                        handled = true
                        // For example, updateFlag true shows the dialog and defers the runnable
                        // until it closes, while false runs the runnable at once.
                        if (updateInfo.updateFlag) {
                            val config = updateInfo.config
                            withContext(Dispatchers.Main) {
                                showUpdateDialog(activity, config, runnable)
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                runnable.run()
                            }
                        }
                    }
                }
                // Emits only on Success; the value itself is ignored.
                emit(null)
            }
            // Covers a non-Success response and a Success whose outer or inner data is null.
            if (!handled) {
                withContext(Dispatchers.Main) {
                    runnable.run()
                }
            }
        }.flowOn(Dispatchers.IO).collect { }
    }

    /**
     * The receiver calls this listener on every progress broadcast.
     */
    fun setAppUpdateListener(appUpdateListener: IAppUpdateListener) {
        mIAppUpdateListener = appUpdateListener
    }

    private fun showUpdateDialog(
        activity: Activity,
        appUpdateInfo: CheckUpdateData.Config,
        runnable: Runnable
    ) {
        // Dismisses an earlier dialog that is still showing before replacing the reference, so
        // only one dialog is tracked.
        if (mAppUpdateDialog != null && mAppUpdateDialog!!.isShowing) {
            mAppUpdateDialog?.dismiss()
        }
        // The runnable is handed to the close callback, so the caller continues only after the
        // user closes the dialog.
        mAppUpdateDialog = AppUpdateDialog(
            activity,
            appUpdateInfo,
            object : AppUpdateDialog.DialogCloseListener {
                override fun onDialogClose() {
                    runnable.run()
                }
            }
        )
        mAppUpdateDialog?.show()
    }

    interface IAppUpdateListener {
        /**
         * 更新下载进度
         */
        fun onProgressUpdate(progress: Float)
    }

    class AppUpdateReceiver : BroadcastReceiver() {
        /**
         * With no handler given at registration, this runs on the main thread, so the dialog calls
         * below are made from the UI thread.
         */
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            if (intent.action != null) {
                when (intent.action) {
                    ACTION_DOWNLOAD_PROGRESS -> {
                        // A missing extra reads as 0f.
                        val progress = intent.getFloatExtra(EXTRA_PROGRESS, 0f)
                        mIAppUpdateListener?.onProgressUpdate(progress)
                        mAppUpdateDialog?.updateProgress(progress)
                    }
                    ACTION_DOWNLOAD_PAUSE -> {
                        // The service sends this for every download end other than a completed
                        // one.
                        mAppUpdateDialog?.onDownloadPause()
                    }
                }
            }
        }
    }
}
