/*
 * Models an update-check response as a nullable payload that pairs an update flag with one Config
 * describing a release build.
 */
package com.common.game.data.model

data class CheckUpdateData(val data: ConfigResponse?): ResponseData() {
    data class ConfigResponse(var updateFlag: Boolean = false, val config: Config)

    /**
     * Every field has a default, so any missing value becomes zero or an empty string.
     */
    data class Config(
        var id: String = "",
        val versionCode: Int = 0,
        val versionName: String = "",
        val platform: String = "",
        val channel: String = "",
        val description: String = "",
        val downUrl: String = "",
        val forceUpdate: Int = 0,
        val minVersion: Int = 0,
        val size: String = "",
    )
    }
