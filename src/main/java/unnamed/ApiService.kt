/*
 * Declares the app's POST endpoints for Retrofit, each as a suspend function returning an
 * ApiResponse around a model type. Methods with a path in @POST resolve against the base URL of
 * the Retrofit instance that creates the interface. The four with a bare @POST take a full @Url
 * whose default comes from an ApiUrls getter, so the caller picks test or production by picking
 * the method. Where a body has a default, it is a fresh RequestHeaders.buildRequestBody().
 * Repository builds the other bodies by adding fields to that same base object.
 */
package unnamed

import com.base.net.sandwich.handler.ApiResponse
import com.base.util.RequestHeaders
import com.common.game.data.model.AuthResponse
import com.common.game.data.model.CheckUpdateData
import com.common.game.data.model.CommonFilterResponse
import com.common.game.data.model.ResponseData
import com.common.game.data.model.SystemConfigResponse
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 网络请求接口定义
 */
interface ApiService {

    /** 设置设备信息接口 */
    @POST(ApiUrls.setDeviceInfoPath)
    suspend fun postSetDeviceInfo(
        @Body body: JsonObject = RequestHeaders.buildRequestBody()
    ): ApiResponse<out ResponseData>

    /** 屏蔽配置接口 */
    @POST(ApiUrls.shieldConfigPath)
    suspend fun postCommonFilter(
        @Body body: JsonObject = RequestHeaders.buildRequestBody()
    ): ApiResponse<CommonFilterResponse>

    /** 微信登录 - 测试环境 */
    @POST
    suspend fun authWeChatTest(@Body body: JsonObject, @Url url: String = ApiUrls.testWeChatLoginUrl): ApiResponse<AuthResponse>

    /** 微信登录 - 正式环境 */
    @POST
    suspend fun authWeChatProd(@Body body: JsonObject, @Url url: String = ApiUrls.weChatLoginUrl): ApiResponse<AuthResponse>

    /**
     * The absolute URL replaces the Retrofit base URL (the "server.url" setting, when set, takes the
     * host's place). The double slash after the host is part of the path as written.
     */
    @POST
    suspend fun adStatTest(@Body body: JsonObject, @Url url: String = ApiUrls.testAdStatUrl): ApiResponse<out ResponseData>

    /**
     * Same shape as adStatTest. Only the default url differs: it comes from ApiUrls.adStatUrl,
     * whose fallback host is the production one. A caller that passes url explicitly can point
     * either method anywhere.
     */
    @POST
    suspend fun adStatProd(@Body body: JsonObject, @Url url: String = ApiUrls.adStatUrl): ApiResponse<out ResponseData>

    /** 开屏 */
    @POST(ApiUrls.openScreenEcpmPath)
    suspend fun openScreenEcpm(@Body body: JsonObject): ApiResponse<out ResponseData>

    /** 意见反馈接口 */
    @POST(ApiUrls.feedbackPath)
    suspend fun feedback(@Body body: JsonObject): ApiResponse<out ResponseData>

    /**
     * Kotlin evaluates the default argument on each call, so every call without a body sends a
     * newly built base body.
     */
    @POST(ApiUrls.appUpdatePath)
    suspend fun checkUpdate(@Body body: JsonObject = RequestHeaders.buildRequestBody()): ApiResponse<CheckUpdateData>

    /**
     * No default body; Repository.fetchSystemConfig passes whatever its ResponseSupplier produces.
     */
    @POST(ApiUrls.confListPath)
    suspend fun getSystemConfig(@Body body: JsonObject): ApiResponse<SystemConfigResponse>

    /**
     * Repository adds pushStatus to the base body before calling this.
     */
    @POST(ApiUrls.updatePushStatusPath)
    suspend fun updatePushStatus(@Body body: JsonObject): ApiResponse<out ResponseData>

}
