/*
 * Starts a social login and reports either a SocialInfo or a failure message through
 * SocialCallback. login hands off to authorizeAndFetch, which either authorizes first via
 * ReauthorizeListener or fetches the profile at once. Every fetch uses a RetryingAuthListener,
 * which may call fetchPlatformInfo again.
 */
package com.common.game.common

import android.app.Activity
import com.common.game.data.model.SocialInfo
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

object SocialLoginHelper {

    interface SocialCallback {
        fun onSuccess(info: SocialInfo)
        fun onFailure(message: String)
    }

    // Authorizes if needed, then fetches the profile with up to 4 retries on error
    fun login(activity: Activity, socialType: SHARE_MEDIA, callback: SocialCallback?) {
        authorizeAndFetch(activity, socialType, 4, callback)
    }

    private fun authorizeAndFetch(activity: Activity, socialType: SHARE_MEDIA, retryCount: Int, callback: SocialCallback?) {
        val handler = UMShareAPI.get(activity).getHandler(socialType)
        // An unauthorized handler must be authorized first; the fetch then happens in
        // ReauthorizeListener.onComplete.
        if (!handler.isAuthorize()) {
            handler.authorize(ReauthorizeListener(activity, socialType, retryCount, callback))
        } else {
            fetchPlatformInfo(activity, socialType, retryCount, callback)
        }
    }

    /**
     * Internal so both listeners can call it; each call builds a new listener carrying the current
     * retry count.
     */
    internal fun fetchPlatformInfo(activity: Activity, socialType: SHARE_MEDIA, retryCount: Int, callback: SocialCallback?) {
        val listener: UMAuthListener = RetryingAuthListener(callback, retryCount, activity, socialType)
        UMShareAPI.get(activity).getPlatformInfo(activity, socialType, listener)
    }
}
