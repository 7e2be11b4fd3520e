/*
 * Thin wrappers over QMUI display helpers for the status bar height, the navigation bar height and
 * dp, sp and px sizes.
 */
package com.base.util

import android.content.Context
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import unnamed.DensityUtil

object DisplayUtil
{
    fun getStatusBarHeight(context: Context?): Int {
        return QMUIDisplayHelper.getStatusBarHeight(context)
    }

    fun getNavigationBarHeight(context: Context?): Int {
        return QMUIDisplayHelper.getNavMenuHeight(context)
    }

    fun getDimenPxFromDp(context: Context?, dp: Int): Int {
        // The context is not used; the conversion goes through DensityUtil.dp2px alone.
        return DensityUtil.dp2px(dp.toFloat())
    }

    fun getDimenPxFromSp(context: Context?, spValue: Int): Int {
        return QMUIDisplayHelper.sp2px(context,spValue)
    }

    fun getDimenPxFromPx(context: Context?, pxValue: Int): Int {
        // pxValue is passed to QMUIDisplayHelper.dp2px, so it is converted as a dp amount.
        return QMUIDisplayHelper.dp2px(context,pxValue)
    }

    fun getDimenDpFromPx(context: Context?, pxValue: Int): Int {
        return QMUIDisplayHelper.px2dp(context,pxValue)

    }

    fun getStatusBarHeightCompat(context: Context?): Int {
        // Reads the height from QMUIStatusBarHelper, whereas getStatusBarHeight uses
        // QMUIDisplayHelper.
        return QMUIStatusBarHelper.getStatusbarHeight(context)
    }
}
