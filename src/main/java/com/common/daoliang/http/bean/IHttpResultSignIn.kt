/*
 * Separate result shape with msg and success instead of message and costTime.
 */
package com.common.daoliang.http.bean

interface IHttpResultSignIn<T> {
    var code: Int
    val data: T
    var msg: String
    var success: Boolean
}
