/*
 * Entry in RecommendAppResponse's app list; strings may be null when JSON omits them, and the
 * three flags can change after parsing.
 */
package com.common.daoliang.http.bean

class ListBean(
        val appIcon: String?,
        val appName: String?,
        val content: String?,
        val id: Long,
        val pkg: String?,
        val subTitle: String?,
        val title: String?,
        val url: String?,
        var isInstalled: Boolean,
        var isDownloadCompleted: Boolean,
        var isDownloading: Boolean)
