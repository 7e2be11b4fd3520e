/*
 * Spacer view whose height is the status bar height, read once at construction, and whose width is
 * the size carried in the width spec.
 */
package com.base.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.base.AppManager

/**
 * 标题布局,占位用于显示状态栏高度的区域
 */
class StatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var statusBarHeight = -1

    init {
        statusBarHeight = getStatusBarHeight(context)
    }

    /**
     * Ignores the height spec entirely, so the parent cannot make this view taller or shorter than
     * the stored height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //获取尺寸信息
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // 宽度规定尺寸
        setMeasuredDimension(widthSize, statusBarHeight)
    }


    companion object {
        fun getStatusBarHeight(context: Context): Int {
            var result = -1
            try {
                // Above API 30 the height is looked up by name among the framework dimen
                // resources. Otherwise reflection reads the same resource id from the internal
                // R.dimen class and converts it through its string form.
                if (Build.VERSION.SDK_INT > 30) {
                    var resourceId = 0
                    resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                    if (resourceId > 0) {
                        // The id comes from the given context, but the pixel size is read from the
                        // application's resources.
                        result = AppManager.app.resources.getDimensionPixelSize(resourceId)
                    }
                    return result
                } else {
                    val clazz = Class.forName("com.android.internal.R\$dimen")
                    val obj = clazz.newInstance()
                    val height = clazz.getField("status_bar_height")[obj].toString()
                    val temp = height.toInt()
                    result = context.resources.getDimensionPixelSize(temp)
                    return result
                }
            } catch (e: Exception) {
                // Any exception in either branch ends with the method returning -1.
                e.printStackTrace()
            }
            return result
        }
    }
}
