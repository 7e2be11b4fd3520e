package com.base.imageloader.core

import android.graphics.drawable.Drawable

/**
 * 图片加载回调
 */
interface ImageCallback<T> {
    /**
     * 开始加载
     * 当图片即将开始加载时调用
     */
    fun onLoadStarted(placeholder: Drawable?)

    /**
     * 加载成功
     * @param resource Bitmap 或 Drawable
     */
    fun onResourceReady(resource: T)

    /**
     * 加载失败
     * @param error 错误图的 Drawable
     */
    fun onLoadFailed(error: Drawable?)
}
