package com.common.game.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

/**
 *APK 安装工具类
 */
object ApkInstaller {
    private const val defaultRingtonePath = "DefaultRingtonePath"

    /**
     * 安装 APK
     *
     * @param filePath 要安装的 APK 文件的路径
     * @param context 上下文
     */
    fun installApk(filePath: String, context: Context) {
        val file = File(filePath)
        val uri: Uri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android 7.0 及以上
                FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            } else {
                Uri.fromFile(file)
            }

        launchInstaller(uri, context)
    }

    /**
     * 启动安装程序
     *
     * @param uri 文件的 Uri
     * @param context 上下文
     */
    private fun launchInstaller(uri: Uri, context: Context) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // Required when context is not an Activity, otherwise startActivity throws.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK // 重要
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the installer read the content Uri; file Uris need no grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) // 权限
        }

        startActivitySafely(context, intent)
    }

    /**
     * 安全的开始 Activity
     * @param context 上下文
     * @param intent  意图
     * @return 是否成功
     */
    private fun startActivitySafely(context: Context, intent: Intent): Boolean {
        // Errors such as no installer app are only logged; callers ignore the result.
        try {
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }
}
