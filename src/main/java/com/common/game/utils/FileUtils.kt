/*
 * Defines the app's storage layout and general file helpers. Named working directories sit under
 * the app-specific external files and cache areas, and each is created on demand. The helpers
 * cover file I/O, deletion, copying, size formatting and MediaStore URI lookup. Most directory
 * getters call getExternalFilesDirPath or getExternalCacheDirPath, which prefer the platform's
 * app-specific external folders and fall back to a folder named by appDirName under the storage
 * root. The getter then appends a subfolder name and runs mkdirs, so callers need no setup step or
 * call order. The object holds no mutable state; only constant names are shared between the
 * getters.
 */
package com.common.game.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.StrictMode
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import com.common.game.App
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.text.DecimalFormat

object FileUtils {
    /**
     * Folder name used three ways: as the fallback app directory under the storage root, as the
     * app folder under DCIM, and as the prefix of APK file names.
     */
    val appDirName = "AnimalElimination"
    val imagesDirName = "images"
    val imageMaterialDirName = "imageMaterial"
    val logDirName = "log"
    val fullScreenBgFileName = "FULL_SCREEN_BG.png"
    val playingCacheDirName = "playingCache"
    val iconDirName = "icon"
    val popupDirName = "popup"


    /**
     * 获取外部cache目录路径，外部cache目录不可用时使用外置存储根目录下的应用目录
     */
    fun getExternalCacheDirPath(): String {
        // externalCacheDir can be null when shared storage is unavailable. A missing or
        // non-directory path is passed to mkdirs, and if that fails the path still does not exist,
        // which sends control to the fallback below.
        var file: File? = App.app.externalCacheDir
        if (file != null) {
            if (!file.isDirectory || !file.exists()) {
                file.mkdirs()
            }
        }
        // The fallback lives under the public storage root rather than the app-specific area, so
        // it is reached only when the platform gives no usable cache directory.
        if (file == null || !file.exists()) {     //外置存储 不可用
            file = File(Environment.getExternalStorageDirectory(), appDirName)
            if (!file.isDirectory || !file.exists()) {
                file.mkdirs()
            }
        }
        // Every cache-based getter below (images, playing cache, date cache, video clips, temp
        // image) resolves through this path, so changing the fallback moves all of them.
        return file.absolutePath
    }

    /**
     * 获取安卓外部文件路径
     */
    fun getExternalFilesDirPath(): String {
        // Same two-stage resolution as the cache variant, over the app's external files area; with
        // a null type the platform returns the root of that area rather than a typed subfolder.
        var file: File? = App.app.getExternalFilesDir(null)
        if (file != null) {
            if (!file.isDirectory || !file.exists()) {
                file.mkdirs()
            }
        }
        if (file == null || !file.exists()) {//外置存储 不可用
            file = File(Environment.getExternalStorageDirectory(), appDirName)
            if (!file.isDirectory || !file.exists()) {
                file.mkdirs()
            }
        }
        // Most persistent getters (materials, log, icon, download, music, font, output) append a
        // subfolder name to this result.
        return file.absolutePath
    }

    fun getExternalStorageRootPath(): String {
        // Returns the raw storage root with no mount check or directory creation; the
        // root-relative helpers below concatenate names onto the same root.
        return Environment.getExternalStorageDirectory().absolutePath
    }

