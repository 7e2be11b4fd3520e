/*
 * Receives the result of a profile fetch and turns it into either a SocialInfo or a retry. On
 * success the SDK's data map is read by fixed keys. On error, onError calls
 * SocialLoginHelper.fetchPlatformInfo again with one fewer retry, so the chain ends once the count
 * reaches 0.
 */
package com.common.game.common

import android.app.Activity
import unnamed.ThreadUtils
import com.common.game.data.model.SocialInfo
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

class RetryingAuthListener(
    private val callback: SocialLoginHelper.SocialCallback?,
    private val retryCount: Int,
    private val activity: Activity,
    private val media: SHARE_MEDIA
) : UMAuthListener {

    override fun onStart(platform: SHARE_MEDIA?) {}

    override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
        // Every missing key becomes an empty string, so a SocialInfo is built even from a null
        // map.
        val uid = data?.get("unionid") ?: ""
        val openId = data?.get("openid") ?: ""
        val nickName = data?.get("name") ?: ""
        val gender = data?.get("gender") ?: ""
        val iconUrl = data?.get("iconurl") ?: ""
        val country = data?.get("country") ?: ""
        val province = data?.get("province") ?: ""
        val city = data?.get("city") ?: ""
        callback?.onSuccess(
            SocialInfo(uid, openId, nickName, gender, iconUrl, country, province, city)
        )
    }

    override fun onError(platform: SHARE_MEDIA?, action: Int, error: Throwable?) {
        // Starting from login's 4, fetches run with counts 4, 3, 2, 1 and 0, which makes five
        // attempts; an error at 0 reports failure. Each retry is scheduled with a 250 ms delay.
        if (retryCount > 0) {
            ThreadUtils.postToMainDelayed({
                SocialLoginHelper.fetchPlatformInfo(activity, media, retryCount - 1, callback)
            }, 250L)
        } else {
            callback?.onFailure("授权失败")
        }
    }

    /**
     * Cancellation is never retried.
     */
    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
        callback?.onFailure("取消授权")
    }
}
