/*
 * No-op ImageCallback; subclass it and override only the callbacks you need.
 */
package com.base.imageloader.core

import android.graphics.drawable.Drawable

/**
 * 泛型的默认空实现，用于不需要监听某个具体回调的场景
 */
open class DefaultImageCallback<T> : ImageCallback<T> {
    override fun onLoadStarted(placeholder: Drawable?) {}
    override fun onResourceReady(resource: T) {}
    override fun onLoadFailed(error: Drawable?) {}
}
