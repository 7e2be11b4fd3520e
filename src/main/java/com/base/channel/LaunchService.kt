/*
 * Start-up steps that AppInitializer calls in set orders: ad and log switches, ad SDK, preloading,
 * analytics, and channel setup, plus supplying ad parameters.
 */
package com.base.channel

import android.app.Application
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams

/**
 * Description: 启动服务
 */
interface LaunchService {
    fun setAdEnabled(application: Application, isEnabled: Boolean)
    fun initAdSdk(application: Application)
    fun preloadAds(application: Application)
    fun setLogEnabled(application: Application, isEnabled: Boolean)
    fun initAnalytics(application: Application)
    fun initChannel(application: Application, channel: String)
    fun getAdParams(application: Application):SceneAdParams
}
