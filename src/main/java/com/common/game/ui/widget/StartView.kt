package com.common.game.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.xmiles.sceneadsdk.adcore.core.AdWorker
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest

/**
 * 启动页：开屏广告展示在此视图中，广告结束后回调 finishStartView
 */
class StartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface StartViewCallback {
        fun finishStartView()
        fun onAdLoaded()
    }

    private var resumed = false
    private var firstInto = false
    private var finished = false
    private var activity: Activity? = null
    private var callback: StartViewCallback? = null
    private var adWorker: AdWorker? = null

    /** The start may go on once the launch permissions are settled. */
    fun setResumed(resumed: Boolean) {
        this.resumed = resumed
        // Called with false, loadSplash returns at once.
        loadSplash()
    }

    fun setFirstInto(firstInto: Boolean) {
        this.firstInto = firstInto
    }

    fun setFinishStartViewCallback(callback: StartViewCallback) {
        this.callback = callback
    }

    /** Each attach is a new start: the last splash is dropped and a new one loads. */
    fun attach(activity: Activity) {
        this.activity = activity
        // The old worker is destroyed and cleared so loadSplash can start a new one.
        adWorker?.destroy()
        adWorker = null
        finished = false
        loadSplash()
    }

    /** Runs once both the activity is attached and the start is resumed; a first entry shows no splash. */
    private fun loadSplash() {
        val host = activity ?: return
        // A non-null adWorker allows one load per attach; finished blocks any load until the next
        // attach.
        if (!resumed || adWorker != null || finished) return
        // A first entry skips the splash and finishes at once.
        if (firstInto) {
            finish()
            return
        }
        val params = AdWorkerParams()
        // The splash is drawn inside this view.
        params.bannerContainer = this
        adWorker = AdWorker(host, SceneAdRequest(SPLASH_POSITION), params, object : SimpleAdListener() {
            override fun onAdLoaded() {
                callback?.onAdLoaded()
                // The ad is shown only once it has loaded, into the attached activity.
                adWorker?.show(host)
            }

            // Every way the splash can end goes through finish.
            override fun onAdFailed(msg: String?) = finish()

            override fun onAdShowFailed() = finish()

            override fun onAdClosed() = finish()

            override fun onSkippedVideo() = finish()

            override fun onVideoFinish() = finish()
        })
        adWorker?.load()
    }

    private fun finish() {
        // Several callbacks can end one splash, e.g. video finish then close; the flag lets
        // finishStartView run once.
        if (finished) return
        finished = true
        // adWorker stays non-null after destroy, which also keeps loadSplash from starting again
        // until attach.
        adWorker?.destroy()
        callback?.finishStartView()
    }

    companion object {
        /** 开屏广告位 */
        const val SPLASH_POSITION = "20001"
    }
}
