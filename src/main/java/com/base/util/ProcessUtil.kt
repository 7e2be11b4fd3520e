/*
 * Finds and caches the name of the current process. It tries Application.getProcessName on Android
 * P and later, then looks for the pid among ActivityManager's running processes. If that list is
 * null, it falls back to reflection on ActivityThread. isMainProcess compares the result with the
 * package name.
 */
package com.base.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import java.lang.reflect.Method

/**
 * 获取当前进程名
 */
object ProcessUtil {

    var processName2: String
        get() = processName
        set(processName) {
            this.processName = processName
        }

    private var processName: String = ""

    fun getCurrentProcessName(context: Context): String {
        if (processName.isNotEmpty()) return processName
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The value is cached but not returned, so this call still goes on to the pid lookup.
            // If that lookup finds no match, this call returns "" while later calls return the
            // name cached here.
            processName = Application.getProcessName()
        }
        val pid = android.os.Process.myPid()
        // 通过遍历当前运行的程序信息来获取
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val procInfo = manager.runningAppProcesses ?: return getProcessNameFromActivityThread()
        for (process in procInfo) {
            if (process.pid == pid) {
                processName = process.processName
                return process.processName
            }
        }
        return ""
    }

    fun isMainProcess(context: Context): Boolean {
        return getCurrentProcessName(context) == context.packageName
    }

    /**
     * 通过反射 ActivityThread.currentProcessName 获取当前进程名
     */
    @SuppressLint("PrivateApi")
    fun getProcessNameFromActivityThread(): String {
        // Clears the cache first, so if the reflection fails or returns something other than a
        // String, the method stores and returns an empty name.
        processName = ""
        try {
            val sysCls = Class.forName("android.app.ActivityThread", false, Application::class.java.classLoader)
            val procMethod: Method = sysCls.getDeclaredMethod("currentProcessName")
            procMethod.isAccessible = true
            val result = procMethod.invoke(null)
            if (result is String) {
                processName = result
                return processName
            }
        } catch (ignore: Throwable) {
        }
        return processName
    }
}
