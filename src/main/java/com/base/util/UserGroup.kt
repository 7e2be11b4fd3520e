/*
 * Splits users into two kinds of groups based on the end of the device id, and both results are
 * sent in the request headers. Each value is cached in a field after the first successful
 * computation. When the id is empty or reading it throws, a default is returned without caching,
 * so the next call tries again.
 */
package com.base.util

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils

/**
 * 用户分组
 *
 */
object UserGroup {
    /**
     * An empty string means the group has not been computed yet.
     */
    private var sUserGroup = ""
    /**
     * -1 means the group has not been computed yet.
     */
    private var sEightUserGroup = -1

    /**
     * ab_user_type
     */
    fun getUserGroup(context: Context): String {
        if (!TextUtils.isEmpty(sUserGroup)) {
            return sUserGroup
        }
        try {
            val androidId: String = DeviceInfo.getDeviceId(context)
            if (!TextUtils.isEmpty(androidId)) {
                val startIndex = (androidId.length - 2).coerceAtLeast(0)
                val ab = androidId.substring(startIndex)
                val abArray = ab.toCharArray()
                // Only the last char decides: an odd char code gives A and an even one gives B.
                // For example, '7' (55) and 'a' (97) give A, while 'b' (98) gives B.
                sUserGroup = if (abArray[abArray.size - 1].code % 2 != 0) "A" else "B"
                return sUserGroup
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "A"
    }

    /**
     * eight_user_type
     */
    fun getEightUserGroup(context: Context): Int {
        if (sEightUserGroup != -1) {
            return sEightUserGroup
        }
        try {
            val androidId: String = DeviceInfo.getDeviceId(context)
            if (!TextUtils.isEmpty(androidId)) {
                val lastChar = androidId[androidId.length - 1]
                // charToGroupIndex always returns 0..7, so a cached value can never be mistaken
                // for the -1 sentinel.
                sEightUserGroup = charToGroupIndex(lastChar)
                return sEightUserGroup
            }
        } catch (ignored: Exception) {
            LogUtils.e("8组用户分群解析错误")
        }
        return 0
    }

    // 映射消息：将字符映射到数字，然后计算组索引
    private fun charToGroupIndex(c: Char): Int {
        // Digits map to 0..9 and letters, ignoring case, to 10..35, then the result is taken
        // modulo 8. For example, 'f' is 15 and gives 7; any other char gives 0.
        var result = 0
        if (c in '0'..'9') {
            result = (c - '0') % 8 // 数字
        } else if (c in 'a'..'z') {
            result = (c - 'a' + 10) % 8 // 小写字母
        } else if (c in 'A'..'Z') {
            result = (c - 'A' + 10) % 8 // 大写字母
        }
        return result
    }
}
