/*
 * Holds a paged response's code, message and optional page data.
 */
package com.base.other

import com.base.annotation.NotProguard

@NotProguard
data class PageResultVo<T>(val code: Int?,val message: String?,val data: PageResponseVo<T>? = null){
    fun isSuccess(): Boolean {
        // A null code is not success.
        return code == 0
    }

    override fun toString(): String {
        return "ResultVo(code=$code, message=$message, data=$data)"
    }
}
