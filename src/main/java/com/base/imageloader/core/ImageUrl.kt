package com.base.imageloader.core

import android.net.Uri
import androidx.annotation.DrawableRes
import java.io.File

/**
 * 图片来源封装类
 * 支持多种图片来源：URL、File、Uri、ResourceId
 */
data class ImageUrl(
    val url: String? = null,

    val file: File? = null,

    val uri: Uri? = null,

    val localPath: String? = null,

    val resourceId: Int = 0,
) {
    /**
     * 便捷构造方法
     */
    companion object {
        /**
         * 从 URL 创建 ImageUrl
         */
        fun ofUrl(url: String?): ImageUrl = ImageUrl(url = url)

        /**
         * 从 File 创建 ImageUrl
         */
        fun ofFile(file: File?): ImageUrl = ImageUrl(file = file)

        /**
         * 从 Uri 创建 ImageUrl
         */
        fun ofUri(uri: Uri?): ImageUrl = ImageUrl(uri = uri)

        /**
         * 从 ResourceId 创建 ImageUrl
         */
        fun ofResource(@DrawableRes resId: Int): ImageUrl = ImageUrl(resourceId = resId)

        /**
         * 从本地路径创建 ImageUrl
         */
        fun ofLocalPath(localPath: String?): ImageUrl = ImageUrl(localPath = localPath)
    }
}
