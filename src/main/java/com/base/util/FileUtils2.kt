/*
 * Resolves on-disk paths for content, file and document URIs, builds app folders under external
 * storage and the cache, and measures, formats, copies, creates and deletes files. Path lookup
 * runs from getPathFromUri into resolveDocumentPath, which picks a branch by provider authority
 * and asks getDataColumn for the data column. When no path comes back, it copies the bytes into
 * cacheDir/documents through copyUriToCache, createUniqueFile and copyUriContent. The size helpers
 * sum lengths recursively and share the KB_SIZE and MB_SIZE divisors. appDirName is the only
 * mutable shared state, and several helpers need AppManager.appContext to be set.
 */
package com.base.util

import android.content.ContentResolver
import android.content.Context
import android.content.ContentUris
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import com.base.AppManager
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.channels.FileChannel
import java.text.DecimalFormat

object FileUtils2 {
    /**
     * Read once when the object is first used; every app folder below is built on this root.
     */
    private val externalStorageDir = Environment.getExternalStorageDirectory()
    private val separator = File.separator

    /**
     * Read on each getAppRootDir call, so setAppDirName affects only folders resolved after it
     * runs.
     */
    private var appDirName = "util_app"
    const val tempDirName = "temp"
    const val documentsDirName = "documents"
    /**
     * 2 shl 9 is 1024 bytes.
     */
    const val KB_SIZE = 2 shl 9
    /**
     * 2 shl 19 is 1048576 bytes; 1024 * MB_SIZE is 1073741824, which still fits in an Int.
     */
    const val MB_SIZE = 2 shl 19
    /**
     * UNIT_BYTE and UNIT_B share the value 1, so either one selects the byte branch in
     * convertFileSize.
     */
    const val UNIT_BYTE = 1
    const val UNIT_B = 1
    const val UNIT_KB = 2
    const val UNIT_MB = 3
    const val UNIT_GB = 4

    fun setAppDirName(appRootDir: String) {
        appDirName = appRootDir
    }

    fun getAppRootDir(): File {
        // Uses mkdir, not mkdirs, so only the last level is created; the mkdir result is ignored
        // and the File is returned either way.
        return File(externalStorageDir.toString() + separator + appDirName).apply {
            if (!this.exists()) {
                this.mkdir()
            }
        }
    }

    fun getLogDir(): File {
        return File(getAppRootDir().toString() + separator + "log").apply {
            if (!this.exists()) {
                this.mkdir()
            }
        }
    }

    fun getDownloadDir(): File {
        return File(getAppRootDir().toString() + separator + "download").apply {
            if (!this.exists()) {
                this.mkdir()
            }
        }
    }

    fun getImageDir(): File {
        // Built on getDownloadDir, which first creates the root and then download, so the
        // single-level mkdir here already has its parent.
        return File(getDownloadDir().toString() + separator + "image").apply {
            if (!this.exists()) {
                this.mkdir()
            }
        }
    }

    fun getApkDir(): File {
        return File(getDownloadDir().toString() + separator + "apk").apply {
            if (!this.exists()) {
                this.mkdir()
            }
        }
    }

    /**
     * 递归删除文件或文件夹
     */
    fun deleteRecursive(path: String?): Boolean {
        // An empty or null path counts as success, and so does a path that does not exist.
        if (TextUtils.isEmpty(path)) {
            return true
        }
        val file = File(path).takeIf { it.exists() } ?: return true
        if (file.isFile) {
            return file.delete()
        }
        // Something that exists but is neither a file nor a directory is reported as a failure.
        if (!file.isDirectory) {
            return false
        }
        // Results for the children are ignored, but if any child survives, the final delete of the
        // non-empty directory returns false, so the return value still covers the whole tree.
        file.listFiles()?.let {
            for (f in it) {
                if (f.isFile) {
                    f.delete()
                } else if (f.isDirectory) {
                    deleteRecursive(f.absolutePath)
                }
            }
        }
        return file.delete()
    }

