/*
 * Standard IHttpResult shape; request fails it on codes -1, 500, 10001, 20003.
 */
package com.common.daoliang.http.bean

data class HttpResult<T>(
    override val data: T,
    override var code: Int,
    override var costTime: Int,
    override var message: String
) : IHttpResult<T>
