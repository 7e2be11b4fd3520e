package com.base.net.sandwich.coroutines

import com.base.net.sandwich.handler.ApiResponse
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets suspend service functions return ApiResponse: every outcome, a failed call too, becomes an
 * ApiResponse instead of an exception.
 */
class CoroutinesCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Only Call<ApiResponse<T>> is handled; null lets Retrofit try the next factory.
        if (getRawType(returnType) != Call::class.java) return null
        val callType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(callType) != ApiResponse::class.java) return null
        // bodyType is what the converter decodes, e.g. ApiResponse<User> gives User.
        val bodyType = getParameterUpperBound(0, callType as ParameterizedType)
        return object : CallAdapter<Any, Call<ApiResponse<Any>>> {
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Call<ApiResponse<Any>> = ApiResponseCall(call)
        }
    }

    private class ApiResponseCall<T : Any>(private val delegate: Call<T>) : Call<ApiResponse<T>> {
        override fun enqueue(callback: Callback<ApiResponse<T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // Every HTTP response, error statuses included, goes to
                    // ApiResponse.fromResult, and the outer response is always a success.
                    callback.onResponse(this@ApiResponseCall, Response.success(ApiResponse.fromResult { response }))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // A network or conversion failure is delivered as ApiResponse.failure through
                    // onResponse, so callers never get onFailure.
                    callback.onResponse(this@ApiResponseCall, Response.success(ApiResponse.failure(t)))
                }
            })
        }

        override fun execute(): Response<ApiResponse<T>> =
            Response.success(ApiResponse.fromResult { delegate.execute() })

        /**
         * A Call runs only once, so a clone wraps a fresh clone of the delegate.
         */
        override fun clone(): Call<ApiResponse<T>> = ApiResponseCall(delegate.clone())
        /**
         * State, cancellation, request and timeout are all the delegate's.
         */
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
