/*
 * Response whose nullable data is a map typed Any to Any.
 */
package com.common.game.data.model

data class SystemConfigResponse(val data: Map<Any, Any>?) : ResponseData()
