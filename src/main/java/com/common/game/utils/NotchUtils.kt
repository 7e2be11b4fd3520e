/*
 * Detects whether the screen has a notch and measures it, for an Activity or a View. Each public
 * check first runs vendor probes: reflecting on hidden system classes, reading a system property,
 * or asking PackageManager for a feature. It then falls back to the API 28 DisplayCutout from the
 * window insets. getNotchHeight prefers the cutout's safe insets; otherwise it takes a height from
 * whichever vendor probe matches, raising fixed sizes to at least the status bar height. The
 * status bar height is fetched once and cached in the object's only mutable field.
 */
package com.common.game.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.DisplayCutout
import android.view.View
import com.base.util.DisplayUtil
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import java.lang.reflect.InvocationTargetException

object NotchUtils {

    /**
     * Class, property and feature names used by the vendor probes below; the classes are loaded by
     * name through the context's class loader, so they need not exist on the device.
     */
    const val SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties"
    const val MIUI_NOTCH_PROPERTY = "ro.miui.notch"
    const val HUAWEI_NOTCH_UTIL_CLASS = "com.huawei.android.util.HwNotchSizeUtil"
    const val FT_FEATURE_CLASS = "android.util.FtFeature"
    const val OPPO_NOTCH_FEATURE = "com.oppo.feature.screen.heteromorphism"

    /**
     * -1 means not yet measured; once a non-null activity reaches getStatusBarHeight, the value is
     * kept for the life of the process.
     */
    private var cachedStatusBarHeight = -1

    /**
     * A null activity gives false. Probes run left to right and stop at the first true, and the
     * cutout check can only contribute on API 28+ once the decor view has insets.
     */
    fun hasNotch(activity: Activity?): Boolean {
        return activity != null && (isXiaomiNotch(activity)
                || isHuaweiNotch(activity)
                || isOppoNotch(activity)
                || isFtFeatureNotch(activity)
                || hasCutoutInActivity(activity))
    }

    /**
     * Same chain as the Activity overload, with vendor probes using the view's context; the cutout
     * part reads the view's own root insets, which are null until the view is attached to a
     * window, so before attachment only the vendor probes can report a notch.
     */
    fun hasNotch(view: View?): Boolean {
        return view != null && (isXiaomiNotch(view.context)
                || isHuaweiNotch(view.context)
                || isOppoNotch(view.context)
                || isFtFeatureNotch(view.context)
                || hasCutoutInView(view))
    }

    private fun hasCutoutInView(view: View): Boolean {
        return getDisplayCutoutFromView(view) != null
    }

    private fun hasCutoutInActivity(activity: Activity): Boolean {
        return getDisplayCutoutFromActivity(activity) != null
    }

    /**
     * Returns null below API 28, when the activity or its window is missing, or when the decor
     * view has no root insets yet, so a call made before the window is attached misses the cutout.
     */
    private fun getDisplayCutoutFromActivity(activity: Activity?): DisplayCutout? {
        if (SDK_INT >= Build.VERSION_CODES.P && activity != null) {
            val window = activity.window
            if (window != null) {
                val decorView = window.decorView
                val rootWindowInsets = decorView.rootWindowInsets
                if (rootWindowInsets != null) {
                    return rootWindowInsets.displayCutout
                }
            }
        }
        return null
    }

    private fun getDisplayCutoutFromView(view: View?): DisplayCutout? {
        if (SDK_INT >= Build.VERSION_CODES.P && view != null) {
            val rootWindowInsets = view.rootWindowInsets
            if (rootWindowInsets != null) {
                return rootWindowInsets.displayCutout
            }
        }
        return null
    }

    /**
     * 小米刘海屏判断.
     */
    private fun isXiaomiNotch(context: Context): Boolean {
        /**
         * getInt:
         * 第一个参数为 key：即要获取属性的名称
         * 第二个参数为 def：即默认值
         * 如果没有该属性就返回默认值0
         */
        var result = 0
        // Exact, case-sensitive match on the manufacturer string; any other value skips the
        // property read and returns false.
        if ("Xiaomi" == Build.MANUFACTURER) {
            try {
                val classLoader = context.classLoader
                val properties = classLoader.loadClass(SYSTEM_PROPERTIES_CLASS)
                //参数类型
                val paramTypes = arrayOfNulls<Class<*>>(2)
                paramTypes[0] = String::class.java
                paramTypes[1] = Int::class.javaPrimitiveType
                // Resolves the static SystemProperties.getInt(String, int); the primitive int type
                // makes the lookup match that signature rather than one taking Integer.
                val getInt = properties.getMethod("getInt", *paramTypes)
                //参数
                val params = arrayOfNulls<Any>(2)
                params[0] = MIUI_NOTCH_PROPERTY
                params[1] = 0
                // The default 0 is returned when the property is unset, so only a property value
                // of exactly 1 reports a notch.
                result = getInt.invoke(properties, *params) as Int
            } catch (e: NoSuchMethodException) {
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            } catch (e: ClassNotFoundException) {
            }
        }
        return result == 1
    }

