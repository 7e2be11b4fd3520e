/*
 * IHttpResult with paging fields; subclasses may extend it. Gson leaves each paging field at its
 * default when the response JSON lacks it.
 */
package com.common.daoliang.http.bean

open class HttpResultList<T>(
    override val data: T,
    override var code: Int,
    override var costTime: Int,
    override var message: String
) : IHttpResult<T> {
    var contentId: String? = null
    var currPage: Int = 0
    var hasNext: Boolean = false
    var pageSize: Int = 0
    var total: Int = 0
}
