/*
 * Retrofit endpoint that POSTs a JSON body to the uploadGt user API as a suspend call and returns
 * an untyped ApiResponse.
 */
package unnamed

import com.base.net.sandwich.handler.ApiResponse
import com.base.util.RequestHeaders
import com.google.gson.JsonObject

import retrofit2.http.Body
import retrofit2.http.POST

interface UploadGtApi {
    @POST("/callshow-account/api/user/uploadGt")
    suspend fun uploadGt(@Body params: JsonObject = RequestHeaders.buildRequestBody()): ApiResponse<Any?>
}
