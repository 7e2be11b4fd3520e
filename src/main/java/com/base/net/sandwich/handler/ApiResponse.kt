/*
 * Wraps the outcome of a Retrofit call in one of three cases: Success for a code inside a success
 * range, Failure.Error for a response with any other code, and Failure.Exception when producing
 * the response threw. fromResult invokes the supplier, checks the raw code against a range that
 * defaults to the shared, mutable SUCCESS_CODE_RANGE, and catches exceptions. Success and Error
 * copy headers, the raw OkHttp response and the body or error body when they are built, and map
 * the numeric code to a StatusCode through findStatusCode.
 */
package com.base.net.sandwich.handler

import okhttp3.Headers
import okhttp3.ResponseBody
import retrofit2.Response
import unnamed.ResponseSupplier
import unnamed.StatusCodeRange

/**
 * generic api response.
 *
 */
sealed class ApiResponse<out T> {

    /**
     * data class of api response success.
     */
    data class Success<T>(val response: Response<T>) : ApiResponse<T>() {
        /**
         * Resolved once at construction by findStatusCode; a code with no matching StatusCode
         * entry becomes StatusCode.Unknown.
         */
        val statusCode: StatusCode = findStatusCode(response)
        val headers: Headers = response.headers()
        val rawResponse: okhttp3.Response = response.raw()
        val data: T? = response.body()

        override fun toString(): String {
            return "[ApiResponse.Success](data=$data)"
        }
    }

    /**
     * sealed holder of the failure responses.
     */
    sealed class Failure<out T : Any> {
        /**
         * data class of [Failure.Error] .
         */
        data class Error<T>(val response: Response<T>) : ApiResponse<T>() {
            val statusCode: StatusCode = findStatusCode(response)
            val headers: Headers = response.headers()
            val rawResponse: okhttp3.Response = response.raw()
            val errorBody: ResponseBody? = response.errorBody()

            override fun toString(): String {
                return "[ApiResponse.Failure.Error-${statusCode}](errorResponse=$response)"
            }
        }

        /**
         * data class of [Failure.Exception].
         */
        data class Exception<T>(val exception: Throwable) : ApiResponse<T>() {
            /**
             * May be null, because Throwable.localizedMessage is nullable.
             */
            val message = exception.localizedMessage
            override fun toString(): String {
                return "[ApiResponse.Failure.Exception](message=$message)"
            }
        }
    }

    companion object {
        // status codes treated as success by default
        @JvmField
        var SUCCESS_CODE_RANGE: StatusCodeRange = StatusCodeRange(200, 299)

        fun <T : Any> failure(exception: Throwable): Failure.Exception<T> = Failure.Exception(exception)

        fun <T> fromResult(
            successCodeRange: StatusCodeRange = SUCCESS_CODE_RANGE,
            result: ResponseSupplier<Response<T>>
        ): ApiResponse<T> {
            return try {
                val response = result()
                val code = response.raw().code
                // Both ends are inclusive: with the default 200..299, code 299 gives Success and
                // 304 gives Failure.Error.
                if (successCodeRange.first <= code && code <= successCodeRange.last) {
                    Success(response)
                } else {
                    Failure.Error(response)
                }
            } catch (e: Exception) {
                // Only Exception subclasses are caught here; a Throwable that is not an Exception
                // propagates to the caller.
                Failure.Exception(e)
            }

        }

    }

    /**
     * Scans every StatusCode entry in order and compares it with response.code(); the first match
     * wins.
     */
    fun <T> findStatusCode(response: Response<T>): StatusCode =
        StatusCode.values().find {
            it.code == response.code()
        } ?: StatusCode.Unknown
}
