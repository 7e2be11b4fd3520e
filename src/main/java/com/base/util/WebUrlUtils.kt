/*
 * Two string helpers for web pages. One fills a JavaScript callback's empty parentheses with an
 * argument. The other pulls one query parameter out of a URL by plain string splitting.
 */
package com.base.util

import android.text.TextUtils

/**
 * 网页链接工具类
 *
 */
object WebUrlUtils {

    fun injectCallbackParam(callbackJs: String, params: Any): String {
        if (!TextUtils.isEmpty(callbackJs)) { //参数将其放到()里面
            var params = params
            // Only the first "()" is filled. String arguments are wrapped in single quotes and
            // other values use toString, so "cb()" becomes "cb('ok')" for "ok" and "cb(5)" for 5.
            // Without "()", the text is returned unchanged.
            val index = callbackJs.indexOf("()")
            if (index != -1) {
                if (params is String) {
                    params = "'" + params + "'"
                }
                // 在括号内插入参数
                val before = callbackJs.substring(0, index + 1)
                val after = callbackJs.substring(index + 1)

                return before + params + after
            }
        }
        return callbackJs
    }

    /**
     * 获取路由参数
     */
    fun getUrlParam(url: String, paramName: String): String {
        if (url.isEmpty() || paramName.isEmpty()) {
            return ""
        }
        val index = url.indexOf("?")
        if (index == -1) {
            return ""
        }
        val params = url.substring(index + 1)
        var result = ""
        if (params.isNotEmpty()) {
            // The value is neither URL-decoded nor cut at '#', so for "a.html?x=1#top" the result
            // for x is "1#top".
            val paramsArray = params.split("&".toRegex()).toTypedArray()
            for (param in paramsArray) {
                // The "=" must follow the name directly, so looking up "id" skips "uid=5". The
                // first matching pair wins, and a missing name gives "".
                if (param.startsWith("$paramName=")) {
                    result = param.replace("$paramName=", "")
                    break
                }
            }
        }
        return result
    }

}
