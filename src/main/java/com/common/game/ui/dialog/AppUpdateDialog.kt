/*
 * Shows a full-screen update prompt for a CheckUpdateData.Config that cannot be cancelled by back
 * press or an outside touch. Tapping the update button starts AppUpdateService with the download
 * URL and a target file path. updateProgress and onDownloadPause are public, and nothing in this
 * class calls them; each posts its view change onto the main thread through the dialog's
 * MainScope. Both do nothing until onCreate has run initView and the dialog is showing. The close
 * button dismisses and then notifies DialogCloseListener, and it is hidden when forceUpdate is 1.
 */
package com.common.game.ui.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialog

import com.base.AppManager
import com.common.game.R
import com.common.game.data.model.CheckUpdateData
import com.common.game.ui.widget.HorizontalProgressView
import com.common.game.update.AppUpdateService

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Delegating CoroutineScope to MainScope lets launch in the two hooks run on the main dispatcher
 * without a separate scope field.
 */
class AppUpdateDialog(
    context: Context,
    private val mAppUpdateInfo: CheckUpdateData.Config,
    private val mDialogCloseListener: DialogCloseListener
) : AppCompatDialog(context), CoroutineScope by MainScope() {

    /**
     * These view fields stay null until initView runs from onCreate, which is why the hooks
     * null-check them before touching the views.
     */
    private var mTvVersionName: TextView? = null
    private var mTvUpdateDes: TextView? = null
    private var mBtnUpdate: TextView? = null
    private var mBtnClose: ImageView? = null
    private var mProgressBar: HorizontalProgressView? = null
    private var mTvUpdateText: TextView? = null
    private var mViewUpdating: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_app_update)
        setWindowConfig()
        initView()
    }

    private fun initView() {
        mTvVersionName = findViewById(R.id.tv_app_version_name)
        mTvUpdateDes = findViewById(R.id.tv_update_des)
        mTvUpdateDes?.movementMethod = ScrollingMovementMethod()
        mBtnUpdate = findViewById(R.id.btn_update)
        mBtnClose = findViewById(R.id.btn_close)
        // Unlike the other lookups, the !! here throws if the layout has no progress_bar, instead
        // of leaving the field null.
        mProgressBar = findViewById<View>(R.id.progress_bar)!! as HorizontalProgressView
        mTvUpdateText = findViewById(R.id.tv_update_text)
        mViewUpdating = findViewById(R.id.view_updating)
        mBtnUpdate?.setOnClickListener {
            if (!TextUtils.isEmpty(mAppUpdateInfo.downUrl)) {
                // The APK goes under the app's own Downloads folder. The folder is created first
                // so the path handed to the service has an existing parent.
                val downloadDir = (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir).absolutePath
                val dir = File(downloadDir)
                if (!dir.exists()) dir.mkdirs()

                val downUrl = mAppUpdateInfo.downUrl
                if (TextUtils.isEmpty(downUrl)) return@setOnClickListener

                // file name is the last path segment of the url, forced to end in .apk
                val lastSlashIndex = downUrl.lastIndexOf("/")
                // For a downUrl ending in /files/game_v2 the name becomes game_v2.apk. A URL with
                // no slash gives lastIndexOf -1, so substring(0) keeps the whole URL as the name.
                var apkName = downUrl.substring(lastSlashIndex + 1)
                if (!apkName.endsWith(".apk")) {
                    apkName += ".apk"
                }

                val filePath = downloadDir + File.separator + apkName
                // The dialog keeps no in-progress flag, so each tap sends another start intent
                // with the same two extras.
                val intent = Intent(context, AppUpdateService::class.java)
                intent.putExtra("download_url", mAppUpdateInfo.downUrl)
                intent.putExtra("file_path", filePath)
                context.startService(intent)
            }
        }
        mBtnClose?.setOnClickListener {
            dismiss()
            mDialogCloseListener.onDialogClose()
        }

        mTvVersionName?.text = mAppUpdateInfo.versionName
        mTvUpdateDes?.text = mAppUpdateInfo.description

        // Only the exact value 1 hides the close button; 0 or any other value leaves it visible.
        if (mAppUpdateInfo.forceUpdate == 1) {
            mBtnClose?.visibility = View.GONE
        } else {
            mBtnClose?.visibility = View.VISIBLE
        }
    }

    private var mPoinIndex = 0
    private var mProgress = 0.0f
    private val POINT = arrayOf(".", "..", "...")

    /**
     * progress is a fraction: 0.42 shows 42%, and 0.999 shows 99% because toInt truncates. Any
     * value at or above 1 hides the progress area and restores the update button with a new label,
     * but its click handler is unchanged. The isShowing check runs inside the coroutine, so a call
     * that lands after dismiss does nothing.
     */
    fun updateProgress(progress: Float) {
        launch(Dispatchers.Main) {
            if (!isShowing || mProgressBar == null || mTvUpdateText == null) return@launch

            if (progress >= 1f) {
                mBtnUpdate!!.visibility = View.VISIBLE
                mBtnUpdate!!.text = "立即安装"
                mViewUpdating!!.visibility = View.GONE
            } else {
                mBtnUpdate!!.visibility = View.GONE
                mViewUpdating!!.visibility = View.VISIBLE

                mProgressBar!!.setProgress(progress)
                mTvUpdateText!!.text = "下载中" + "   ${(progress * 100).toInt()}%"
            }
        }
    }

    /**
     * Brings back the update button with a retry label and hides the progress area. The unchanged
     * click handler then starts the service again with the same URL and path.
     */
    fun onDownloadPause() {
        launch(Dispatchers.Main) {
            if (!isShowing || mBtnUpdate == null || mViewUpdating == null) return@launch
            mBtnUpdate!!.visibility = View.VISIBLE
            mBtnUpdate!!.text = "继续下载"
            mViewUpdating!!.visibility = View.GONE
            Toast.makeText(context, "网络繁忙，请重试", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Both dimensions are MATCH_PARENT and the background is transparent, so the layout draws its
     * own panel over a full dim. With cancel disabled, the close button, when visible, is the only
     * exit.
     */
    private fun setWindowConfig() {
        val window = window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        lp?.dimAmount = 1f
        window?.attributes = lp
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Invoked only from the close button, right after dismiss, and not for dismissals made
     * elsewhere.
     */
    interface DialogCloseListener {
        fun onDialogClose()
    }
}
