package com.base.imageloader.core

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

/**
 * 图片加载引擎接口（策略模式）
 *
 * 定义了统一的图片加载方法，支持多种图片加载库的实现。
 */
interface ImageEngine {

    /**
     * 加载图片到 ImageView
     *
     * @param activity Activity 上下文
     * @param config 图片配置，包含加载参数和目标 ImageView
     */
    fun load(activity: Activity, config: ImageConfig)

    /**
     * 加载图片到 ImageView
     *
     * @param fragment Fragment 上下文
     * @param config 图片配置，包含加载参数和目标 ImageView
     */
    fun load(fragment: Fragment, config: ImageConfig)

    /**
     * 加载图片到 ImageView
     *
     * @param context Context 上下文
     * @param config 图片配置，包含加载参数和目标 ImageView
     */
    fun load(context: Context, config: ImageConfig)

    /**
     * 加载图片到 ImageView
     *
     * @param view View 上下文
     * @param config 图片配置，包含加载参数和目标 ImageView
     */
    fun load(view: View, config: ImageConfig)

    /**
     * 万能加载支持
     *
     * @param model 图片来源
     * @param config 图片配置，包含加载参数和目标 ImageView
     */
    fun load(model: Any?, config: ImageConfig)

    /**
     * 预加载图片
     *
     * @param model 图片来源
     * @param config 图片配置
     */
    fun preload(model: Any?, config:ImageConfig)

    /**
     * 暂停所有请求
     *
     * @param context Context 上下文
     */
    fun pauseRequests(context: Context)

    /**
     * 按级别清理内存
     *
     * @param context Context 上下文
     * @param level 内存级别
     */
    fun trimMemory(context: Context, level: Int)
}
