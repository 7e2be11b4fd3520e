/*
 * Declares suspending Retrofit POST calls that send a JSON body and return ApiResponse.
 */
package com.base.other.app

import com.base.net.sandwich.handler.ApiResponse
import com.base.util.RequestHeaders
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * CallShow 上报相关接口
 */
interface ReportApi {

    /**
     * The body defaults to RequestHeaders.buildRequestBody(), evaluated anew at each call that
     * omits it.
     */
    @POST("/callshow-account/api/user/active")
    suspend fun activeReport(
        @Body body: JsonObject = RequestHeaders.buildRequestBody(),
    ): ApiResponse<Any>

    @POST("/callshow-account/api/user/stat/ECPM")
    suspend fun reportEcpm(@Body body: JsonObject): ApiResponse<Any>
}
