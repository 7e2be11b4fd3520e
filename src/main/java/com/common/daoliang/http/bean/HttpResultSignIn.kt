/*
 * Sign-in result shape; request applies no failure-code check to it.
 */
package com.common.daoliang.http.bean

data class HttpResultSignIn<T>(
    override val data: T,
    override var code: Int,
    override var msg: String,
    override var success: Boolean
) :
    IHttpResultSignIn<T>
