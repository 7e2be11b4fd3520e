/*
 * Contract mapping an API error response to a V, or null.
 */
package unnamed

import com.base.net.sandwich.handler.ApiResponse

/**
 * @Describe 将接口错误响应转换为指定类型
 */
interface ErrorConverter<V : Any> {
    fun convert(apiErrorResponse: ApiResponse.Failure.Error<*>): V?
}
