/*
 * Downloads APKs with the system DownloadManager into Downloads/<host package name>/, installs
 * each finished download, and launches the app once the system reports it as added. downloadApp
 * enqueues a request and records the download id and the package name, both mapped to the caller's
 * taskId. The download-complete receiver removes the id entry and starts installation. The
 * package-added receiver removes the package entry and launches that package. Both receivers are
 * registered once in init on the application context.
 */
package com.common.daoliang.utils

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.base.util.KvStorage
import com.blankj.utilcode.util.UriUtils
import com.common.daoliang.common.DLEvent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.io.File
import org.greenrobot.eventbus.EventBus

class DLDownloadAppManager private constructor(private val mContext: Context) {
    private var mDownloadTaskMap: MutableMap<Long, Long> = LinkedHashMap()
    /**
     * Keys are package names. A second download of the same package overwrites the taskId.
     */
    private var mDownloadTaskInfoMap: MutableMap<String, Long> = LinkedHashMap()
    private val mDownloadManager: DownloadManager?
    private lateinit var mDownloadReceiver: BroadcastReceiver
    private lateinit var mInstallReceiver: BroadcastReceiver

    private fun initReceiver() {
       
        // Installation below goes ahead whether or not the completed id was in mDownloadTaskMap.
        this.mDownloadReceiver = object : BroadcastReceiver() {
            public override fun onReceive(context: Context, intent: Intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this,context,intent)
                if (TextUtils.equals("android.intent.action.DOWNLOAD_COMPLETE", intent.action)) {
                    val downloadCompleteId = intent.getLongExtra("extra_download_id", -1L)
                    if (mDownloadTaskMap.containsKey(downloadCompleteId)) {
                        mDownloadTaskMap.remove(downloadCompleteId)
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                       
                        // Returns null when the download failed or its file is gone. In that case
                        // nothing is stored and no event is posted.
                        val uri = mDownloadManager!!.getUriForDownloadedFile(downloadCompleteId)
                            ?: return
                       
                        val file = UriUtils.uri2File(uri)
                        Log.i("aaa", "download path = " + file.absolutePath)
                       
                        // The key is the download id as decimal text. The value is the content URI
                        // here, or a file path on older versions.
                        KvStorage.putString(downloadCompleteId.toString(), uri.toString())
                        DLAppUtils.installApk(uri, context)
                        // Posted once the install screen has been requested, not once installation
                        // finishes.
                        EventBus.getDefault().post(DLEvent(1))
                    } else {
                        val query = DownloadManager.Query()
                        query.setFilterById(downloadCompleteId)
                        var cursor: Cursor? = null
                        var filePath: String? = null
                        try {
                            cursor = mDownloadManager!!.query(query)
                            if (cursor!!.moveToFirst()) {
                                filePath = cursor.getString(cursor.getColumnIndex("local_filename"))
                            }
                        } catch (e: Exception) {
                            // A missing column or empty cursor leaves filePath null, so the early
                            // return below skips install and event.
                            e.printStackTrace()
                        } finally {
                            cursor?.close()
                        }
                        if (filePath == null) {
                            return
                        }
                       
                        KvStorage.putString(downloadCompleteId.toString(), filePath)
                        DLAppUtils.installApk(filePath, mContext)
                        EventBus.getDefault().post(DLEvent(1))
                    }
                }
            }
        }
       
        val downloadFilter = IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
        mContext.registerReceiver(mDownloadReceiver, downloadFilter)
       