    /**
     * 华为刘海屏判断.
     */
    private fun isHuaweiNotch(context: Context): Boolean {
        try {
            val classLoader = context.classLoader
            val hwNotchSizeUtil = classLoader.loadClass(HUAWEI_NOTCH_UTIL_CLASS)
            // hasNotchInScreen is called as a static method; any exception, including the class
            // being absent, falls through to false.
            val get = hwNotchSizeUtil.getMethod("hasNotchInScreen")
            return get.invoke(hwNotchSizeUtil) as Boolean
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * FtFeature的刘海屏判断.
     */
    private fun isFtFeatureNotch(context: Context): Boolean {
        try {
            val classLoader = context.classLoader
            val ftFeatureUtil = classLoader.loadClass(FT_FEATURE_CLASS)
            val get = ftFeatureUtil.getMethod("isFeatureSupport", Int::class.javaPrimitiveType)
            // Asks the static isFeatureSupport about the flag 0x00000020 and returns its Boolean;
            // a missing class or method is swallowed and gives false.
            return  get.invoke(ftFeatureUtil, 0x00000020) as Boolean
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * OPPO刘海屏判断.
     */
    private fun isOppoNotch(context: Context): Boolean {
        try {
            return context.packageManager.hasSystemFeature(OPPO_NOTCH_FEATURE)
        } catch (e: Exception) {
            return false
        }

    }

    /**
     * 获取刘海屏高度.
     */
    fun getNotchHeight(activity: Activity): Int {
        // Read up front because the two fixed-size fallbacks below use it as a floor.
        val statusBarHeight = ImmersionBar.getStatusBarHeight(activity)
        val displayCutout = getDisplayCutoutFromActivity(activity)
        // On API 28+ with a cutout, the safe insets win and the vendor fallbacks are skipped.
        // Portrait uses the top inset; landscape uses the left inset, or the right one when the
        // left is 0, e.g. left 0 and right 88 returns 88.
        if (SDK_INT >= Build.VERSION_CODES.P && displayCutout != null) {
            return if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                displayCutout.safeInsetTop
            } else {
                if (displayCutout.safeInsetLeft == 0) displayCutout.safeInsetRight else displayCutout.safeInsetLeft
            }
        }
        // The fallback probes all run in turn and each match overwrites notchHeight, so the last
        // matching probe decides; with no match the result is 0.
        var notchHeight = 0
        val context: Context = activity
        if (isXiaomiNotch(context)) {
            notchHeight = getNotchHeightFromResources(context)
        }
        if (isHuaweiNotch(context)) {
            // Index 1 is the height, per getHuaweiNotchSize's width/height order; it is 0 when
            // that reflective call fails.
            notchHeight = getHuaweiNotchSize(context)[1]
        }
        if (isFtFeatureNotch(context)) {
            notchHeight = DisplayUtil.getDimenPxFromDp(context, 32)
            if (notchHeight < statusBarHeight) {
                notchHeight = statusBarHeight
            }
        }
        if (isOppoNotch(context)) {
            // A fixed 80, raised to the status bar height when that is larger: a 96 status bar
            // gives 96, a 72 one keeps 80.
            notchHeight = 80
            if (notchHeight < statusBarHeight) {
                notchHeight = statusBarHeight
            }
        }
        return notchHeight
    }

    /**
     * 从资源文件获取刘海屏高度.
     */
    private fun getNotchHeightFromResources(context: Context): Int {
        var notchHeight = 0
        // getIdentifier returns 0 when the framework defines no such dimen, which the > 0 check
        // turns into a height of 0.
        val resourceId =
            context.resources.getIdentifier("notch_height", "dimen", "android")
        if (resourceId > 0) {
            notchHeight = context.resources.getDimensionPixelSize(resourceId)
        }
        return notchHeight
    }

    /**
     * 获取华为刘海屏尺寸:width 、height.
     */
    private fun getHuaweiNotchSize(context: Context): IntArray {
        // Falls back to {0, 0} if the class or method is missing or the call throws, so the caller
        // can read index 1 without a check.
        var ret = intArrayOf(0, 0)
        try {
            val classLoader = context.classLoader
            val hwNotchSizeUtil = classLoader.loadClass(HUAWEI_NOTCH_UTIL_CLASS)
            val get = hwNotchSizeUtil.getMethod("getNotchSize")
            ret = get.invoke(hwNotchSizeUtil) as IntArray
        } catch (e: Exception) {
        }

        return ret
    }


    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(activity: Activity?): Int {
        // A null activity gives 0 and leaves the cache untouched, so a later non-null call still
        // measures.
        if (activity == null) {
            return 0
        }
        // Only the first measurement calls the QMUI helper; later calls return the cached value,
        // even for a different activity.
        if (cachedStatusBarHeight == -1) {
            cachedStatusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(activity)
        }
        return cachedStatusBarHeight
    }
}
