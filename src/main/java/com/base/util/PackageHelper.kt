/*
 * Wraps PackageManager lookups and activity launches to read app metadata, check whether an app is
 * installed, install APKs and open other apps. Lookup failures are caught, their stack traces
 * printed, and null or false is returned instead of an exception. installApkFromPath picks a URI
 * form by API level and passes it to installApk. installApk and launchApp both end in
 * startActivitySafely, so a failed launch is caught there.
 */
package com.base.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import androidx.core.content.FileProvider

import java.io.File

object PackageHelper {
    /**
     * 获取当前app的版本号，非code的整型值
     */
    fun getVersionName(context: Context): String? {
        // The flag 0 asks for no extra package details; a failed lookup falls through to the null
        // return below.
        try {
            val pi = context.packageManager.getPackageInfo(context.packageName, 0)
            return pi?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    fun getAppName(context: Context?, packageName: String?): String? {
        if (context != null && packageName != null) {
            try {
                val pm = context.packageManager
                // A label that is a CharSequence but not a String makes this cast throw, and the
                // catch then turns that into null.
                return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)) as String
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return null
    }


    fun getAppIcon(context: Context?, packageName: String?): Drawable? {
        if (context != null && packageName != null) {
            try {
                val pm = context.packageManager
                // An unknown package makes getApplicationInfo throw NameNotFoundException, which
                // the catch turns into null.
                return pm.getApplicationInfo(packageName, 0).loadIcon(pm)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * 判断应用是否安装
     */
    fun isPackageInstalled(context: Context?, packageName: String?): Boolean {
        var isInstalled = false
        // A null or empty name returns false at once, so the !! below never sees null.
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                // An uninstalled package makes getPackageInfo throw rather than return null, so in
                // practice the catch is what yields false.
                isInstalled = context.packageManager.getPackageInfo(packageName!!, 0) != null
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }

        return isInstalled
    }

    fun installApk(uri: Uri?, context: Context?) {
        val intent = Intent()
        // 执行动作
        intent.action = Intent.ACTION_VIEW
        // 执行的数据类型
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // Assigning flags replaces any earlier ones, which is why the read grant below is added
        // afterwards; the new-task flag lets a non-Activity context start the installer.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // From API 24 the URI comes from FileProvider as a content URI, and the installer needs
        // this read grant to open it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // context must be non-null here; the Boolean result is dropped, so callers cannot tell
        // whether the installer opened.
        startActivitySafely(context!!, intent)
    }

    fun installApkFromPath(path: String?, context: Context?) {
        val file = File(path)
        val uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the app's package name plus ".fvfileProvider"; if no provider with
            // that authority covers the file, getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context!!, context.packageName + ".fvfileProvider", file)
        } else {
            // Below API 24 a plain file URI is handed to the installer.
            uri = Uri.fromFile(file)
        }
        installApk(uri, context)
    }

    fun launchApp(context: Context, pkg: String?): Boolean {
        // getLaunchIntentForPackage returns null for a package without a launcher activity; that
        // null is passed on to startActivitySafely as it is.
        return startActivitySafely(context, context.packageManager.getLaunchIntentForPackage(pkg))
    }

    /**
     * 后台启动app Activity
     */
    fun startLaunchIntent(context: Context, pkg: String?): Boolean {
        // The launch intent is handed to NotificationHelper rather than started here, and true is
        // returned whatever happens there.
        NotificationHelper.showNotificationNoRestore(context, context.packageManager.getLaunchIntentForPackage(pkg))
        return true
    }

    /**
     * Any Exception from startActivity, such as ActivityNotFoundException, is caught, its stack
     * trace printed, and false returned.
     */
    fun startActivitySafely(context: Context, intent: Intent?): Boolean {
        try {
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
