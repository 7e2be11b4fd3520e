/*
 * Converts between dp, sp and px using a Context's display metrics, defaulting to
 * AppManager.appContext. It also scales sizes in proportion between a design width and a device
 * width.
 */
package com.base.util

import android.content.Context
import android.util.TypedValue

import com.base.AppManager

/**
 * ✅ DimensionUtil：尺寸转换工具类（dp / sp / px 转换）
 *
 * 提供统一的 dp/sp/px 与尺寸转换，支持传入指定 [Context]，
 * 若未传入则使用 [AppManager] 提供的全局上下文。
 */
object DimensionUtil {

    // region ✅ 尺寸转换 - dp / sp / px
    fun pxToDp(
        context: Context? = AppManager.appContext,
        px: Float
    ): Float {
        // A null context yields -1 rather than throwing. The rounded variant below turns that -1
        // into 0, since -1 + 0.5 truncates to 0.
        return context?.let { px / it.resources.displayMetrics.density } ?: -1f
    }

    fun dpToPx(
        context: Context? = AppManager.appContext,
        dp: Float
    ): Float {
        return context?.let { dp * it.resources.displayMetrics.density } ?: -1f
    }

    fun spToPx(
        context: Context? = AppManager.appContext,
        sp: Float
    ): Float {
        // Unlike the dp helpers, a null context here returns sp unchanged instead of -1.
        return if (null == context) sp else
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp,
                context.resources.displayMetrics
            )
    }

    fun getScreenWidth(
        context: Context? = AppManager.appContext
    ): Float {
        return context?.resources?.displayMetrics?.widthPixels?.toFloat() ?: -1f
    }

    fun getScreenHeight(
        context: Context? = AppManager.appContext
    ): Float {
        return context?.resources?.displayMetrics?.heightPixels?.toFloat() ?: -1f
    }

    /**
     * 放大
     */
    fun scaleInt(
        value: Int,
        designWidth: Int,
        deviceWidth: Int
    ): Int {
        // Equals value / designWidth * deviceWidth in doubles, truncated: value 100, design 750
        // and device 1080 give 144. A designWidth of 0 gives an infinite or NaN result, which
        // toInt maps to Int.MAX_VALUE, Int.MIN_VALUE or 0.
        return ((value * 0.1) / (designWidth * 0.1) * deviceWidth).toInt()
    }

    /**
     * 缩小
     */
    fun scaleIntReverse(
        value: Int,
        deviceWidth: Int,
        designWidth: Int
    ): Int {
        // Inverse of scaleInt, with the two width parameters in the opposite order: 144 * 750 /
        // 1080 gives 100.
        return (value.toDouble() * designWidth / deviceWidth).toInt()
    }

    /**
     * dp -> px， 四舍五入
     */
    fun dpToPxRounded(
        context: Context? = AppManager.appContext,
        dp: Float
    ): Int {
        // Adds 0.5 and then truncates toward zero, so 10 dp at density 2.75 (27.5 px) becomes 28.
        // Negative results move toward zero instead.
        return (dpToPx(context, dp) + 0.5f).toInt()
    }

    /**
     * px -> dp， 四舍五入
     */
    fun pxToDpRounded(
        context: Context? = AppManager.appContext,
        px: Float
    ): Int {
        return (pxToDp(context, px) + 0.5f).toInt()
    }

    //endregion
}
