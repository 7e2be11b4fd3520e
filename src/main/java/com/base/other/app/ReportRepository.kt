/*
 * Creates the report service from the CallShow Retrofit instance and forwards each call, returning
 * ApiResponse unchanged.
 */
package com.base.other.app

import com.base.net.NetEngine
import com.base.net.sandwich.handler.ApiResponse
import com.google.gson.JsonObject

/**
 * CallShow 上报的 Repository（最终返回仍然是 ApiResponse，供 ReportFlows 适配）
 */
class ReportRepository {
    /**
     * Built once per repository instance, at construction.
     */
    private val requestApi =
        NetEngine.instance.getCallShowRetrofit().create(ReportApi::class.java)

    suspend fun activeReport(): ApiResponse<Any> = requestApi.activeReport()

    suspend fun reportEcpm(body: JsonObject): ApiResponse<Any> = requestApi.reportEcpm(body)
}
