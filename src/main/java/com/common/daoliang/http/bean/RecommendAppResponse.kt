package com.common.daoliang.http.bean

/**
 * 后台返回的推广APP的列表
 */
 class RecommendAppResponse(val recommendAppVoList: List<ListBean>)
