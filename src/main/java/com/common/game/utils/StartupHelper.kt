package com.common.game.utils

import com.blankj.utilcode.util.Utils
import com.common.game.App

/**
 * 启动初始化：主进程 attachBaseContext 时调用
 */
object StartupHelper {
    /**
     * Utils needs the application before any other utilcode helper is used.
     */
    fun init() {
        Utils.init(App.app)
    }
}
