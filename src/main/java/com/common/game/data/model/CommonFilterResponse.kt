/*
 * Filter response with a nullable Bean of three flags, where only iconShow defaults to true.
 */
package com.common.game.data.model

data class CommonFilterResponse(val data: Bean?) : ResponseData() {
    data class Bean(
        var advertShield: Boolean = false,
        val storeCheckHide: Boolean = false,
        var iconShow: Boolean = true
    )
}
