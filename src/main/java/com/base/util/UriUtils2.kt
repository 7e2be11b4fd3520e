/*
 * Builds Uris for app resources and for files, and checks whether a string is an http or https
 * URL.
 */
package com.base.util

import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.base.AppManager
import java.io.File

/**
 * Uri 工具类
 *
 */
object UriUtils2 {
    fun getResourceUri(resPath: String): Uri {
        val uri: String =
            "android.resource://" + AppManager.appContext.getPackageName() + "/" + resPath
        return Uri.parse(uri)
    }


    fun getFileUri(file: File): Uri {
        val uri: Uri
        // From API 24 a FileProvider content Uri is returned. A provider with this exact authority
        // must be declared, and the file must be under one of its paths, or getUriForFile throws
        // IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val authority: String = AppManager.app.getPackageName() + ".UtilCore.FileProvider"
            uri = FileProvider.getUriForFile(AppManager.app, authority, file)
        } else {
            uri = Uri.fromFile(file)
        }
        return uri
    }

    fun isHttpUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }
        return url.startsWith("http://") || url.startsWith("https://")
    }

}