    /**
     * 获取图像素材路径
     */
    fun getImageMaterialDirPath(): String {
        // Shared getter pattern: join the base path and the subfolder name, create the folder if
        // absent, and return its absolute path. Each call touches the file system, so callers in a
        // loop can keep the result.
        val dir = File(getExternalFilesDirPath() + File.separator + imageMaterialDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    val shootMusicDirName = "shootMusic"
    /**
     * 获取音乐素材路径
     */
    fun getShootMusicDirPath(): String {
        val dir = File(getExternalFilesDirPath() + File.separator + shootMusicDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    val shootThemeDirName = "shootTheme"
    /**
     * 获取专题包素材路径
     */
    fun getShootThemeDirPath(): String {
        val dir = File(getExternalFilesDirPath() + File.separator + shootThemeDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    val shootMaterialDirName = "shootMaterial"
    /**
     * 获取拍摄素材路径
     */
    fun getShootMaterialDirPath(): String {
        val dir = File(getExternalFilesDirPath() + File.separator + shootMaterialDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }
    val stickerDirName = "sticker"
    fun getStickerDirPath(): String {
        val dir = File(getExternalFilesDirPath() + File.separator + stickerDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }
    /**
     * 获取Images缓存路径
     */
    fun getCacheImagesDirPath(): String {
        // Lives under the cache base rather than the files base. The full-screen background,
        // launch ad image, share image and QR code paths all sit inside it.
        val dir = File(getExternalCacheDirPath() + File.separator + imagesDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    /**
     * 获取Log路径
     */
    fun getLogDirPath(): String {
        val dir = File(getExternalFilesDirPath() + File.separator + logDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    fun getIconDirPath(): String {
        val dir = File(getExternalFilesDirPath() + File.separator + iconDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    fun getPopupDirPath(): String {
        val dir = File(getExternalFilesDirPath() + File.separator + popupDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    /**
     * 获取Images文件目录
     */
    fun getImagesDirPath(): String {
        val dir = File(getExternalFilesDirPath() + File.separator + imagesDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    fun getFullScreenBgPath(): String {
        // Returns a file path only; the call creates the images directory but not the PNG itself.
        return getCacheImagesDirPath() + File.separator + fullScreenBgFileName
    }

    private const val waterIconFileName = "ic_water.png"
    fun getWaterIconPath(): String {
        // Resolves to the same directory as getImagesDirPath and appends the fixed icon name; no
        // check is made that the icon exists.
        val dir = File(getExternalFilesDirPath() + File.separator + imagesDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath + File.separator + waterIconFileName
    }
    /**
     * 获取播放临时目录
     */
    fun getPlayingCacheDirPath(): String {
        val dir = File(getExternalCacheDirPath() + File.separator + playingCacheDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }
    val dateCacheDirName = "date_cache"
    /**
     * 获取日期缓存目录
     */
    fun getDateCacheDirPath(): String {
        val dir = File(getExternalCacheDirPath() + File.separator + dateCacheDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    @Throws(IOException::class)
    fun saveBitmap(bitmap: Bitmap, path: String) {
        val filePic = File(path)
        // createNewFile returns false without error when the file already exists, and
        // FileOutputStream then truncates it. It throws IOException when the parent directory is
        // missing, so callers must create that first.
        filePic.createNewFile()
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(filePic)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // The open failure is printed and rethrown, so the caller sees it, unlike flush and
            // close errors below, which are only printed.
            throw e
        }
        // PNG is lossless, so the quality value 100 does not change the output; the boolean result
        // of compress is not read.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        try {
            fos!!.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            fos!!.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    /**
     * 通过网络链接得到文件名
     */
    fun getFileNameFromUrl(url: String): String? {
        // 通过 ‘/’ 判断文件名
        var filename: String? = null
        val index = url.lastIndexOf("/")
        if (index != -1) {
            filename = url.substring(index + 1)
        }
        return filename
    }
    /**
     * 获取DCIM下的应用目录
     */
    fun getTransientDcimAppDirPath(): String {
        // Uses the shared DCIM folder rather than the app-specific area, so the directory sits
        // with the device's other camera and gallery folders.
        val dirFile =
            File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + appDirName
            )
        if (!dirFile.isDirectory || !dirFile.exists()) {
            dirFile.mkdirs()
        }
        return dirFile.absolutePath
    }

    val downloadDirName = "download"
    fun getDownloadDirPath(): String {
        val dirFile = File(getExternalFilesDirPath() + File.separator + downloadDirName)
        if (!dirFile.isDirectory || !dirFile.exists()) {
            dirFile.mkdirs()
        }
        return dirFile.absolutePath
    }

    fun getDownloadFilePath(fileName: String): String {
        // Same directory as getDownloadDirPath. fileName is appended as given, so a name
        // containing separators points into subfolders that are not created here.
        val dirFile = File(getExternalFilesDirPath() + File.separator + downloadDirName)
        if (!dirFile.isDirectory || !dirFile.exists()) {
            dirFile.mkdirs()
        }
        return dirFile.absolutePath + File.separator + fileName
    }

    val videoClipDirName = "videoClip"           //视频剪辑目录
    fun getVideoClipDirPath(): String {
        val dir = File(getExternalCacheDirPath() + File.separator + videoClipDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    val musicDirName = "music"
    fun getMusicFilePath(audioFileName: String): String {
        val dir = File(getExternalFilesDirPath() + File.separator + musicDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath + File.separator + audioFileName
    }

    val fontDirName = "font"
    fun getFontFilePath(fontFileName: String): String {
        val dir = File(getExternalFilesDirPath() + File.separator + fontDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath + File.separator + fontFileName
    }

    val outputDirName = "output"
    fun getOutputDirPath(): String {
        val dir = File(getExternalFilesDirPath() + File.separator + outputDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    val convertOutputDirName = "convertOutput"
    fun getConvertOutputDirPath(): String {
        val dir = File(getExternalFilesDirPath() + File.separator + convertOutputDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    val templateDirName = "template"
    val tempImageFileName = "IMG_FINEVIDEO_TEMP.jpg"
    val adImgLaunchFileName = "AE_ADIMG_LAUNCH"
    val shareMedalFileName = "AE_SHARE_MEDAL"
    val tab3DefaultIconFileName = "AE_TAB3_DEFAULT_ICON"
    val tab3SelectIconFileName = "AE_TAB3_SELECT_ICON"

    val shareImageFileName = "share.png"
    val shareQrCodeFileName = "shareQrCode.png"

    fun getAdImgLaunchPath(): String {
        // The launch image name has no extension; isAdImgLaunchFileExists checks exactly this
        // path.
        return getCacheImagesDirPath() + File.separator + adImgLaunchFileName
    }

    fun getShareImagePath(): String {
        return getCacheImagesDirPath() + File.separator + shareImageFileName
    }

    fun getShareQrCodePath(): String {
        return getCacheImagesDirPath() + File.separator + shareQrCodeFileName
    }

    val isAdImgLaunchFileExists: Boolean
        get() {
            val file = File(getAdImgLaunchPath())
            // Requires a regular file, so a directory left at this path counts as absent.
            return file.exists() && file.isFile
        }

    fun getApkFilePath(versionName: String): String {
        // For versionName "1.2.0" this gives <files>/download/AnimalElimination_1.2.0.apk, the
        // same path as joinDownloadPath(getApkFileName("1.2.0")).
        return (getDownloadDirPath() + File.separator + appDirName + "_" + versionName
                + ".apk")
    }

    fun joinDownloadPath(fileName: String): String {
        return getDownloadDirPath() + File.separator + fileName
    }

    fun getApkFileName(versionName: String): String {
        return appDirName + "_" + versionName + ".apk"
    }

    val tempImagePath: String
        get() = ((getExternalCacheDirPath() + File.separator) + tempImageFileName)


    fun clearTab3IconFiles() {
        // deleteRegularFile does nothing for a path that is not a regular file, so a missing icon
        // leaves nothing to do.
        deleteRegularFile(getCacheImagesDirPath() + File.separator + tab3DefaultIconFileName)
        deleteRegularFile(getCacheImagesDirPath() + File.separator + tab3SelectIconFileName)
    }

    /**
     * 内置存储
     */
    //内置存储写入txt
    fun writeTextToPrivateFile(fileName: String, text: String?) {
        // A null text writes an empty file; MODE_PRIVATE replaces any existing content rather than
        // appending.
        val sourceText: String = text ?: ""
        try {
            val outputStream = App.app.openFileOutput(fileName, Context.MODE_PRIVATE)
            // Kotlin's toByteArray encodes as UTF-8. Any exception is printed and swallowed, so
            // callers get no signal of failure.
            outputStream.write(sourceText.toByteArray())
            outputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //内置存储读出txt
    /**
     * 读取本应用程序私有目录的某文件
     *
     * @param fileName  文件名
     */
    fun readTextFromPrivateFile(fileName: String): String? {
        try {
            val `in` = App.app.openFileInput(fileName)
            // readStreamToString closes the stream itself.
            return readStreamToString(`in`)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A missing file or other open failure yields an empty string, so callers cannot tell an
        // absent file from an empty one. A null comes only from an IOException while reading.
        return ""
    }

    /**
     * 读入流转String
     *
     * @param in 读入流
     * @return 字符串
     */
    fun readStreamToString(`in`: InputStream): String? {
        // Copies in 512-byte chunks until read returns -1; both streams are closed by use, even on
        // failure.
        val out = ByteArrayOutputStream()
        try {
            `in`.use { input ->
                out.use { output ->
                    val buffer = ByteArray(512)
                    while (true) {
                        var val0 = input.read(buffer)
                        if (val0 < 0) break
                        output.write(buffer, 0, val0)
                    }
                }
            }
            // Closing a ByteArrayOutputStream has no effect, so its bytes are still available
            // here. Decoding uses the platform default charset.
            return out.toString()
        } catch (e: IOException) {
            // Read errors become null rather than an exception.
            return null
        }
    }

    fun getFileInFolder(folderPath: String, fileName: String): File {
        // Only the folder is created; the returned File itself is neither created nor checked.
        var dir = File(folderPath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return File(folderPath, fileName)
    }

    fun saveBytesToExternal(buffer: ByteArray, folder: String, fileName: String): Boolean {
        var write = false
        var filePath = ""
        // When storage is not mounted, filePath stays empty, so the file below is opened by the
        // bare fileName, relative to the process working directory.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val sdCard = Environment.getExternalStorageDirectory()
            // folder is placed between separators, so it may hold nested parts, which mkdirs
            // creates.
            filePath = sdCard.toString() + File.separator + folder + File.separator
        }

        val dir = File(filePath)
        if (!dir.exists()) dir.mkdirs()

        val file = File(filePath + fileName)
        try {
            FileOutputStream(file).use {
                it.write(buffer)
                // write becomes true only after the whole buffer is written; any exception leaves
                // it false.
                write = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return write
    }

    /**
     * @param filePath
     * @return
     */
    fun getFileNameWithExtension(filePath: String): String? {
        if (TextUtils.isEmpty(filePath)) {
            return ""
        }
        // Takes everything after the last separator. With none, lastIndexOf gives -1 and the whole
        // string comes back, so "a.txt" stays "a.txt".
        return filePath.substring(filePath.lastIndexOf(File.separator) + 1)
    }

    /**
     * @param filePath 文件完整路径
     * @return
     */
    fun getFileNameWithoutExtension(filePath: String): String? {
        if (TextUtils.isEmpty(filePath)) {
            return ""
        }
        // A dot counts only if it lies after the last separator. "/sd/song.mp3" gives "song". In
        // "/sd/v1.2/readme" the dot comes before start, so the name runs to the end and gives
        // "readme".
        val chapterEnd = filePath.lastIndexOf('.')
        val start = filePath.lastIndexOf(File.separator) + 1
        // 文件名没有扩展名时取到末尾
        return filePath.substring(start, if (chapterEnd < start) filePath.length else chapterEnd)
    }

    /**
     * @param fileName 带后缀的
     * @return
     */
    fun getFileExtension(fileName: String): String? {
        if (TextUtils.isEmpty(fileName)) {
            return ""
        }
        // A name with no dot gives index -1, so the whole name is returned. "clip.tar.gz" gives
        // "gz", and "a." gives an empty string.
        return fileName.substring(fileName.lastIndexOf('.') + 1)
    }

    /**
     * @param filePath
     * @return
     */
    fun getFileLength(filePath: String): Long {
        val file = File(filePath)
        // A missing path reports 0, the same as an empty file.
        return if (file.exists()) file.length() else 0
    }

    /**
     * 转换文件大小
     * @param fileLength
     * @return K/M
     */
    fun formatSizeKM(fileLength: Long): String {
        // Non-positive sizes return "0" with no unit.
        if (fileLength <= 0) return "0"
        var df = DecimalFormat("##.##")
        // Values stay in kilobytes below 1024 K: 1536 bytes gives "1.5K". At 3,145,728 bytes the
        // value is 3072 K, so it switches to megabytes and gives "3M". The pattern keeps at most
        // two decimals and drops trailing zeros.
        if (fileLength / 1024f < 1024) {
            return df.format(fileLength / 1024f) + "K"
        } else {
            return df.format(fileLength / 1024f / 1024f) + "M"
        }
    }

    /**
     * 转换文件大小
     * @param fileLength
     * @return B/K/M/G
     */
    fun formatSizeAuto(fileLength: Long): String {
        // "#.00" always prints two decimals: 512 gives "512.00B", 1536 gives "1.50K", and
        // 1,572,864 gives "1.50M". Non-positive sizes give "0M".
        val df = DecimalFormat("#.00")
        val fileSizeString: String
        if (fileLength <= 0) {
            fileSizeString = "0M"
        } else if (fileLength < 1024) {
            fileSizeString = df.format(fileLength.toDouble()) + "B"
        } else if (fileLength < 1048576) {
            fileSizeString = df.format(fileLength.toDouble() / 1024) + "K"
        } else if (fileLength < 1073741824) {
            fileSizeString = df.format(fileLength.toDouble() / 1048576) + "M"
        } else {
            fileSizeString = df.format(fileLength.toDouble() / 1073741824) + "G"
        }
        return fileSizeString
    }

    //目录的大小（包含子目录）
    fun getDirectorySize(file: File?): Long {
        // A null or non-directory argument gives 0, so passing a plain file does not return its
        // size.
        if (file == null) return 0

        if (!file.isDirectory) return 0

        var dirSize: Long = 0
        val files = file.listFiles()

        files.forEach {
            if (it.isFile) {
                dirSize += it.length()
            } else if (it.isDirectory) {
                // Each subdirectory's own File.length is added before its contents, so the total
                // includes what the platform reports for directory entries as well as file bytes.
                dirSize += it.length()
                dirSize += getDirectorySize(it) // 递归调用继续统计
            }
        }
        return dirSize
    }

    /**
     * 读入流转ByteArray
     *
     * @param in 读入流
     * @return ByteArray
     * @throws IOException
     */
    @Throws(IOException::class)
    fun readStreamToBytes(`in`: InputStream): ByteArray? {
        val out = ByteArrayOutputStream()
        // Reads one byte per call, with no local buffer. Unlike readStreamToString, I/O errors
        // reach the caller.
        `in`.use { input ->
            out.use { output ->
                var val0: Int
                while (true) {
                    val0 = input.read()
                    if (val0 < 0) break
                    output.write(val0)
                }
            }
        }
        return out.toByteArray()
    }

    /**
     * Returns true if the file exists under the external storage root. Otherwise returns false.
     * @param name
     */
    fun isExternalFileExists(name: String): Boolean {
        var isExists = false
        // name is appended to the root without a separator, so it must begin with one, as in
        // "/Music/a.mp3". An empty name returns false without touching the disk.
        if (name != "") {

            val SDPath = Environment.getExternalStorageDirectory()
            val fileAbsolutePath = SDPath.toString() + name
            val f = File(fileAbsolutePath)
            isExists = f.exists()
        }
        return isExists
    }

     fun isFileExists(path:String):Boolean{
        return File(path).exists()
    }

    val availableStorageSizeKb: Long
        get() {
            val ExternalStorage = Environment.getExternalStorageState()

            // There are three outcomes: -1 when storage is not mounted, 0 when StatFs throws, and
            // otherwise free space in KB. For example, 1,000,000 available blocks of 4096 bytes
            // give 4,000,000 KB.
            if (ExternalStorage == Environment.MEDIA_MOUNTED) {
                try {
                    val stat = StatFs(Environment.getExternalStorageDirectory().path)
                    val blockSize = stat.blockSize.toLong()
                    val availableBlocks = stat.availableBlocks.toLong()
                    return availableBlocks * blockSize / 1024
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else
                return -1
            return 0
        }

    // 创建扩展路径
    fun createExternalDirectory(directoryName: String): Boolean {
        var isExternalDirectoryExists = false
        // As with isExternalFileExists, directoryName must start with a separator. mkdir creates
        // only the last level, and any non-empty name returns true.
        if (directoryName != "") {

            val SDPath = Environment.getExternalStorageDirectory()
            val fileAbsolutePath = SDPath.toString() + directoryName
            val f = File(fileAbsolutePath)
            f.mkdir()
            isExternalDirectoryExists = true
        }
        return isExternalDirectoryExists
    }

    fun isExternalStorageMounted(): Boolean {
        val ExternalStorage = Environment.getExternalStorageState()
        return ExternalStorage == Environment.MEDIA_MOUNTED
    }

    // 判断是否有扩展卡
    fun hasSecondaryStorage(): Boolean {
        // Checks only whether the SECONDARY_STORAGE environment variable is defined, not whether
        // that storage is mounted or readable.
        return if (System.getenv().containsKey("SECONDARY_STORAGE"))
            true
        else
            false
    }


    fun deleteExternalDirectory(fileName: String): Boolean {
        var isDeleteDirectoryExists = false
        val check = SecurityManager()
        if (fileName != "") {
            val SDPath = Environment.getExternalStorageDirectory()
            // fileName must start with a separator, as with the other root-relative helpers.
            val fileAbsolutePath = SDPath.toString() + fileName
            val dir = File(fileAbsolutePath)
            check.checkDelete(dir.toString())
            if (dir.isDirectory) {
                // Only direct children are deleted. File.delete cannot remove a non-empty
                // subdirectory, so such a child, and then the parent, remain. The result is true
                // when the loop and final delete complete without throwing.
                val children = dir.list()
                try {
                    for (i in children)
                        File(dir.toString() + "/" + i).delete()

                    dir.delete()
                    isDeleteDirectoryExists = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        return isDeleteDirectoryExists
    }

    fun deleteFileIfExists(filePath: String) {
        // An empty path is ignored. A directory at the path is removed only if it is empty, since
        // File.delete treats directories that way.
        if (!TextUtils.isEmpty(filePath)) {
            val file = File(filePath)
            if (file.exists()) {
                file.delete()
            }
        }
    }


    /**
     * 删除指定的具体文件
     *
     * @param filePath 文件路径
     * @return 是否删除成功
     */
     fun deleteFile(filePath: String): Boolean {
        var isDeleteFileExists = false
        val check = SecurityManager()
        if (!TextUtils.isEmpty(filePath)) {
            val file = File(filePath)
            check.checkDelete(file.toString())
            // Only regular files are deleted; the result is true once a regular file was found and
            // delete ran without a SecurityException.
            if (file.isFile) {
                try {
                    file.delete()
                    isDeleteFileExists = true
                } catch (se: SecurityException) {
                    se.printStackTrace()
                }

            }
        }
        return isDeleteFileExists
    }

    fun deleteDirectoryIfEmpty(path: String): Int {
        val file = File(path)
        // Status codes: 1 when the path is not writable (File.canWrite is also false for a missing
        // path), 2 when it has entries, 0 when deleted, and 3 when delete fails.
        if (!file.canWrite())
            return 1

        if (file.list() != null && file.list().size > 0)
            return 2

        return if (file.delete()) 0 else 3
    }


    /**
     * 重命名文件
     *
     * @param oldName
     * @param newName
     * @return
     */
    fun renameFile(oldName: String, newName: String): Boolean {
        // 文件重命名
        return File(oldName).renameTo(File(newName))
    }

    /**
     * 删除指定的文件（仅限普通文件）
     *
     * @param filePath
     * @return 是否删除
     */
     fun deleteRegularFile(filePath: String): Boolean {
        var isDeleteFileExists = false
        val check = SecurityManager()
        val dir = File(filePath)
        check.checkDelete(filePath)
        // Unlike deleteFile there is no empty-path guard; a directory or missing path returns
        // false and nothing changes.
        if (dir.isFile) {
            dir.delete()// 删除文件
            isDeleteFileExists = true
        }
        return isDeleteFileExists
    }

    /**
     * 删除目录下的文件，遇到子目录时递归删除
     *
     * @param filePath
     */
    fun deleteRecursively(filePath: String) {
        // The helper returns only the direct entries of filePath, so the descent into subfolders
        // happens here.
        val singleLevelFiles = listFilesRecursively(filePath)

        if (singleLevelFiles.isEmpty()) {
            return
        }

        for (f in singleLevelFiles) {
            // Subdirectories are emptied by recursion but are not deleted themselves, so the
            // directory tree remains after the call.
            if (f.isDirectory) {
                deleteRecursively(f.absolutePath)
            } else {
                f.delete()
            }

        }
    }

    val externalStorageAbsolutePath: String? // 获取内置存储卡路径
        get() {
            val file = Environment.getExternalStorageDirectory()
            return file.absolutePath
        }

    fun getSecondaryStoragePath(): String {
        // When the variable is unset, Kotlin's toString on null yields the text "null" rather than
        // throwing.
        return System.getenv().get("SECONDARY_STORAGE").toString()
    }

    /**
     * 获取文件夹下的一级文件夹的路径
     *
     * @param root
     * @return
     */
    fun listSubDirectories(root: String): List<String> {
        val subDirectories = ArrayList<String>()

        val check = SecurityManager()
        val filePath = File(root)
        check.checkRead(root)
        // A missing root or a plain file yields an empty list.
        if (filePath.isDirectory) {
            val files = filePath.listFiles()
            for (f in files) {
                if (f.isDirectory) {
                    // Names starting with a dot, which Unix-style systems treat as hidden, are
                    // skipped; plain files are never included.
                    if (f.name.startsWith(".")) {
                        continue
                    }

                    subDirectories.add(f.absolutePath)
                }
            }

        }
        return subDirectories
    }


    /**
     * 列出目录下的一级文件列表
     *
     * @param root
     * @return
     */
    fun listFilesRecursively(root: String): List<File> {
        val singleLevelFiles = ArrayList<File>()

        val check = SecurityManager()
        val dirPaths = File(root)
        check.checkRead(root)
        // Only the first level is listed, and files and subdirectories are added alike. Callers
        // must check isDirectory themselves, as deleteRecursively does.
        val files = dirPaths.listFiles()
        for (f in files) {
            if (f.isFile) {
                singleLevelFiles.add(f)
            } else {
                singleLevelFiles.add(f)
            }
        }
        return singleLevelFiles
    }

    // 创建空目录
    fun createDirectory(newPath: String): PathStatus? {
        val file = File(newPath)
        // An existing path returns EXITS even when it is a file rather than a directory.
        if (file.exists()) {
            return PathStatus.EXITS
        }
        // mkdir creates one level only, so a missing parent gives ERROR.
        return if (file.mkdir()) {
            PathStatus.SUCCESS

        } else {
            PathStatus.ERROR
        }

    }

    enum class PathStatus {
        SUCCESS, EXITS, ERROR
    }

    fun getFileNameFromPath(absolutePath: String): String? {
        // Same slicing as getFileNameWithExtension, but with no empty-string check.
        return absolutePath.substring(absolutePath.lastIndexOf(File.separator) + 1, absolutePath.length)
    }

    fun getCacheSubDirPath(dir: String): String? {
        // Uses the internal cache directory, not the external one. The returned string keeps a
        // trailing "/" so callers can append a file name directly.
        val path = App.app.getCacheDir().getAbsolutePath() + "/" + dir + "/"
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        return path
    }

    fun getPathFromUri(contentUri: Uri): String {
       // Queries only the DATA column; the cursor must be non-null and hold at least one row. use
       // closes it even on the return from inside the block.
       return App.app.contentResolver.query(contentUri, arrayOf(MediaStore.Video.Media.DATA), null, null, null).use {
            val column_index = it!!.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
            it.moveToFirst()
            return it.getString(column_index)
        }
    }

    fun getCameraPathForUri(contentUri: Uri): String? {
        val cursorCheck = App.app.getContentResolver().query(contentUri, null, null, null, null)
        // DISPLAY_NAME is appended to the fixed DCIM/Camera path, so the result matches the real
        // file only when the item lives in that folder. An empty name returns an empty string.
        val columnIndex = cursorCheck!!.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)
        cursorCheck.moveToFirst()
        val name = cursorCheck.getString(columnIndex)
        cursorCheck.close()
        var path = ""
        if (!TextUtils.isEmpty(name)) {
            path = getCameraDirPath() + name
        }
        return path
    }

    @Throws(FileNotFoundException::class)
    fun getUriFromImagePath(path: String?): Uri? {
        if (TextUtils.isEmpty(path))
            return null

        var imgUri: Uri? = null

        if (Build.VERSION.SDK_INT >= 24) {
            imgUri =
                MediaStore.Images.Media.insertImage(
                    App.app.getContentResolver(),
                    path,
                    null,
                    null
                )?.let { Uri.parse(it) }

        } else if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 26) {
            imgUri = Uri.parse("file://$path")

        } else if (Build.VERSION.SDK_INT >= 26) {
            imgUri = if (Build.VERSION.SDK_INT < 24)
                Uri.fromFile(File(path))
            else
                getFileUri(File(path))
        } else {
            imgUri = Uri.parse("file://$path")
        }
        return imgUri
    }

    private fun getFileUri(file: File): Uri {
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                // 通过反射关闭 file:// Uri 暴露检查
                StrictMode::class.java.getDeclaredMethod("disableDeathOnFileUriExposure").invoke(null)
            } catch (e: Exception) {
                Log.e("TAG", Log.getStackTraceString(e))
            }
        }
        return Uri.parse("file://" + file.getAbsolutePath())
    }


    /**
     * 计算n级目录下有多少个子文件
     *
     * @param dir
     * @return
     */
    fun countDirectoryEntries(dir: File): Long {
        val files = dir.listFiles()
        // Starts with the number of direct entries, then for each subdirectory adds that
        // subdirectory's own count and subtracts one for the directory itself, so only
        // non-directory entries are counted. A folder with one file and a subfolder holding two
        // files gives 2 + 2 - 1 = 3.
        var count: Long = files.size.toLong()

        for (f in files) {
            if (f.isDirectory) {
                count += countDirectoryEntries(f)
                count--
            }
        }
        return count
    }

    fun getCameraDirPath(): String {
        // Built by string joining with a trailing separator, so a display name can be appended
        // directly, as getCameraPathForUri does.
        return Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator
    }

    fun readFileBytes(filePath: String?, fileOffset: Int, readSize: Int): ByteArray? {
        if (filePath == null)
            return null

        val file = File(filePath)
        if (!file.exists())
            return null

        // A readSize of -1 means the whole file.
        val fileReadSize = if (readSize == -1) file.length().toInt() else readSize
        if (fileOffset < 0 || fileReadSize <= 0) {
            return null
        }
        // The range must lie inside the file. For a 100-byte file, offset 90 with size 20 ends at
        // 110 and returns null, while offset 80 with size 20 reads the last 20 bytes.
        if (fileOffset + fileReadSize > file.length().toInt()) {
            return null
        }
        var fileData: ByteArray? = null
        try {
            // 读取，创建数组保存内容
            val randomFile = RandomAccessFile(filePath, "r")
            fileData = ByteArray(fileReadSize)
            randomFile.seek(fileOffset.toLong())
            randomFile.readFully(fileData)
            randomFile.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return fileData
    }

    @Throws(IOException::class)
     fun copyFile(src: File, dst: File) {
        // The source stream is closed here by use; copyStreamToFile closes only the destination.
        FileInputStream(src).use { inStream -> copyStreamToFile(inStream, dst) }
    }

    /**
     * 方法说明 将输入的数据流写入文件
     *
     * @param src
     * @param dst     需要写入的文件
     * @return
     */
    @Throws(IOException::class)
     fun copyStreamToFile(src: InputStream, dst: File): Boolean {
        FileOutputStream(dst).use { fos ->
            // 设置缓冲区
            val buf = ByteArray(1024)
            // Opening the destination truncates it. The loop stops when read returns -1 at end of
            // stream, and also on a zero-byte read. Errors propagate as IOException, so true is
            // returned only when copying finishes.
            var len = src.read(buf)
            while (len > 0) {
                // 写出
                fos.write(buf, 0, len)
                len = src.read(buf)
            }
            return true
        }
    }

    /**
     * 底层复制文件
     *
     * @param beCopiedFile
     * @param pathToBecopied
     * @return
     */
    fun copyFileToPath(beCopiedFile: File?, pathToBecopied: String?): Boolean {
        if (beCopiedFile == null || pathToBecopied == null) {
            return false
        }
        (File(
            pathToBecopied
        )).run {
            // The target is deleted and recreated so it starts empty. A createNewFile failure is
            // only printed; opening the stream below then fails and returns false.
            if (exists()) {
                delete()
            }
            try {
                createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        var beCopiedChannel: FileChannel
        var targetChannel: FileChannel
        try {
            beCopiedChannel = (FileInputStream(beCopiedFile)).channel
            targetChannel = (FileOutputStream(pathToBecopied)).channel
            // transferTo is called once, from position 0 for the full source size.
            beCopiedChannel.transferTo(0, beCopiedChannel.size(), targetChannel)// 复制文件
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }

        // Close errors are printed but do not change the true result.
        try {
            beCopiedChannel.close()
            targetChannel.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return true
    }

}
