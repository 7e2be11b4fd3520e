/*
 * Same paging shape as PageResponseListVo, but the list field can be any type T.
 */
package com.base.other

import com.base.annotation.NotProguard

@NotProguard
data class PageResponseVo<T>(
  val list: T,
  val nextPage: Int,
  val pageNum: Int,
  val pageSize: Int,
  val pages: Int,
  val size: Int,
  val total: Int,
  val ext: PageResponseExtVo? = null
) {
  /**
   * True only when T is nullable and list holds null.
   */
  val isListNull: Boolean
    get() = list == null

  fun withoutExt(): PageResponseVo<T> = PageResponseVo(list, nextPage, pageNum, pageSize, pages, size, total)
}
