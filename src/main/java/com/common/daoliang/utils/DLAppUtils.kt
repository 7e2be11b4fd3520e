/*
 * Helpers for launching apps, installing APK files, and checking whether a package is installed or
 * a service is running. Both installApk overloads end in the Uri version. It sends an ACTION_VIEW
 * intent through startActivitySafely, so a missing handler is logged instead of thrown.
 */
package com.common.daoliang.utils

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.base.util.PackageHelper
import java.io.File

object DLAppUtils {

    fun launchApp(context: Context, packageName: String): Boolean {
        // getLaunchIntentForPackage returns null for a package with no launcher entry, and that
        // null is passed straight to startActivitySafely.
        return startActivitySafely(context, context.packageManager.getLaunchIntentForPackage(packageName))
    }

    fun backLaunchApp(context: Context, packageName: String): Boolean {
        // Always returns true, whatever PackageHelper does.
        PackageHelper.startLaunchIntent(context, packageName)
        return true
    }

    /**
     * Any exception from startActivity, such as ActivityNotFoundException, is printed and turned
     * into false, so callers never see it thrown.
     */
    fun startActivitySafely(context: Context, intent: Intent?): Boolean {
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun installApk(uri: Uri?, context: Context?) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // NEW_TASK is required when the context is not an Activity, for example an application
        // context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the installer reads a content URI, so it needs a temporary read grant to
            // open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // A null context throws NullPointerException here.
        startActivitySafely(context!!, intent)
    }

    fun installApk(filePath: String?, context: Context?) {
        // File(null) throws NullPointerException, so filePath must be non-null.
        val file = File(filePath)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException unless this authority matches a
            // declared FileProvider whose paths cover the file.
            val authority = context!!.packageName + ".fvfileProvider"
            FileProvider.getUriForFile(context, authority, file)
        } else {
            Uri.fromFile(file)
        }
        installApk(uri, context)
    }

    fun isAppInstall(context: Context?, pkgName: String): Boolean {
        // Null context or empty name gives false without querying.
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return false
        }
        var packageInfo: PackageInfo?
        packageInfo = try {
            val packageManager = context.packageManager
            packageManager.getPackageInfo(pkgName, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return packageInfo != null
    }

    fun isServiceRunning(context: Context, serviceName: String): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningServices = am.getRunningServices(Int.MAX_VALUE)
        for (runningServiceInfo in runningServices) {
            val componentName = runningServiceInfo.service
            val clsNameCurr = componentName.className
            // Compares the fully qualified class name exactly. On recent Android versions
            // getRunningServices lists only the caller's own services.
            if (serviceName == clsNameCurr) {
                return true
            }
        }
        return false
    }
}
