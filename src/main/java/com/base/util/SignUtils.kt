package com.base.util

import com.blankj.utilcode.util.EncryptUtils

/**
 * 接口签名
 */
object SignUtils {
    /** MD5 of the sign string, as hex. */
    fun sign(text: String): String = EncryptUtils.encryptMD5ToString(text)
}
