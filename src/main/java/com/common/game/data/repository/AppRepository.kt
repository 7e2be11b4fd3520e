/*
 * Wraps a lazily created Repository so that callers get request results as cold Flows. Apart from
 * fetchResponseData, each method builds a flow that makes one request when collected, checks the
 * ApiResponse subtype and emits at most one value. Success gives the data or true, and Error or
 * Exception failures give null or false. Most flows move that work to Dispatchers.IO through
 * flowOn, so they can be collected from the main thread.
 */
package com.common.game.data.repository

import com.base.net.sandwich.handler.ApiResponse
import com.base.other.BaseRepository
import com.common.game.data.model.AuthResponse
import com.common.game.data.model.CommonFilterResponse
import com.common.game.data.model.ResponseData
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.Repository
import unnamed.ResponseSupplier

/**
 * 应用数据仓库
 * 使用Kotlin Flow进行响应式数据请求
 */
class AppRepository : BaseRepository() {

    /**
     * Built on first access, so constructing an AppRepository does not construct a Repository.
     */
    private val apiService by lazy {
        Repository()
    }

    /**
     * @return ResponseData
     */
    suspend fun fetchResponseData(): ApiResponse<ResponseData> {
        // Returns the raw ApiResponse with no mapping, leaving the caller to branch on Success and
        // Failure.
        return apiService.postSetDeviceInfo()
    }

    /**
     * 获取通用筛选标签
     * @return 标签Bean对象，失败时返回null
     */
    suspend fun fetchCommonFilter(): Flow<CommonFilterResponse.Bean?> = flow {
        // Runs again on every collection because the flow builder is cold, so calling
        // fetchCommonFilter alone sends nothing.
        val apiResponse = apiService.postCommonFilter()

        if (apiResponse is ApiResponse.Success) {
            val responseData = apiResponse.data
            if (responseData != null) {
                // Unwraps the nested Bean; a Success with a null body still emits null, so
                // collectors get one value for Success, Error and Exception alike.
                emit(responseData.data)
            } else {
                emit(null)
            }
        }

        if (apiResponse is ApiResponse.Failure.Error) {
            emit(null)
        }

        if (apiResponse is ApiResponse.Failure.Exception) {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 登录认证
     * @param uid 用户唯一标识
     * @param nickname 昵称
     * @param openid OpenID
     * @param gender 性别
     * @param iconUrl 头像地址
     * @return 认证结果，失败时返回null
     */
    suspend fun authenticate(
        uid: String,
        nickname: String,
        openid: String,
        gender: String,
        iconUrl: String
    ): Flow<AuthResponse?> = flow {

        val apiResponse = apiService.loginWeChat(
            uid, nickname, openid, gender, iconUrl
        )

        if (apiResponse is ApiResponse.Success) {
            // Emits the whole AuthResponse, which may itself be null, so a null value does not
            // prove the request failed.
            emit(apiResponse.data)
        }

        if (apiResponse is ApiResponse.Failure.Error) {
            emit(null)
        }

        if (apiResponse is ApiResponse.Failure.Exception) {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun reportEcpm(ecpm: Double): Flow<Boolean> = flow {
        // The response is discarded, so the flow emits true once the call returns, whatever the
        // result.
        apiService.reportEcpm(ecpm)
        emit(true)
    }.flowOn(Dispatchers.IO)

    suspend fun checkEcpm(ecpm: Double): Flow<Boolean> = flow {
        val apiResponse = apiService.reportOpenScreenEcpm(ecpm)

        // A Success with a null body emits nothing, so the flow can complete with no value; a
        // collector waiting for one Boolean must allow for that.
        if (apiResponse is ApiResponse.Success) {
            val response = apiResponse.data
            if (response != null) {
                emit(true)
            }
        }
        if (apiResponse is ApiResponse.Failure.Error) {
            emit(false)
        }

        if (apiResponse is ApiResponse.Failure.Exception) {
            emit(false)
        }
    }.flowOn(Dispatchers.IO)
    /**
     * 提交反馈
     *
     * @param content 反馈内容
     * @param contact 联系方式
     * @return 成功返回true，失败返回false
     */
    suspend fun submitFeedback(content: String, contact: String): Flow<Boolean> = flow {
        val apiResponse = apiService.submitFeedback(content, contact)

        // Same mapping as checkEcpm, including no emission when the Success body is null.
        if (apiResponse is ApiResponse.Success) {
            val response = apiResponse.data
            if (response != null) {
                emit(true)
            }
        }

        if (apiResponse is ApiResponse.Failure.Error) {
            emit(false)
        }

        if (apiResponse is ApiResponse.Failure.Exception) {
            emit(false)
        }
    }.flowOn(Dispatchers.IO)


    /**
     * 获取系统配置
     *
     * @param addParams 自定义请求参数
     *
     */
    suspend fun fetchSystemConfig(
        addParams: ResponseSupplier<JsonObject>
    ): Flow<Map<Any, Any>> = flow {
        // Unlike the other flows this one has no flowOn, so the request runs in the collector's
        // context.
        val apiResponse = apiService.fetchSystemConfig(addParams)

        if (apiResponse is ApiResponse.Success) {
            val responseData = apiResponse.data
            if (responseData != null) {
                // Emits only when both the body and its data map are non-null; any failure
                // completes the flow with no emission.
                responseData.data?.let { emit(it) }
            }
        }
    }

    /**
     * 上报推送状态
     * @param pushStatus 推送状态
     */
    suspend fun reportPushStatus(pushStatus: Int): Flow<Boolean> = flow {
        val apiResponse = apiService.updatePushStatus(pushStatus)

        // Follows the checkEcpm mapping: true on a non-null Success body, false on Error or
        // Exception, nothing otherwise.
        if (apiResponse is ApiResponse.Success) {
            val responseData = apiResponse.data
            if (responseData != null) {
                emit(true)
            }
        }

        if (apiResponse is ApiResponse.Failure.Error) {
            emit(false)
        }

        if (apiResponse is ApiResponse.Failure.Exception) {
            emit(false)
        }
    }.flowOn(Dispatchers.IO)
}
