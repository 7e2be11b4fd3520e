package com.base.util

import android.content.Context
import com.base.ext.ResourceExt
import com.qmuiteam.qmui.util.new_

/**
 * Every method accepts a null context and returns the delegate's value unchanged.
 */
object DisplayUtil
{
    fun getStatusBarHeight(context: Context?): Int {
        return new_.int__3(context)
    }

    fun getNavigationBarHeight(context: Context?): Int {
        return new_.new__2(context)
    }

    fun getDimenPxFromDp(context: Context?, dp: Int): Int {
        // Unlike the other methods, this one does not pass the context on.
        return ResourceExt.dimenToPx(dp)
    }

    fun getDimenPxFromSp(context: Context?, spValue: Int): Int {
        return new_.for__4(context,spValue)
    }

    fun getDimenPxFromPx(context: Context?, pxValue: Int): Int {
        return new_.if__7(context,pxValue)
    }

    fun getDimenDpFromPx(context: Context?, pxValue: Int): Int {
        return new_.int__4(context,pxValue)

    }

    fun getStatusBarHeightCompat(context: Context?): Int {
        return new_.goto__2(context)
    }
}
