/*
 * Shares images, files and web pages from an Activity to social platforms by two routes. The first
 * builds Umeng share media (UMImage or UMWeb) and sends it through ShareAction after
 * UMShareAPI.isInstall confirms the target platform. The second builds an explicit ACTION_SEND
 * intent for a fixed package and activity after a PackageManager lookup, and starts it in a
 * chooser for result. Public wrappers only pick the platform or target component and delegate to a
 * shared core method. When the target is missing, most paths show a short toast, while two hand
 * the case to a caller-supplied ShareFallbackListener; the object keeps no mutable state.
 */
package com.common.game.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Parcelable
import android.widget.Toast
import com.common.game.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import java.io.File
import java.io.FileNotFoundException

object ShareHelper {
    /**
     * MIME types set as the type of the explicit ACTION_SEND intents.
     */
    const val VIDEO_MIME_TYPE = "video/*"
    const val IMAGE_MIME_TYPE = "image/*"
    const val TEXT_MIME_TYPE = "text/plain"

    // 抖音相关静态字段
    const val DOUYIN_PACKAGE = "com.ss.android.ugc.aweme"
    const val DOUYIN_SHARE_ACTIVITY = "com.ss.android.ugc.aweme.share.SystemShareActivity"

    // 快手相关
    const val KUAISHOU_ROUTER_ACTIVITY = "com.yxcorp.gifshow.activity.UriRouterActivity"
    const val GIFMAKER_PACKAGE = "com.smile.gifmaker"

    const val WECHAT_PACKAGE = "com.tencent.mm"
    /**
     * Package and activity class pairs used as explicit intent components, so the share opens that
     * exact screen of the target app rather than any app accepting the MIME type.
     */
    const val WECHAT_IMAGE_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI"
    const val WECHAT_TIMELINE_ACTIVITY = "com.tencent.mm.ui.tools.ShareToTimeLineUI"
    const val QQ_PACKAGE = "com.tencent.mobileqq"
    const val QQ_JUMP_ACTIVITY = "com.tencent.mobileqq.activity.JumpActivity"
    const val WEIBO_PACKAGE = "com.sina.weibo"
    const val WEIBO_COMPOSER_ACTIVITY = "com.sina.weibo.composerinde.ComposerDispatchActivity"
    const val SHARE_REQUEST_CODE = 100  // 定义请求码

    /**
     * Lets a caller replace the default not-installed toast with its own handling; it is called
     * instead of sharing, never alongside it.
     */
    interface ShareFallbackListener {
        fun onAppNotInstalled()
    }

