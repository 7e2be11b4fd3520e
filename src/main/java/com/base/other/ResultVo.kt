/*
 * Generic response envelope: success means code is exactly 0, and a null code fails.
 */
package com.base.other

import com.base.annotation.NotProguard

@NotProguard
data class ResultVo<T>(
  val code: Int?,
  val message: String?,
  val data: T? = null
)
{
  val isSuccess: Boolean
    get() = code != null && code == 0
}
