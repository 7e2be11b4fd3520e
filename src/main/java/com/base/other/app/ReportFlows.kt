/*
 * Turns the two report requests into cold flows run on the IO dispatcher; each emits a single null
 * once its request returns, dropping the response.
 */
package com.base.other.app

import com.base.other.BaseRepository
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 统一的 ecpm / active 事件上报接口（使用 CallShow 的 Retrofit）
 */
class ReportFlows: BaseRepository() {

    /**
     * Lazily created when a flow from this class is first collected, on an IO thread.
     */
    private val repository: ReportRepository by lazy { ReportRepository() }

    /**
     * 上报激活事件，请求结束后发出 null
     */
    suspend fun activeReportFlow(): Flow<Any?> = flow<Any?> {
        repository.activeReport()
        emit(null)
    }.flowOn(Dispatchers.IO)

    /**
     * 上报 ECPM 事件，请求结束后发出 null
     */
    suspend fun reportEcpmFlow(body: JsonObject): Flow<Any?> = flow<Any?> {
        repository.reportEcpm(body)
        emit(null)
    }.flowOn(Dispatchers.IO)
}
