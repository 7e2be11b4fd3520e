/*
 * Downloads the update package to a given file in a background IntentService, or installs an
 * earlier download straight away when its stored MD5 still matches the file. The MD5 is stored in
 * LocalSettings under the download URL, which links one run to the next: it is written only after
 * a completed download whose length equals the reported total, and read when the next request
 * arrives. Progress fractions and a pause signal go out as broadcasts using AppUpdateManager's
 * action and extra keys, and its receiver passes them on to the dialog. Each path ends with the
 * service stopping itself, and on success the file path is handed to ApkInstaller.
 */
package com.common.game.update

import android.app.IntentService
import android.content.Intent
import android.text.TextUtils
import android.util.Base64

import com.base.AppManager
import com.common.game.utils.ApkInstaller
import com.common.game.utils.LocalSettings
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class AppUpdateService : IntentService {
    /**
     * The system creates the service through this no-argument constructor.
     */
    constructor(): super("AppUpdateService")

    constructor(name: String): super(name)

    /**
     * Runs on the IntentService worker thread, handling one intent at a time.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            val downloadUrl = intent.getStringExtra(AppUpdateManager.EXTRA_DOWNLOAD_URL)
            val filePath = intent.getStringExtra(AppUpdateManager.EXTRA_FILE_PATH)
            val file = File(filePath)
            // The hash is keyed by URL, so a new download URL finds no stored hash and always
            // downloads.
            val downloadedFileMd5 = LocalSettings.getString(downloadUrl)
            if (!TextUtils.isEmpty(downloadedFileMd5) &&
                file.exists()) {
                // Base64.DEFAULT ends its output with a line break, so newlines are stripped here
                // just as they were before the hash was stored.
                val currentFileMd5 = getMd5ByFile(file).replace("\n", "")
                // A match broadcasts full progress and installs without downloading; a partial or
                // changed file fails the match and is downloaded again.
                if (TextUtils.equals(downloadedFileMd5, currentFileMd5)) {
                    val intent = Intent(AppUpdateManager.ACTION_DOWNLOAD_PROGRESS)
                    intent.putExtra(AppUpdateManager.EXTRA_PROGRESS, 1F)
                    sendBroadcast(intent)
                    ApkInstaller.installApk(filePath, AppManager.app)
                    stopSelf()
                } else {
                    startDownloadTask(downloadUrl, file)
                }
            } else {
                startDownloadTask(downloadUrl, file)
            }
        }
    }

    private fun startDownloadTask(downloadUrl: String?, file: File) {
        // Throws if the URL extra is missing. Because passIfAlreadyCompleted is false, okdownload
        // downloads again even when its records mark the task complete. Callbacks arrive at most
        // every 100 ms on the download thread, not the main thread.
        val task = DownloadTask.Builder(downloadUrl!!, file)
            .setMinIntervalMillisCallbackProcess(100)
            .setPassIfAlreadyCompleted(false)
            .setAutoCallbackToUIThread(false)
            .build()

        // execute is synchronous, so onHandleIntent does not return until the download ends.
        task.execute(object : DownloadListener4WithSpeed() {

            // totalLength stays 0 until infoReady sets it.
            private var totalLength: Long = 0
            private var remainLength: Long = 0

            override fun taskEnd(
                task: DownloadTask,
                cause: EndCause,
                realCause: java.lang.Exception?,
                taskSpeed: SpeedCalculator
            ) {
                // Only a COMPLETED end can store the hash and install; an error or cancel instead
                // sends a pause broadcast.
                if (cause == EndCause.COMPLETED) {
                    val downloadFile = task.file
                    if (downloadFile != null && downloadFile.exists()) {
                        val fileMd5 = getMd5ByFile(downloadFile).replace("\n", "")
                        // The length check keeps the hash of a truncated file from being saved;
                        // when it fails, nothing is broadcast and the service simply stops.
                        if (totalLength == downloadFile.length()) {
                            LocalSettings.putString(task.url, fileMd5)
                            val intent = Intent(AppUpdateManager.ACTION_DOWNLOAD_PROGRESS)
                            intent.putExtra(AppUpdateManager.EXTRA_PROGRESS, 1F)
                            sendBroadcast(intent)
                            ApkInstaller.installApk(downloadFile.absolutePath, AppManager.app)
                        }
                    }
                } else {
                    val intent = Intent(AppUpdateManager.ACTION_DOWNLOAD_PAUSE)
                    sendBroadcast(intent)
                }
                // Runs after every end cause, whether the download succeeded or not.
                this@AppUpdateService.stopSelf()
            }

            override fun taskStart(task: DownloadTask) {

            }

            override fun infoReady(
                task: DownloadTask,
                info: BreakpointInfo,
                fromBreakpoint: Boolean,
                model: Listener4SpeedAssistExtend.Listener4SpeedModel
            ) {
                // For example, a total of 10,000,000 bytes resumed at offset 4,000,000 leaves
                // 6,000,000.
                totalLength = info.totalLength
                remainLength = totalLength - info.totalOffset
            }

            override fun connectStart(
                task: DownloadTask,
                blockIndex: Int,
                requestHeaderFields: Map<String, List<String>>
            ) {
            }

            override fun connectEnd(
                task: DownloadTask,
                blockIndex: Int,
                responseCode: Int,
                responseHeaderFields: Map<String, List<String>>
            ) {
            }

            override fun progressBlock(
                task: DownloadTask,
                blockIndex: Int,
                currentBlockOffset: Long,
                blockSpeed: SpeedCalculator
            ) {
            }

            override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
                // The offset counts bytes already on disk, so 5,000,000 of 10,000,000 gives 0.5.
                // If totalLength is still 0, the float division yields NaN or Infinity instead of
                // throwing.
                val progressFloat = currentOffset.toFloat() / totalLength
                val intent = Intent(AppUpdateManager.ACTION_DOWNLOAD_PROGRESS)
                intent.putExtra(AppUpdateManager.EXTRA_PROGRESS, progressFloat)
                sendBroadcast(intent)
            }

            override fun blockEnd(
                task: DownloadTask,
                blockIndex: Int,
                info: BlockInfo,
                blockSpeed: SpeedCalculator
            ) {

            }
        })
    }

    /**
     * Reads the whole file into one array sized by its length cast to Int, then returns the Base64
     * form of its MD5 digest, line break included; any I/O or algorithm failure returns an empty
     * string.
     */
    fun getMd5ByFile(file: File): String {
        val length = file.length().toInt()
        val bytes = ByteArray(length)
        try {
            val inputStream: InputStream = FileInputStream(file)
            try {
                inputStream.read(bytes)
                val messageDigest = MessageDigest.getInstance("MD5")
                messageDigest.update(bytes)
                return Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT)
            } catch (e: IOException) {
                e.printStackTrace()
                return ""
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                return ""
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return ""
        }
    }
}