    fun isSdCardMounted(): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }

    /**
     * 获取文件的真实路径
     */
    fun getPathFromUri(uri: Uri?): String? {
        // On API 19 and up this goes through resolveDocumentPath with the app context; any
        // exception is printed and an empty string is returned, unlike the null the helpers give
        // for missing input.
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                resolveDocumentPath(AppManager.appContext, uri)
            } else {
                getPathFromContentUri(uri)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getPathFromContentUri(uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        var path: String? = null
        val scheme = uri.scheme
        // A URI with no scheme or with the file scheme is taken as a plain path; any scheme other
        // than file or content yields null.
        if (scheme == null) {
            path = uri.path
        } else if (ContentResolver.SCHEME_FILE == scheme) {
            path = uri.path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            // Reads the data column from the first row only; a null cursor, an empty result or a
            // missing column leaves path null.
            val cursor = AppManager.appContext?.contentResolver?.query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex)
                    }
                }
                cursor.close()
            }
        }
        return path
    }

    /**
     * 根据文件路径获取Uri
     */
    fun getUriForFile(path: String?): Uri? {
        if (path == null) {
            return null
        }
        try {
            // Delegates to UriUtils2.getFileUri; any exception from it is printed and becomes
            // null.
            return UriUtils2.getFileUri(File(path))
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Get a file path from a Uri. This will get the the path for Storage Access
     * Framework Documents, as well as the _data field for the MediaStore and
     * other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri The Uri to query.
     */
    fun resolveDocumentPath(context: Context?, uri: Uri?): String? {
        if (uri == null || context == null) {
            return null
        }
        // if Android model is KitKat or above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            // The branches are tried in order: document URIs by provider authority, then generic
            // content URIs by scheme, then file URIs. Any other case, including a non-primary
            // external storage volume, falls through to the final null.
            if (isExternalStorageDocument(uri)) {
                val documentId = DocumentsContract.getDocumentId(uri)
                val split = documentId.split(":")
                // A document id such as "primary:DCIM/a.jpg" splits into "primary" and
                // "DCIM/a.jpg", which gives "<external storage>/DCIM/a.jpg".
                if ("primary".equals(split[0], ignoreCase = true)) {
                    return "${Environment.getExternalStorageDirectory()}/${split[1]}"
                }
            } else if (isDownloadsDocument(uri)) {
                val documentId = DocumentsContract.getDocumentId(uri)
                // A "raw:" id already carries the absolute path, so stripping the prefix is
                // enough: "raw:/storage/x.pdf" becomes "/storage/x.pdf".
                if (documentId.startsWith("raw:")) {
                    return documentId.replaceFirst("raw:".toRegex(), "")
                }
                // DownloadsProvider
                val contentUris = arrayOf(
                    "content://downloads/public_downloads",
                    "content://downloads/my_downloads",
                    "content://downloads/all_downloads")
                // Each base URI is tried in turn with the id as a numeric row id. A non-numeric id
                // makes toLong throw, which is caught, so the loop moves on and the method ends in
                // copyUriToCache.
                for (contentUri in contentUris) {
                    // 使用ContentUris.withAppendedId()方法，合并下载目录和编号
                    try {
                        val contentOfUri = ContentUris.withAppendedId(Uri.parse(contentUri), documentId.toLong())
                        // 获取真实路径
                        val path = getDataColumn(context, contentOfUri, null, null)
                        if (path != null) {
                            return path
                        }
                    } catch (ignore: Exception) {
                        ignore.printStackTrace()
                    }
                }
                // 复制该Uri到cache目录
                return copyUriToCache(context, uri)
            } else if (isMediaDocument(uri)) {
                // MediaProvider
                val documentId = DocumentsContract.getDocumentId(uri)
                // An id such as "image:42" gives type "image" and the selection "_id=?" with
                // argument "42". An id without ':' makes split[1] throw, which getPathFromUri
                // turns into an empty string.
                val split = documentId.split(":")
                val type = split[0]
                var contentUri: Uri? = null
                // Any type other than image, video or audio leaves contentUri null, so
                // getDataColumn returns null and the content is copied to the cache instead.
                when (type) {
                    "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                // 获取真实路径，其中参数Uri、selection、selectionArgs分别为传入的参数
                val dataColumn = getDataColumn(context, contentUri, selection, selectionArgs)
                // An empty or null data column means the provider gives no file path, so the bytes
                // are copied into the cache and the path of that copy is returned.
                return if (TextUtils.isEmpty(dataColumn)) {
                    copyUriToCache(context, uri)
                } else dataColumn
            }
            // MediaStore (and general)
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            val dataColumn = getDataColumn(context, uri, null, null)
            return if (TextUtils.isEmpty(dataColumn)) {
                copyUriToCache(context, uri)
            } else dataColumn
            // File
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        return null
    }

    /**
     * 将该Uri复制到缓存目录
     */
    private fun copyUriToCache(context: Context, uri: Uri): String? {
        // Gives null when no name can be found or no file can be created in cacheDir/documents.
        val fileName = getDisplayName(context, uri)
        // 得到cache目录的存放路径
        val cache = getDocumentsCacheDir(context)
        val copyFile = createUniqueFile(fileName, cache) ?: return null
        // 得到复制到cache目录的绝对路径
        val absolutePath = copyFile.absolutePath
        // 复制该Uri的内容到cache目录
        copyUriContent(context, uri, absolutePath)
        // copyUriContent reports nothing back, so this path is returned whether or not the copy
        // finished.
        return absolutePath
    }

    private fun createUniqueFile(fileName: String?, targetDir: File): File? {
        if (fileName == null) {
            return null
        }
        // Keeps only the last path segment, so a display name cannot place the file outside
        // targetDir; empty, "." and ".." are rejected.
        var name: String = File(fileName).name
        if (name.isEmpty() || name == "." || name == "..") {
            return null
        }
        var file = File(targetDir, name)
        if (file.exists()) {
            var suffix: String
            // The name is split at its first dot only when that dot is not the first character.
            // "a.tar.gz" becomes "a(1).tar.gz", then "a(2).tar.gz" and so on, while ".hidden"
            // becomes ".hidden(1)".
            val index = name.indexOf('.')
            if (index > 0) {
                suffix = name.substring(index)
                name = name.substring(0, index)
            } else {
                suffix = ""
            }
            var i = 0
            while ((file.exists())) {
                i++
                file = File(targetDir, "$name($i)$suffix")
            }
        }
        return try {
            // createNewFile returns false if another file took the name after the exists check,
            // and that case yields null just like an IOException.
            if (file.createNewFile()) file else null
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Get file name of Uri.
     *
     * @param context The context.
     * @param uri     The Uri to query.
     * @return File name.
     */
    private fun getDisplayName(context: Context, uri: Uri): String? {
        // When the resolver reports no MIME type, the name is cut from the URI string. Otherwise
        // it is the display-name column of the first row of the query, and a null cursor gives
        // null.
        return if (context.contentResolver?.getType(uri) == null) {
            // 根据Uri得到
            getFileNameFromPath(uri.toString())
        } else {
            context.contentResolver?.query(uri, null, null, null, null)?.let { cursor ->
                val index = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                cursor.moveToFirst()
                val name = cursor.getString(index)
                cursor.close()
                name
            }
        }
    }

    /**
     * Get a file name from path.
     * 根据path截取相对应的字符串作为文件名
     * @param path The path.
     * @return file name from path.
     */
    private fun getFileNameFromPath(path: String?): String? {
        // Returns the text after the first '/', or the whole string when there is no '/', because
        // indexOf gives -1 and substring then starts at 0.
        return path?.let { it.substring(it.indexOf('/') + 1) } ?: return null
    }

    private fun getDocumentsCacheDir(context: Context): File {
        // Lives under the app-private cache directory and is created with mkdirs on first use.
        return File(context.cacheDir, documentsDirName).apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    /**
     * 将该Uri指定的内容复制到path
     */
    private fun copyUriContent(context: Context?, uri: Uri, path: String) {
        if (context == null) {
            return
        }
        var uriStream: InputStream? = null
        var bites: BufferedOutputStream? = null
        try {
            uriStream = context.contentResolver.openInputStream(uri)
            // Passing false opens the target for overwrite, so the bytes of any earlier file at
            // this path are replaced.
            bites = BufferedOutputStream(FileOutputStream(path, false))
            // Copies through a 1024-byte buffer until read returns -1 at the end of the stream.
            val buffer = ByteArray(1024)
            var count = uriStream!!.read(buffer)
            while (count != -1) {
                bites.write(buffer, 0, count)
                count = uriStream.read(buffer)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                uriStream?.close()
                bites?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取文件的真实路径（针对：_data字段保存了绝对路径的文件）
     * @param context The context.
     * @param uri 文件的【uri】
     * @param selection （Optional）过滤条件
     * @param selectionArgs （Optional）过滤参数
     */
    fun getDataColumn(context: Context?, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        if (uri == null || context == null) {
            return null
        }
        var cursor: Cursor? = null
        val column = MediaStore.Files.FileColumns.DATA
        val projection = arrayOf(column)
        try {
            // The projection holds only the data column and only the first row is read; the cursor
            // is closed in finally even after the early return.
            cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                // A provider without that column makes getColumnIndexOrThrow throw, which is
                // caught and printed, so the method returns null.
                val column_index = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(column_index)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * 文件是否在外部存储空间下
     */
    fun isExternalStorageDocument(uri: Uri): Boolean {
        // These three checks compare the URI authority with the fixed provider authorities that
        // resolveDocumentPath branches on.
        return "com.android.externalstorage.documents" == uri.authority
    }

    /**
     * 文件是否在Download目录下
     */
    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * 文件是否在媒体库下
     */
    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * 计算目录或文件的转换好的大小
     */
    fun getFileSizeInUnit(path: String?, sizeUnit: Int): Double {
        if (path == null) {
            return 0.0
        }
        val file = File(path)
        var size = 0L
        try {
            // A directory is summed recursively; any exception leaves size at 0, which converts to
            // 0.0.
            size = if (file.isDirectory) getDirectorySize(file) else getFileLength(file)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return convertFileSize(size, sizeUnit)
    }

    /**
     * 根据路径，获取转换好的文件大小
     * @param path 目录或文件的路径
     */
    fun getFormattedFileSize(path: String?): String? {
        if (path == null) {
            return null
        }
        val file = File(path)
        var size = 0L
        try {
            // Measures the same way as getFileSizeInUnit, but the total goes to formatFileSize for
            // a string with a unit; a null path gives null.
            size = if (file.isDirectory) getDirectorySize(file) else getFileLength(file)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return formatFileSize(size)
    }

    /**
     * Get the file length
     * @param file 文件
     * @return file length
     */
    fun getFileLength(file: File): Long {
        try {
            // The length is what the opened stream reports as available; a missing file or any
            // exception gives 0.
            if (file.exists()) {
                FileInputStream(file).use { fis ->
                    return fis.available().toLong()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0L
    }

    fun getFileLengthByPath(path: String?): Long {
        return if (path == null) {
            0
        } else getFileLength(File(path))
    }

    private fun getDirectorySize(file: File): Long {
        var size = 0L
        // listFiles returns null for an unreadable folder, which then adds nothing; subfolders
        // recurse, so the result is the byte total of every reachable file.
        val array = file.listFiles()
        if (array != null) {
            for (f in array) {
                size += if (f.isDirectory) getDirectorySize(f) else getFileLength(f)
            }
        }
        return size
    }

    /**
     * 转换文件的大小为B,KB,MB,或GB格式
     * @param fileSize 文件的字节大小
     */
    fun formatFileSize(fileSize: Long): String {
        val df = DecimalFormat("#.00")
        return when {
            // Zero is a separate case because "#.00" alone would print ".00"; 500 gives "500.00B",
            // and 1536 gives 1536 / 1024 = 1.5, so "1.50KB".
            fileSize == 0L -> "0B"
            fileSize < KB_SIZE -> df.format(fileSize.toDouble()) + "B"
            fileSize < MB_SIZE -> df.format(fileSize.toDouble() / KB_SIZE) + "KB"
            fileSize < 1024 * MB_SIZE -> df.format(fileSize.toDouble() / MB_SIZE) + "MB"
            else -> df.format(fileSize.toDouble() / (1024 * MB_SIZE)) + "GB"
        }
    }

    /**
     * 转换文件大小
     */
    fun convertFileSize(fileSize: Long, sizeUnit: Int): Double {
        // Rounds by formatting to two decimals and parsing the result back. 1536 with UNIT_KB
        // gives 1.5, 1572864 with UNIT_MB gives 1.5, and an unknown unit gives 0.0.
        val df = DecimalFormat("#.00")
        return when (sizeUnit) {
            UNIT_B -> df.format(fileSize.toDouble()).toDouble()
            UNIT_KB -> df.format(fileSize.toDouble() / (1 * KB_SIZE)).toDouble()
            UNIT_MB -> df.format(fileSize.toDouble() / (1 * MB_SIZE)).toDouble()
            UNIT_GB -> df.format(fileSize.toDouble() / (1 * MB_SIZE * 1024)).toDouble()
            else -> 0.0
        }
    }

    /**
     * 转换文件大小,带单位
     */
    fun formatFileSizeWithUnit(fileSize: Long, sizeUnit: Int): String? {
        // An unknown unit leaves the suffix empty, and the value is then "0.0". The number comes
        // from Double.toString, so 1536 bytes in UNIT_KB prints "1.5KB", and UNIT_GB uses the
        // suffix "G".
        var sizeStr = ""
        when (sizeUnit) {
            UNIT_B -> sizeStr = "B"
            UNIT_KB -> sizeStr = "KB"
            UNIT_MB -> sizeStr = "MB"
            UNIT_GB -> sizeStr = "G"
        }
        return convertFileSize(fileSize, sizeUnit).toString() + sizeStr
    }

    /**
     * 应用默认缓存目录
     * 优先取外部存储，不行的话获取内部
     */
    fun getCacheDir2(): File {
        // Prefers the external cache and falls back to the internal cacheDir when externalCacheDir
        // is null; appContext must be set or the !! throws.
        return getExternalCacheDir2() ?: AppManager.appContext!!.cacheDir
    }

    /**
     * 外部存储上的默认缓存目录
     */
    fun getExternalCacheDir2(): File? {
        return AppManager.appContext!!.externalCacheDir
    }

    fun getExternalFilesDir2(type: String): File? {
        return AppManager.appContext!!.getExternalFilesDir(type)
    }

    /**
     * 获取缓存的子目录
     */
    fun getCacheSubDir(dir: String): File {
        // The mkdirs result is not checked, so the returned File may not exist.
        val file = File(getCacheDir2(), dir)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    fun getTempDir(): File {
        return getCacheSubDir(tempDirName)
    }

    @Throws(IOException::class)
    fun copyFile(pathFrom: String, pathTo: String) {
        // Equal paths, compared ignoring case, return without copying, since opening the target
        // for output would truncate the source before it is read.
        if (pathFrom.equals(pathTo, ignoreCase = true)) {
            return
        }
        var outChannel: FileChannel? = null
        var inChannel: FileChannel? = null
        try {
            inChannel = FileInputStream(File(pathFrom)).channel
            // FileOutputStream creates or truncates pathTo, and transferTo starts at position 0
            // with the full size of the source. A missing source or target folder throws
            // IOException to the caller.
            outChannel = FileOutputStream(File(pathTo)).channel
            inChannel.transferTo(0, inChannel.size(), outChannel)
            // Closing here and again in finally does no harm, since closing a channel twice has no
            // effect.
            inChannel.close()
        } finally {
            inChannel?.close()
            outChannel?.close()
        }
    }

    fun scanMediaFile(fileName: String?) {
        if (TextUtils.isEmpty(fileName)) {
            return
        }
        scanFile(File(fileName))
    }

    fun scanFile(file: File?) {
        if (file != null && file.exists()) {
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.parse("file://" + file.absolutePath)
            AppManager.appContext!!.sendBroadcast(intent)
        }
    }

    fun isFileExists(filePath: String?): Boolean {
        return fileExists(toFile(filePath))
    }

    fun fileExists(file: File?): Boolean {
        return file != null && file.exists()
    }

    fun toFile(filePath: String?): File? {
        // Paths that StringUtils2.isWhitespace accepts map to null, which every caller below
        // treats as failure.
        return if (StringUtils2.isWhitespace(filePath)) null else File(filePath)
    }

    fun createFile(filePath: String?): Boolean {
        return createFileIfNeeded(toFile(filePath))
    }

    fun createFileIfNeeded(file: File?): Boolean {
        if (file == null) {
            return false
        }
        if (file.exists()) {
            // An existing path counts as success only if it is a regular file, so an existing
            // directory gives false.
            return file.isFile
        }
        // Parent folders are created first. A bare file name has a null parentFile, and
        // ensureDir(null) is false, so that case fails here.
        if (!ensureDir(file.parentFile)) {
            return false
        }
        return try {
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    fun createDir(path: String?): Boolean {
        return ensureDir(toFile(path))
    }

    fun ensureDir(dir: File?): Boolean {
        // An existing path must be a directory; otherwise mkdirs creates it along with any missing
        // parents and reports whether that worked.
        return dir != null && if (dir.exists()) {
            dir.isDirectory
        } else {
            dir.mkdirs()
        }
    }

}
