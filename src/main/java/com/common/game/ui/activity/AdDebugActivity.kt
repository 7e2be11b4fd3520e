/*
 * Lets a tester type an ad position ID into one of three fields and load it through the SDK's
 * AdWorker as a splash, video or feed ad. Each kind has its own worker field and loading flag. A
 * click handler rejects an empty ID or a tap while a load is pending, destroys the previous
 * worker, builds a new one with a listener, and calls load. The listener clears the flag on load
 * or failure and calls show on the stored worker once loaded. The splash and feed listeners also
 * reveal their container before showing, and empty and hide it on close, skip or video end.
 */
package com.common.game.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.base.base.SimpleActivity
import com.blankj.utilcode.util.LogUtils
import com.common.game.R
import com.common.game.databinding.ActivityAdDebugBinding
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.xmiles.sceneadsdk.adcore.core.AdWorker
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams
import com.xmiles.sceneadsdk.adcore.core.bean.ErrorInfo
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest

/**
 * 广告调试入口
 */
class AdDebugActivity : SimpleActivity<ActivityAdDebugBinding>(R.layout.activity_ad_debug) {

    /**
     * Current worker for each ad kind; it is replaced on every accepted tap, and its predecessor
     * is destroyed first.
     */
    private var mSplashAdWorker: AdWorker? = null
    private var mFeedAdWorker: AdWorker? = null
    private var mVideoAdWorker: AdWorker? = null
    /**
     * Each flag is set to true right after load and cleared only in onAdLoaded or onAdFailed;
     * while it is true, taps for that kind return early.
     */
    private var mSplashAdLoading: Boolean = false
    private var mFeedAdLoading: Boolean = false
    private var mVideoAdLoading: Boolean = false

    /**
     * Each button reads its EditText at tap time, so the ID requested is whatever is typed when
     * the button is clicked.
     */
    override fun initView(savedInstanceState: Bundle?) {

        binding.btnSplashDebug.setOnClickListener {
            showSplashAd(binding.etSplashId.text.toString())
        }
        binding.btnVideoDebug.setOnClickListener {
            showVideoAd(binding.etVideoId.text.toString())
        }
        binding.btnFeedDebug.setOnClickListener {
            showFeedAd(binding.etFeedId.text.toString())
        }

    }

    @Suppress("UnsafeCast")
    private fun showSplashAd(position: String) {
        // An empty field does nothing, but whitespace-only text such as " " is not empty and is
        // sent as the position.
        if (TextUtils.isEmpty(position))
            return
        // A second tap before onAdLoaded or onAdFailed is dropped, so this method never destroys a
        // worker whose load is still pending.
        if (mSplashAdLoading)
            return
        // destroy is called on the previous worker, if there is one, before the field points at
        // a new worker.
        mSplashAdWorker?.destroy()

        val params = AdWorkerParams()
        // The container goes to the SDK through the params, and the listener later shows and hides
        // this same view.
        params.bannerContainer = binding.splashAdContainer as ViewGroup

        mSplashAdWorker = AdWorker(
            this,
            SceneAdRequest(position),
            params,
            object : SimpleAdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    LogUtils.e(TAG, "onAdLoaded")
                    // Old views are removed before show runs, so only the newest result stays in
                    // the container.
                    binding.splashAdContainer.removeAllViews()
                    binding.splashAdContainer.visibility = View.VISIBLE
                    mSplashAdWorker?.show(this@AdDebugActivity)//展示广告
                    // Clearing the flag here lets the next tap destroy this worker and start
                    // another, even while this ad is still on screen.
                    mSplashAdLoading = false
                }

                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    // A failed load only clears the flag, and the container's views and visibility
                    // are left unchanged.
                    mSplashAdLoading = false
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                }

                override fun onAdShowed() {
                    super.onAdShowed()
                    LogUtils.e(TAG, "onAdShowed")
                }

                override fun onAdShowFailed() {
                    super.onAdShowFailed()
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    super.onAdShowFailed(errorInfo)
                }

                // Close, skip and video-finish all call hideSplashAdContainer, so whichever fires
                // first empties and collapses the container, and later ones repeat the same steps
                // on an empty view.
                override fun onAdClosed() {
                    super.onAdClosed()
                    hideSplashAdContainer()
                }

                override fun onSkippedVideo() {
                    super.onSkippedVideo()
                    hideSplashAdContainer()
                }

                override fun onVideoFinish() {
                    super.onVideoFinish()
                    hideSplashAdContainer()
                }

                override fun onStimulateSuccess() {
                    super.onStimulateSuccess()
                }

                override fun onRewardFinish() {
                    super.onRewardFinish()
                }