        mInstallReceiver = object : BroadcastReceiver() {
            public override fun onReceive(context: Context, intent: Intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this,context,intent)
                if (TextUtils.equals("android.intent.action.PACKAGE_ADDED", intent.action)) {
                   
                    val data = intent.data
                    // PACKAGE_ADDED carries a package:<name> URI, and schemeSpecificPart is the
                    // bare name. Only packages queued through downloadApp are launched. Each is
                    // launched once, because its entry is removed.
                    val packageName = data?.schemeSpecificPart
                    if (packageName != null && mDownloadTaskInfoMap.containsKey(packageName)) {
                        mDownloadTaskInfoMap.remove(packageName)
                       
                        DLAppUtils.backLaunchApp(context, packageName)
                    }
                }
            }
        }
       
        val installFilter = IntentFilter("android.intent.action.PACKAGE_ADDED")
       
        // Without this scheme the filter would not match PACKAGE_ADDED, because that intent
        // carries a package: URI.
        installFilter.addDataScheme("package")
        mContext.registerReceiver(mInstallReceiver, installFilter)
    }

    /**
     * If the package is installed, it is launched. If the APK file already exists, it is installed
     * directly. Otherwise a new download is enqueued. Must be called on a thread with a Looper,
     * because of the Toast at the end.
     */
    fun downloadApp(
        taskId: Long,
        packageName: String,
        appName: String?,
        des: String?,
        downloadUrl: String
    ) {
        if (DLAppUtils.isAppInstall(mContext, packageName)) {
            DLAppUtils.launchApp(mContext, packageName)
            return
        }
        if (mDownloadManager == null) {
          
            return
        }
        val uri = Uri.parse(downloadUrl)
        val request = DownloadManager.Request(uri)
        var name: String? = appName
       
        if (TextUtils.isEmpty(appName)) {
            // For example, a URL ending in /files/game gives "game", and the next step turns it
            // into "game.apk". An appName of "Foo" becomes "Foo.apk".
            name = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1)
        }
        if (!name!!.endsWith(".apk")) {
            name = "$name.apk"
        }
        val downloadDirFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // This directory must match the destination given to the request below, or the existence
        // check would never find earlier downloads.
        val downloadDir = downloadDirFile.absolutePath + File.separator + mContext.packageName
        val dirFile = File(downloadDir)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        val file = File(downloadDir + File.separator + name)
        Log.i("aaa", "file = " + file.absolutePath + " downloadDir = " + downloadDir + " name = " + name)
        if (file.exists()) {
            // This path records nothing in either map, so the package-added launch does not follow
            // this install.
            DLAppUtils.installApk(file.absolutePath, mContext)
            return
        }
        val showName = name
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mContext.packageName + File.separator + showName)
       
        var description = des
       
        if (TextUtils.isEmpty(des)) {
            // An empty des falls back to appName followed by a fixed suffix.
            description = appName + "正在下载"
        }
        request.setDescription(description)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setMimeType("application/vnd.android.package-archive")
       
        request.allowScanningByMediaScanner()
       
        request.setVisibleInDownloadsUi(true)
       
        // The returned id is what the DOWNLOAD_COMPLETE broadcast carries back as
        // extra_download_id.
        val downloadId = mDownloadManager.enqueue(request)
       
        mDownloadTaskMap[downloadId] = taskId
       
        mDownloadTaskInfoMap[packageName] = taskId
        Toast.makeText(mContext,"已进入后台下载",Toast.LENGTH_SHORT).show()
    }

    /**
     * Uses the same file-naming rules as downloadApp and returns the absolute path of an existing
     * APK, or null. Both arguments must be non-empty. It also creates the directory as a side
     * effect.
     */
    fun isApkDownloadCompleted(downloadUrl: String?, appName: String?): String? {
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(appName)) {
            return null
        }
        var name = appName
        if (TextUtils.isEmpty(appName)) {
            name = downloadUrl!!.substring(downloadUrl.lastIndexOf("/") + 1)
        }
        if (!name!!.endsWith(".apk")) {
            name = "$name.apk"
        }
        val downloadDirFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val downloadDir = downloadDirFile.absolutePath + File.separator + mContext.packageName
        val dirFile = File(downloadDir)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        val file = File(downloadDir + File.separator + name)
        if (file.exists()) {
            return file.absolutePath
        }
        return null
    }

    fun isAppDownloading(taskId: Long): Boolean {
        // Linear scan over the values. It is true only between enqueue and the completion
        // broadcast, so files already on disk never count.
        return mDownloadTaskMap.containsValue(taskId)
    }

    companion object {
        private var sInstance: DLDownloadAppManager? = null
        /**
         * Double-checked lock on the class object. Only the application context is kept, and the
         * first caller's context is the one used for the app's lifetime.
         */
        fun getInstance(context: Context): DLDownloadAppManager? {
            if (sInstance == null) {
                synchronized(DLDownloadAppManager::class.java) {
                    if (sInstance == null) {
                        sInstance = DLDownloadAppManager(context.applicationContext)
                    }
                }
            }
            return sInstance
        }
    }

    init {
        // The init block comes after the property declarations, so both maps exist before the
        // receivers can fire. The cast throws if the service is unavailable.
        mDownloadManager = mContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        initReceiver()
    }
}
