/*
 * Result shape whose code request checks, turning listed codes into errors.
 */
package com.common.daoliang.http.bean

interface IHttpResult<T> {
    var code: Int
    var costTime: Int
    val data: T
    var message: String
}
