/*
 * Contract for a push provider: it reports its type code, initializes its SDK with the
 * Application, and binds or unbinds the device to an alias, returning a Boolean result.
 */
package com.base.push.service

import android.app.Application
import android.content.Context

interface PushChannel {

    /**
     * 获取推送通道类型
     */
    fun getType(): Int

    /**
     * 初始化推送 SDK
     */
    fun init(app: Application)

    /**
     * 将设备与指定的别名绑定
     */
    fun bindAlias(context: Context, alias: String): Boolean

    /**
     * 将设备与指定的别名取消绑定
     */
    fun unbindAlias(context: Context, alias: String): Boolean
}
