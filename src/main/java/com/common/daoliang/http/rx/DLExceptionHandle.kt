package com.common.daoliang.http.rx

import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * Turns a request failure into the message DLRetrofitHelper toasts.
 */
object DLExceptionHandle {

    /**
     * The original is kept as the cause. An HTTP 404 gives "网络错误(404)". Under else a throwable
     * without a message gives an Exception with a null message.
     */
    fun handleException(e: Throwable): Throwable = Exception(
        when (e) {
            is HttpException -> "网络错误(${e.code()})"
            is ConnectException, is UnknownHostException -> "网络连接失败"
            is SocketTimeoutException -> "网络连接超时"
            is JsonParseException -> "数据解析错误"
            else -> e.message
        }, e
    )
}
