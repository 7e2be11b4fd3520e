/*
 * A page of results with a nullable item list, paging counters and an optional ext.
 */
package com.base.other

import com.base.annotation.NotProguard

@NotProguard
data class PageResponseListVo<T>(
  val list: List<T>?,
  val nextPage: Int,
  val pageNum: Int,
  val pageSize: Int,
  val pages: Int,
  val size: Int,
  val total: Int,
  val ext: PageResponseExtVo? = null
) {
  val isListNull: Boolean
    get() = list == null

  /**
   * Copies every field except ext, which falls back to its null default.
   */
  fun withoutExt(): PageResponseListVo<T> = PageResponseListVo(list, nextPage, pageNum, pageSize, pages, size, total)
}
