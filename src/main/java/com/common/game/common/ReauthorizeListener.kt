/*
 * Handles the result of the explicit authorization that SocialLoginHelper starts when the platform
 * handler is not yet authorized. Success ignores the returned data and moves on to
 * fetchPlatformInfo with the retry budget unchanged. Errors and cancellation go straight to the
 * callback with no retry; only profile fetch errors are retried.
 */
package com.common.game.common

import android.app.Activity
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

class ReauthorizeListener(
    private val activity: Activity,
    private val media: SHARE_MEDIA,
    private val retryCount: Int,
    private val callback: SocialLoginHelper.SocialCallback?
) : UMAuthListener {

    override fun onStart(platform: SHARE_MEDIA?) {}

    override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
        SocialLoginHelper.fetchPlatformInfo(activity, media, retryCount, callback)
    }

    override fun onError(platform: SHARE_MEDIA?, action: Int, error: Throwable?) {
        callback?.onFailure("授权失败")
    }

    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
        callback?.onFailure("取消授权")
    }
}
