/*
 * Routes messages to Android's Log at info, debug, warn or error level, but only while a shared
 * on/off flag, initially off, is set through setEnabled.
 */
package unnamed

import android.util.Log

/**
 * @Describe 调试日志打印类
 */
object DebugLog {
    /**
     * Default tag used when callers pass none.
     */
    private const val TAG = "debug_log>>>>>>"

    /** 调试日志是否开启 */
    private var enabled = false

    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**信息打印*/
    fun info(msg: String, tag: String = TAG) {
        if (enabled) {
            Log.i(tag, msg)
        }
    }

    fun debug(msg: String, tag: String = TAG) {
        if (enabled) {
            Log.d(tag, msg)
        }
    }

    fun warn(msg: String, tag: String = TAG) {
        if (enabled) {
            Log.w(tag, msg)
        }
    }

    fun error(msg: String, tag: String = TAG) {
        if (enabled) {
            Log.e(tag, msg)
        }
    }
}