                // GONE rather than INVISIBLE, so the emptied container takes no layout space.
                fun hideSplashAdContainer() {
                    binding.splashAdContainer.removeAllViews()
                    binding.splashAdContainer.visibility = View.GONE
                }
            },
        )
        // load runs only after the new worker is stored in the field, because onAdLoaded
        // reaches it through mSplashAdWorker.
        mSplashAdWorker?.load()
        // From here until a load or fail callback, showSplashAd returns early.
        mSplashAdLoading = true
    }



    /**
     * In the video flow no container is passed in the params and no view of this activity is
     * touched. Every callback but onSkippedVideo is logged with the position as a prefix.
     */
    private fun showVideoAd(position: String) {
        if (TextUtils.isEmpty(position))
            return
        if (mVideoAdLoading)
            return
        mVideoAdWorker?.destroy()
        mVideoAdWorker = AdWorker(
            this,
            SceneAdRequest(position),
            AdWorkerParams(),
            object : SimpleAdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    mVideoAdWorker?.show(this@AdDebugActivity)//展示广告
                    mVideoAdLoading = false
                    // For position 1001 this logs "1001:onAdLoaded", tying each line to the ID
                    // that was requested.
                    LogUtils.e(TAG, "$position:onAdLoaded")
                }

                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    mVideoAdLoading = false
                    LogUtils.e(TAG, "$position:onAdFailed:$msg")
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    LogUtils.e(TAG, "$position:onAdClicked")
                }

                override fun onAdShowed() {
                    super.onAdShowed()
                    LogUtils.e(TAG, "$position:onAdShowed")
                }

                override fun onAdShowFailed() {
                    super.onAdShowFailed()
                    LogUtils.e(TAG, "$position:onAdShowFailed")
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    super.onAdShowFailed(errorInfo)
                    // errorInfo may be null, in which case the safe call logs the message as
                    // "null".
                    LogUtils.e(TAG, "$position:onAdShowFailed:${errorInfo?.message}")
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    LogUtils.e(TAG, "$position:onAdClosed")
                }

                override fun onSkippedVideo() {
                    super.onSkippedVideo()
                }

                override fun onVideoFinish() {
                    super.onVideoFinish()
                    LogUtils.e(TAG, "$position:onVideoFinish")
                }

                override fun onStimulateSuccess() {
                    super.onStimulateSuccess()
                    LogUtils.e(TAG, "$position:onStimulateSuccess")
                }

                override fun onRewardFinish() {
                    super.onRewardFinish()
                    LogUtils.e(TAG, "$position:onRewardFinish")
                }
            },
        )
        mVideoAdWorker?.load()
        mVideoAdLoading = true
    }

    /**
     * This mirrors the splash flow but uses feedAdContainer and the feed flag. Here the params are
     * built before destroy is called on the old worker.
     */
    @Suppress("UnsafeCast")
    private fun showFeedAd(position: String) {
        if (TextUtils.isEmpty(position))
            return
        if (mFeedAdLoading)
            return

        val params = AdWorkerParams()
        params.bannerContainer = binding.feedAdContainer as ViewGroup
        mFeedAdWorker?.destroy()
        mFeedAdWorker = AdWorker(
            this,
            SceneAdRequest(position),
            params,
            object : SimpleAdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    LogUtils.e(TAG, "onAdLoaded")
                    binding.feedAdContainer.removeAllViews()
                    binding.feedAdContainer.visibility = View.VISIBLE
                    // As in the splash flow, the container is cleared and made visible before
                    // show, and the flag is dropped only after show returns.
                    mFeedAdWorker?.show(this@AdDebugActivity)//展示广告
                    mFeedAdLoading = false
                }

                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    mFeedAdLoading = false
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                }

                override fun onAdShowed() {
                    super.onAdShowed()
                    LogUtils.e(TAG, "onAdShowed")
                }

                override fun onAdShowFailed() {
                    super.onAdShowFailed()
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    super.onAdShowFailed(errorInfo)
                }

                // Any of the three end-of-ad callbacks collapses the feed container through
                // hideFeedAdContainer.
                override fun onAdClosed() {
                    super.onAdClosed()
                    hideFeedAdContainer()
                }

                override fun onSkippedVideo() {
                    super.onSkippedVideo()
                    hideFeedAdContainer()
                }

                override fun onVideoFinish() {
                    super.onVideoFinish()
                    hideFeedAdContainer()
                }

                override fun onStimulateSuccess() {
                    super.onStimulateSuccess()
                }

                override fun onRewardFinish() {
                    super.onRewardFinish()
                }

                fun hideFeedAdContainer() {
                    binding.feedAdContainer.removeAllViews()
                    binding.feedAdContainer.visibility = View.GONE
                }
            },
        )
        mFeedAdWorker?.load()
        mFeedAdLoading = true
    }

    companion object {
        /**
         * Shared tag for all LogUtils.e output from the three listeners.
         */
        const val TAG= "AdDebug"
    }

}
