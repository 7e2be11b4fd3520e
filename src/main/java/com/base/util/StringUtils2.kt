/*
 * Collects null-tolerant string helpers: emptiness and blankness checks, equality with and without
 * case, reversal, and half-width to full-width conversion. It also looks up string resources
 * through the application context, returning empty values instead of throwing when an id is not
 * found. No helper keeps state, so all can be called from any thread that may touch the context.
 */
package com.base.util

import android.content.res.Resources
import com.base.AppManager

/**
 * 字符串工具类
 *
 */
object StringUtils2 {

    fun isEmpty(cs: CharSequence?): Boolean {
        return cs == null || cs.length == 0
    }

    /**
     * Treats every char at or below U+0020 as space, trims such chars from both ends and reports
     * blank when nothing is left. For example, a space-tab-space string gives true and " a " gives
     * false.
     */
    fun isBlank(str: String?): Boolean {
        var strLen = 0
        if (str == null || str.length.also { strLen = it } == 0) {
            return true
        }
        var i = 0
        var endIndex = strLen - 1
        var startFound = false
        while (i <= endIndex) {
            // First i moves past leading spaces. Once a non-space is found, endIndex walks back
            // over trailing spaces. For an all-space string, i passes endIndex and the loop ends.
            val index = if (startFound) endIndex else i
            val isSpace = str[index] <= Char(' '.code)
            if (!startFound) {
                if (isSpace) {
                    i++
                } else {
                    startFound = true
                }
            } else {
                if (!isSpace) {
                    break
                }
                endIndex--
            }
        }
        // For "   " (length 3), i ends at 3 and endIndex at 2, so substring(3, 3) is empty and the
        // result is true.
        return str.subSequence(i, endIndex + 1).toString().length == 0
    }

    fun equals(cs1: CharSequence?, cs2: CharSequence?): Boolean {
        // Kotlin == calls equals, so two nulls, two equal Strings or the same object return true
        // here.
        if (cs1 == cs2) {
            return true
        } else if (cs1 != null && cs2 != null) {
            if (cs1.length != cs2.length) {
                return false
            } else if (cs1 is String && cs2 is String) {
                return cs1 == cs2
            } else {
                // Mixed types, such as a String and a StringBuilder with the same characters,
                // reach this loop and compare equal.
                val length = cs1.length
                if (length > 0) {
                    var i = 0
                    do {
                        val c1 = cs1[i]
                        val c2 = cs2[i]
                        ++i
                        if (c1 != c2) {
                            return false
                        }
                    } while (i < length)
                }

                return true
            }
        } else {
            return false
        }
    }

    fun equalsIgnoreCase(str1: String?, str2: String?): Boolean {
        // Two nulls are equal; a null and a non-null are not.
        return if (str1 == null) str2 == null else str1.equals(str2, ignoreCase = true)
    }

    //  ========================获取资源文件的string===============================
    fun getStringRes(res: Int): String {
        return try {
            AppManager.appContext.getResources().getString(res)
        } catch (e: Resources.NotFoundException) {
            return ""
        }
    }

    /**
     * 用于获取有参数的String文本
     */
    fun getFormattedString(resId: Int, vararg formatArgs: Any?): String {
        return try {
            // Only a missing resource is caught. A format mismatch between the string and
            // formatArgs still throws.
            AppManager.appContext.getString(resId, *formatArgs)
        } catch (e: Resources.NotFoundException) {
            return ""
        }
    }

    /**
     * 获取String的数组资源
     */

    fun getStringArray3(res: Int): Array<String> {
        return try {
            AppManager.appContext.resources.getStringArray(res)
        } catch (e: Resources.NotFoundException) {
            return arrayOf()
        }
    }

    fun nullToEmpty(str: String?): String {
        return str ?: ""
    }

    /**
     * Unlike isBlank, this uses Character.isWhitespace, so a control char like U+0001 makes this
     * false while isBlank treats it as blank. Both null and the empty string give true.
     */
    fun isWhitespace(str: String?): Boolean {
        if (str == null) {
            return true
        } else {
            for (i in 0..<str.length) {
                if (!Character.isWhitespace(str[i])) {
                    return false
                }
            }
            return true
        }
    }

    fun length2(cs: CharSequence?): Int {
        return cs?.length ?: 0
    }

    /**
     * 交换字符串字符顺序
     *
     * @param s 字符串
     * @return 交换字符后生成的字符串
     */
    fun reverse(s: String?): String {
        if (s == null) {
            return ""
        }
        val len = s.length
        if (len <= 1) {
            return s
        }
        // Swaps mirrored pairs up to the middle; an odd length leaves the centre char in place.
        // For "abcde", mid is 2: indices 0/4 and 1/3 are swapped, giving "edcba".
        val mid = len shr 1
        val chars = s.toCharArray()
        var c: Char
        for (i in 0..<mid) {
            c = chars[i]
            chars[i] = chars[len - i - 1]
            chars[len - i - 1] = c
        }
        return String(chars)
    }


    /**
     * 半角转全角
     *
     * @param s 半角字符串
     * @return 全角字符串
     */

    fun toFullWidth(s: String?): String {
        if (s.isNullOrEmpty()) {
            return ""
        }
        val chars = s.toCharArray()
        var i = 0
        // Chars with codes 33..126 shift by a fixed offset, so 'A' (65) becomes 65313. A plain
        // space becomes char 12288, and every other char, including tabs, is kept.
        while (i < chars.size) {
            if (chars[i] == ' ') {
                chars[i] = 12288.toChar()
            } else if (chars[i].code in 33..126) {
                chars[i] = (chars[i].code + 65248).toChar()
            } else chars[i] = chars[i]
            i++
        }
        return String(chars)
    }
}