    /**
     * Sends the caller's UMImage unchanged, with no thumbnail set here, to WEIXIN_CIRCLE; when
     * isInstall reports the platform missing, unInstallListener is called and no toast is shown.
     */
    fun shareUMImageToCircle(
        activity: Activity,
        umShareAPI: UMShareAPI,
        umImage: UMImage,
        shareListener: UMShareListener,
        unInstallListener: ShareFallbackListener
    ) {
        if (umShareAPI.isInstall(
                activity,
                SHARE_MEDIA.WEIXIN_CIRCLE
            )
        ) {
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE) //传入平台
                .withMedia(umImage)
                .setCallback(shareListener)
                .share()
        } else {
            unInstallListener.onAppNotInstalled()
        }
    }

    /** 分享到微信朋友圈  */
    fun shareBitmapToCircle(
        activity: Activity,
        umShareAPI: UMShareAPI,
        imageFile: Bitmap,
        shareListener: UMShareListener,
        fallbackListener: ShareFallbackListener?
    ) {
        // Three-way outcome: an installed platform gets the share; otherwise a non-null
        // fallbackListener is called, and only when it is null does the toast appear.
        if (umShareAPI.isInstall(
                activity,
                SHARE_MEDIA.WEIXIN_CIRCLE
            )
        ) {
            val umImage = UMImage(activity, imageFile)
            // The image serves as its own thumbnail, so the share carries a preview built from the
            // same bitmap.
            umImage.setThumb(umImage) //缩略图
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE) //传入平台
                .withMedia(umImage)
                .setCallback(shareListener)
                .share()
        } else if (fallbackListener != null) {
            fallbackListener.onAppNotInstalled()
        } else {
            Toast.makeText(
                activity,
                R.string.toast_platform_not_install,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * 分享本地图片文件到指定平台
     */
    fun shareFile(
        activity: Activity,
        umShareAPI: UMShareAPI,
        platform: SHARE_MEDIA,
        file: File,
        listener: UMShareListener? = null
    ) {
        // The platform is the caller's choice; listener defaults to null, in which case the share
        // runs with no callback and its result isn't reported.
        if (umShareAPI.isInstall(activity, platform)) {
            val umImage = UMImage(activity, file)
            umImage.setThumb(umImage) //缩略图
            ShareAction(activity)
                .setPlatform(platform)
                .withText("")
                .withMedia(umImage)
                .setCallback(listener)
                .share()
        } else {
            Toast.makeText(
                activity,
                R.string.toast_platform_not_install,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * 分享网页
     *
     * @param activity    活动页面
     * @param shareListener 结果回调
     * @param mediaUrl    跳转的 url 路径
     * @param title       图文标题
     * @param imageUrl    图片链接
     * @param description 图文描述, 为空时使用空字符串
     */
    fun shareWebPage(
        activity: Activity,
        umShareAPI: UMShareAPI,
        platform: SHARE_MEDIA,
        mediaUrl: String,
        title: String,
        imageUrl: String,
        description: String?,
        shareListener: UMShareListener
    ) {
        // Turns a null description into an empty string before it reaches the UMWeb constructor,
        // so the page still shares with no description text.
        var description = description
        if (description == null) {
            description = ""
        }
        if (umShareAPI.isInstall(activity, platform)) {
            val web = UMWeb(mediaUrl, title, description, UMImage(activity, imageUrl))
            //title为h5的标题   decription为h5的内容   imgurl为icon
            ShareAction(activity)
                .setPlatform(platform) //传入平台
                .withMedia(web)
                .setCallback(shareListener)
                .share()
        } else {
            Toast.makeText(
                activity,
                R.string.toast_platform_not_install,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * 微信朋友圈分享本地图片
     */
    fun shareLocalPictureToCircle(
        context: Activity, localPicture: File,
        umShareAPI: UMShareAPI,
        mShareListener: UMShareListener
    ) {
        val image = UMImage(context, localPicture)
        image.setThumb(image) //缩略图
        // Unlike shareBitmapToCircle there is no fallback listener here, so a missing platform
        // always ends in the toast.
        if (umShareAPI.isInstall(context, SHARE_MEDIA.WEIXIN_CIRCLE)) {
            ShareAction(context)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(image)
                .setCallback(mShareListener).share()
        } else {
            Toast.makeText(
                context,
                R.string.toast_platform_not_install,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * 分享图片到微信
     */
    @Throws(FileNotFoundException::class)
    fun shareImageToWeChat(activity: Activity, filePath: String, shareTitle: String) {
        // Takes the explicit-intent route, not the share SDK; FileNotFoundException is declared
        // along the whole chain down to startImageShareIntent.
        shareImageToPackage(activity, filePath, shareTitle, WECHAT_PACKAGE, WECHAT_IMAGE_ACTIVITY)
    }

    /**
     * 分享链接到微信
     */
    fun shareWebToWeChat(
        activity: Activity,
        url: String,
        shareTitle: String,
        shareContent: String,
        shareImage: String
    ) {
        // Takes the SDK route; shareWebToPlatform gets its own UMShareAPI from the activity rather
        // than taking one.
        shareWebToPlatform(activity, SHARE_MEDIA.WEIXIN, url, shareTitle, shareContent, shareImage)
    }

    /**
     * 分享图片到微信朋友圈
     */
    @Throws(FileNotFoundException::class)
    fun shareImageToTimeline(activity: Activity, filePath: String, shareTitle: String) {
        shareImageToPackage(
            activity,
            filePath,
            shareTitle,
            WECHAT_PACKAGE,
            WECHAT_TIMELINE_ACTIVITY
        )
    }

    /**
     * 分享链接到朋友圈
     */
    fun shareWebToTimeline(
        activity: Activity,
        url: String,
        shareTitle: String,
        shareContent: String,
        shareImage: String
    ) {
        shareWebToPlatform(
            activity,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            url,
            shareTitle,
            shareContent,
            shareImage
        )
    }

    /**
     * 分享图片到QQ
     */
    @Throws(FileNotFoundException::class)
    fun shareImageToQQ(activity: Activity, filePath: String, shareTitle: String) {
        shareImageToPackage(activity, filePath, shareTitle, QQ_PACKAGE, QQ_JUMP_ACTIVITY)
    }

    /**
     * 分享图片到微博
     */
    @Throws(FileNotFoundException::class)
    fun shareImageToWeibo(activity: Activity, filePath: String, shareTitle: String) {
        shareImageToPackage(activity, filePath, shareTitle, WEIBO_PACKAGE, WEIBO_COMPOSER_ACTIVITY)
    }

    /**
     * 通用图片分享方法
     */
    @Throws(FileNotFoundException::class)
    private fun shareImageToPackage(
        activity: Activity,
        filePath: String,
        shareTitle: String,
        packageName: String,
        activityName: String
    ) {
        startImageShareIntent(
            activity,
            IMAGE_MIME_TYPE,
            filePath,
            shareTitle,
            packageName,
            activityName
        )
    }

    /**
     * 核心图片分享方法 (指定目标包名和Activity)
     */
    @Throws(FileNotFoundException::class)
    private fun startImageShareIntent(
        activity: Activity,
        mimeType: String,
        filePath: String,
        chooserTitle: String,
        packageName: String,
        activityName: String
    ) {
        // Checks the target package first; when it is absent, no intent is built and the toast is
        // shown instead.
        if (isAppInstalled(activity, packageName)) {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                // The URI grant flags let the receiving app open the URI placed in EXTRA_STREAM;
                // NEW_TASK starts it in its own task.
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                            or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                setPackage(packageName)
                type = mimeType
                // Setting both the package and an explicit component pins the intent to that one
                // activity of the target app.
                component = ComponentName(packageName, activityName)
                putExtra(
                    Intent.EXTRA_STREAM,
                    FileUtils.getUriFromImagePath(filePath) as Parcelable
                )
            }
            // Wrapped in a chooser titled with the caller's text; any result comes back to the
            // activity's onActivityResult with request code 1001.
            val chooser = Intent.createChooser(shareIntent, chooserTitle)
            activity.startActivityForResult(chooser, 1001)
        } else {
            Toast.makeText(
                activity,
                R.string.toast_platform_not_install,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * 核心文本分享方法 (指定目标包名和Activity)
     */
    private fun startTextShareIntent(
        activity: Activity,
        text: String,
        chooserTitle: String,
        packageName: String,
        activityName: String
    ) {
        // Same guard and explicit component as the image route, but the payload is plain text in
        // EXTRA_TEXT, so no URI permission flags are added.
        if (isAppInstalled(activity, packageName)) {
            val json = Intent(Intent.ACTION_SEND).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                setPackage(packageName)
                type = TEXT_MIME_TYPE
                component = ComponentName(packageName, activityName)
                putExtra(Intent.EXTRA_TEXT, text)
            }
            val chooser = Intent.createChooser(json, chooserTitle)
            activity.startActivityForResult(chooser, 1001)
        } else {
            Toast.makeText(
                activity,
                R.string.toast_platform_not_install,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * These wrappers over shareFileToPlatform differ only in the SHARE_MEDIA platform they pass.
     */
    fun shareFileToWeChat(activity: Activity, umShareAPI: UMShareAPI, filePath: String) {
        shareFileToPlatform(activity, umShareAPI, SHARE_MEDIA.WEIXIN, filePath)
    }

    fun shareFileToCircle(activity: Activity, umShareAPI: UMShareAPI, filePath: String) {
        shareFileToPlatform(activity, umShareAPI, SHARE_MEDIA.WEIXIN_CIRCLE, filePath)
    }

    fun shareFileToQQ(activity: Activity, umShareAPI: UMShareAPI, filePath: String) {
        shareFileToPlatform(activity, umShareAPI, SHARE_MEDIA.QQ, filePath)
    }

    fun shareFileToSina(activity: Activity, umShareAPI: UMShareAPI, filePath: String) {
        shareFileToPlatform(activity, umShareAPI, SHARE_MEDIA.SINA, filePath)
    }

    /**
     * 通用文件分享方法
     */
    fun shareFileToPlatform(
        activity: Activity,
        umShareAPI: UMShareAPI,
        platform: SHARE_MEDIA,
        localFilePath: String
    ) {
        // Shares a local file path as an image with empty text; no callback is attached, so
        // success, failure and cancel are not reported to the caller.
        val image = UMImage(activity, localFilePath)
        if (umShareAPI.isInstall(activity, platform)) {
            ShareAction(activity)
                .setPlatform(platform)
                .withText("")
                .withMedia(image)
                .share()
        } else {
            Toast.makeText(
                activity,
                R.string.toast_platform_not_install,
                Toast.LENGTH_SHORT
            ).show()
        }
    }


    /**
     * 通用网页分享方法
     */
    fun shareWebToPlatform(
        activity: Activity,
        platform: SHARE_MEDIA,
        url: String,
        shareTitle: String,
        shareContent: String,
        shareImage: String
    ) {
        // Gets UMShareAPI from the activity itself, so callers need not hold one; only an
        // installed platform gets the share, otherwise the toast shows.
        if (UMShareAPI.get(activity).isInstall(activity, platform)) {
            // Title, description and a thumbnail built from shareImage are set on the UMWeb before
            // sharing; no callback is attached.
            val web = UMWeb(url).apply {
                title = shareTitle
                setDescription(shareContent)
                setThumb(UMImage(activity, shareImage))
            }
            ShareAction(activity).setPlatform(platform).withMedia(web).share()
        } else {
            Toast.makeText(
                activity,
                R.string.toast_platform_not_install,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    // 检查应用是否安装
    private fun isAppInstalled(activity: Activity, packageName: String): Boolean {
        val packageInfo: PackageInfo?
        try {
            // getPackageInfo throws NameNotFoundException for a package that isn't installed,
            // which becomes false after its stack trace is printed.
            packageInfo = activity.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return false
        }
        return packageInfo != null
    }
}
