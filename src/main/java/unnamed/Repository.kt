/*
 * Wraps ApiService in suspend methods that build request bodies and choose between test and
 * production endpoints. Each body starts from RequestHeaders.buildRequestBody() and gets
 * call-specific properties added. The ApiResponse is returned unchanged, with nothing caught here.
 * For WeChat login and ad stats, DebugUtils.isDebugModeEnabled picks the Test or Prod method. The
 * other calls use path endpoints against the Retrofit base URL.
 */
package unnamed

import com.base.net.NetEngine
import com.base.net.sandwich.handler.ApiResponse
import com.base.util.DebugUtils
import com.base.util.RequestHeaders
import com.common.game.data.model.AuthResponse
import com.common.game.data.model.CheckUpdateData
import com.common.game.data.model.CommonFilterResponse
import com.common.game.data.model.ResponseData
import com.common.game.data.model.SystemConfigResponse
import com.google.gson.JsonObject

/**
 * 数据仓库 - 管理网络请求
 */
class Repository {

    /**
     * Built once per Repository at construction, so each new Repository calls create again.
     */
    private val apiService: ApiService = NetEngine.instance
        .getCallShowRetrofit()
        .create(ApiService::class.java)

    /** 上报设备信息 */
    suspend fun postSetDeviceInfo(): ApiResponse<out ResponseData> =
        apiService.postSetDeviceInfo()

    /**
     * Relies on the ApiService default body, so no extra fields are sent.
     */
    suspend fun postCommonFilter(): ApiResponse<CommonFilterResponse> =
        apiService.postCommonFilter()

    /** 微信登录 */
    suspend fun loginWeChat(
        unionId: String,
        nickname: String,
        appOpenid: String,
        gender: String,
        avatarUrl: String
    ): ApiResponse<AuthResponse> {
        // apply adds the fields to the base object and yields it. Gson's addProperty replaces any
        // existing property of the same name.
        val body = RequestHeaders.buildRequestBody().apply {
            addProperty("unionId", unionId)
            addProperty("nickname", nickname)
            addProperty("appOpenid", appOpenid)
            addProperty("gender", gender)
            addProperty("avatarUrl", avatarUrl)
        }
        // The flag is read on every call, so the endpoint follows its value at that moment.
        return if (DebugUtils.isDebugModeEnabled) {
            apiService.authWeChatTest(body)
        } else {
            apiService.authWeChatProd(body)
        }
    }

    /** 上报广告ECPM */
    suspend fun reportEcpm(ecpm: Double): ApiResponse<out ResponseData> {
        // ecpm goes out as a JSON number, and type is always 1 here.
        val body = RequestHeaders.buildRequestBody().apply {
            addProperty("ecpm", ecpm)
            addProperty("type", 1)
        }
        // Same debug switch as loginWeChat; both methods receive the same body.
        return if (DebugUtils.isDebugModeEnabled) {
            apiService.adStatTest(body)
        } else {
            apiService.adStatProd(body)
        }
    }

    /** 上报开屏ECPM */
    suspend fun reportOpenScreenEcpm(ecpm: Double): ApiResponse<out ResponseData> {
        // Unlike reportEcpm, only ecpm is added, and one path endpoint serves both modes.
        val body = RequestHeaders.buildRequestBody().apply {
            addProperty("ecpm", ecpm)
        }
        return apiService.openScreenEcpm(body)
    }

    /** 意见反馈 */
    suspend fun submitFeedback(content: String, contact: String): ApiResponse<out ResponseData> {
        // Both strings are sent as given, with no trimming or empty check; "" is sent as "".
        val body = RequestHeaders.buildRequestBody().apply {
            addProperty("content", content)
            addProperty("contact", contact)
        }
        return apiService.feedback(body)
    }

    /** 检查更新 */
    suspend fun checkUpdate(): ApiResponse<CheckUpdateData> = apiService.checkUpdate()

    /** 获取系统配置 */
    suspend fun fetchSystemConfig(request: ResponseSupplier<JsonObject>): ApiResponse<SystemConfigResponse> =
        apiService.getSystemConfig(request.invoke())

    /** 更新推送状态 */
    suspend fun updatePushStatus(pushStatus: Int): ApiResponse<out ResponseData> {
        // pushStatus is added as a JSON number.
        val body = RequestHeaders.buildRequestBody().apply {
            addProperty("pushStatus", pushStatus)
        }
        return apiService.updatePushStatus(body)
    }

}
