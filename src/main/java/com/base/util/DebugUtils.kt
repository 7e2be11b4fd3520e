/*
 * Decides whether debug behaviour is active. It needs a build marked debuggable, and the stored
 * environment flag must not force release mode. The debuggable result is read once into a cached
 * field, while the flag is read from KvStorage on every access.
 */
package com.base.util

import android.content.pm.ApplicationInfo
import com.blankj.utilcode.util.Utils

/**
 * 调试模式工具类
 *
 */
object DebugUtils {

    private const val ENVIRONMENT_MODE_KEY = "key_environment_mode"
    private val sIsDebugApp = detectDebuggableApp()

    /**
     * Reads the application flags again on each call instead of using the cached field.
     */
    fun isDebuggable() = detectDebuggableApp()

    /**
     * Calling setReleaseEnvironment(true) turns this off even in a debuggable build. A key that
     * was never written reads as false, so debug stays on.
     */
    val isDebugModeEnabled get() = sIsDebugApp && !KvStorage.getBoolean(ENVIRONMENT_MODE_KEY)

    fun setReleaseEnvironment(release: Boolean) {
        KvStorage.putBoolean(ENVIRONMENT_MODE_KEY, release)
    }

    private fun detectDebuggableApp(): Boolean {
        return try {
            val app = Utils.getApp()
            (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (e: Exception) {
            // Any exception while reading the application info counts as not debuggable.
            false
        }
    }
}
