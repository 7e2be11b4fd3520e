/*
 * Stateless singleton that copies an API error's status code and message into an ErrorResponse, so
 * it never returns null.
 */
package unnamed

import com.base.net.sandwich.handler.ApiResponse
import com.base.net.sandwich.message

object ErrorResponseConverter : ErrorConverter<ErrorResponse> {

    override fun convert(apiErrorResponse: ApiResponse.Failure.Error<*>): ErrorResponse {
        return ErrorResponse(
            code = apiErrorResponse.statusCode.code,
            message = apiErrorResponse.message(),
        )
    }
}
