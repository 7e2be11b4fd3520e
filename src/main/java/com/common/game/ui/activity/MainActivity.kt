/*
 * Hosts the Cocos game inside a navigation fragment and puts a splash "start view" over it. It
 * also wires in ads, WeChat login and notification setup. Game requests arrive as EventBus
 * CocosEvent messages, and each is routed to a local handler. Replies go back to the game fragment
 * on the Cocos GL thread. Flags kept in MainViewModel (game loaded, start view finished, music
 * playing, paused) decide when music may resume and when the splash closes. The splash itself is
 * shown by showAd, which runs after channel data arrives, after needGoHome changes, or on a new
 * intent.
 */
package com.common.game.ui.activity

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.base.AppManager
import com.base.channel.ChannelActivity
import com.base.channel.ChannelStore
import com.base.util.ChannelCheck
import com.base.util.DateTimeUtils
import com.base.util.DisplayUtil
import com.blankj.utilcode.util.BarUtils
import com.common.daoliang.DLSdk
import com.common.game.App
import com.common.game.R
import com.common.game.common.AnalyticsTracker
import com.common.game.data.model.AuthResponse
import com.common.game.databinding.ActivityMainGameBinding
import com.common.game.ui.dialog.DMDialog
import com.common.game.ui.widget.StartView
import com.common.game.utils.LocalSettings
import com.common.game.vm.MainViewModel
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xmiles.sceneadsdk.adcore.core.AdWorker
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk
import com.xmiles.sceneadsdk.adcore.web.CommonWebViewActivity
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest
import com.xmiles.sceneadsdk.gdtcore.apk.GdtApkType
import com.xmiles.sceneadsdk.support.functions.FunctionEntrance
import org.cocos2dx.event.CocosEvent
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.lib.Cocos2dxHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiUrls

/**
 * Besides the lifecycle overrides, the class implements long clicks for the debug label and
 * receives the start view's finish, permission and ad callbacks.
 */
class MainActivity : ChannelActivity<ActivityMainGameBinding>(R.layout.activity_main_game),
    View.OnLongClickListener,
    StartView.StartViewCallback {

    /**
     * Only the most recent banner worker is held. Each loadBannerAd call replaces it, and its
     * listener reads this field to show the banner and measure its container.
     */
    private var mBannerAdWorker: AdWorker? = null

    /**
     * The delegate is kept separately from the property, but only the property is read in this
     * class.
     */
    private val viewModelDelegate = lazy {
        ViewModelProvider(this).get(MainViewModel::class.java)
    }
    private val viewModel by viewModelDelegate

    /**
     * Registers for EventBus before the content view exists, and onDestroy unregisters, so game
     * events sent while the activity is alive reach handleCocosEvent.
     */
    override fun beforeContentView() {
        EventBus.getDefault().register(this)
        overridePendingTransition(0, 0)
        hideVirtualButton()
        initDisplayCutout()
    }

    /**
     * Reads the launch flags, then sets up the observers that drive showAd and the outcome of
     * WeChat binding.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.tvDebugMode.setOnLongClickListener(this)

        Log.i(TAG_LAUNCH, "进入启动页")
        // Keeps the first-launch value as it was at start-up; showAd later writes false to storage
        // but still uses this saved copy.
        viewModel.isFistInto = LocalSettings.getBoolean("isFirstInto", true)
        viewModel.isJustShowStart = intent.getBooleanExtra("justShowStart", false)

        AnalyticsTracker.trackNewOneFunnel("启动页")
        AnalyticsTracker.trackCdUserBehavior("启动页")

        // A "justShowStart" launch only re-shows the splash as already resumed and skips creating
        // the notification channel.
        if (viewModel.isJustShowStart) {
            binding.svMainStart.setResumed(true)
        } else {
            notifyChannel()
        }

        // Any property change on needGoHome triggers showAd; the new value is not checked.
        viewModel.needGoHome.addOnPropertyChangedCallback(object :
            androidx.databinding.Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: androidx.databinding.Observable, propertyId: Int) {
                showAd()
            }
        })

        // Carries the result of postBindWeChat. Code 0 saves the token in memory and in storage,
        // then tells the game it succeeded.
        viewModel._bindWeChatLiveData.observe(this, Observer<AuthResponse?> {
            if (it != null && it.code == 0) {
                AppManager.accessToken = it.accessToken ?: ""
                LocalSettings.putString("access_token", it.accessToken ?: "")
                bindWechatSuccess()
                AnalyticsTracker.trackNewOneFunnel("微信登录成功")

            } else {
                // On failure the server message is shown if there is one, otherwise a generic
                // string; either way the game is told the binding failed.
                if (!TextUtils.isEmpty(it?.message)) {
                    toast(it!!.message!!)
                    bindWechatFailed()
                    AnalyticsTracker.trackNewOneFunnel("微信登录失败（${it.message}）")
                } else {
                    toast(getString(R.string.toast_authorization_fail))
                    bindWechatFailed()
                    AnalyticsTracker.trackNewOneFunnel("微信登录失败")
                }
            }
        })
    }

    /**
     * Re-running showAd here lets an existing instance show the splash again when it is brought
     * forward.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        viewModel.isJustShowStart = intent?.getBooleanExtra("justShowStart", false) ?: false
        showAd()


        // A value of -1 means the extra is absent, so a stored type is only overwritten when the
        // intent really carries one.
        if (intent != null && intent.getIntExtra("justActivityType", -1) != -1) {
            LocalSettings.putInt("justActivityType", intent.getIntExtra("justActivityType", -1))
        }
    }

    // Event codes are sent from the Cocos game side
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleCocosEvent(cocosEvent: CocosEvent?) {
        if (cocosEvent == null) {
            return
        }
        // The subscriber runs on the main thread, so the runOnUiThread blocks below run at once
        // rather than being queued.
        when (cocosEvent.what) {
            CocosEvent.WHAT_FINISH_LAUNCH -> {
                runOnUiThread {
                    Log.i(TAG_LAUNCH, "游戏准备就绪")
                    viewModel.isGameLoaded = true

                    setupDebugMode()

                    if (ChannelCheck.isNotInChannel()) {
                        SceneAdSdk.preLoadAd()
                    }

                    // If the game finishes loading while the splash is still up, music is paused.
                    // It resumes only once the splash is done and showAd has run.
                    if (!viewModel.isStartViewFinish) {
                        pauseGameMusic()
                    } else if (!viewModel.isGameMusicPlaying && viewModel.isReadyForFirstLoad) {
                        replayGameMusic()
                    }

                    AnalyticsTracker.trackIntoGame(
                        "成功进入游戏首页"
                    )
                }
            }

            CocosEvent.WHAT_AUTH_WECHAT -> {
                authWechat()
            }

            // keepAliveEnabled is only turned off after the game has loaded, and onResume turns it
            // back on, so the effect lasts until the next resume.
            CocosEvent.WHAT_DO_NOT_SHOW_START_AD_BACKGROUND -> {
                if (viewModel.isGameLoaded) {
                    App.app.keepAliveEnabled = false
                }
            }

            CocosEvent.WHAT_LOAD_BANNER_AD -> {
                runOnUiThread { loadBannerAd() }
            }
            CocosEvent.WHAT_BACK -> {
                runOnUiThread {
                    onBackPressed()
                }
            }
            CocosEvent.WHAT_SHOW_WITHDRAW_RULE -> {
                runOnUiThread {
                    startActivity(Intent(this, CommonWebViewActivity::class.java).apply {
                        putExtra("htmlUrl", ApiUrls.redChatRuleUrl)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                }
            }
            CocosEvent.WHAT_SHOW_USER_PROTOCOL -> {
                runOnUiThread { FunctionEntrance.launchAgreementPage(this) }
            }
            CocosEvent.WHAT_SHOW_PRIVACY_POLICY -> {
                runOnUiThread { FunctionEntrance.launchPolicyPage(this) }
            }
            CocosEvent.WHAT_CANCEL_ACCOUNT -> {
                runOnUiThread { SceneAdSdk.openLogoutPage(this) }
            }
            CocosEvent.WHAT_SHOW_RECOMMEND_DOWNLOAD -> {
                runOnUiThread { DLSdk.showRecommendDownloadDialog(this) }
            }
            // The event data must be a Double here; any other type makes the cast throw.
            CocosEvent.WHAT_VIDEO_ECPM_UPLOAD -> {
                val data = cocosEvent.data as Double
                viewModel.postUploadVideoAdEcpm(data)
            }
            CocosEvent.WHAT_SHOW_CUSTOMER_SERVICE -> {
                runOnUiThread { startActivity(Intent(this, CustomerServiceActivity::class.java)) }
            }
        }
    }

    private fun setupDebugMode() {
    }

    /**
     * Invoked by the start view or directly from showAd. The flags are set before replayGameMusic
     * can run, because that method checks isStartViewFinish.
     */
    override fun finishStartView() {
        AppManager.isStartViewClosed = true
        viewModel.isStartViewFinish = true
        // The 500 ms delay runs the replay after the splash teardown below; replayGameMusic checks
        // all its guards again when it runs.
        if (viewModel.isGameLoaded && !viewModel.isGameMusicPlaying) {
            binding.svMainStart.postDelayed({ replayGameMusic() }, 500)
        }
        // closeStart does nothing until the game has loaded, so a splash closed earlier is never
        // reported to the game.
        closeStart()
        binding.svMainStart.visibility = View.GONE
    }

    /**
     * Forwards the permission result to the start view as its resumed state.
     */
    override fun updatePermissionStatus(isGranted: Boolean) {
        binding.svMainStart.setResumed(isGranted)
    }

    override fun onAdLoaded() {
    }

    override fun onPause() {
        super.onPause()
        viewModel.isPaused = true
    }

    /**
     * Unregisters before the superclass teardown so no CocosEvent is delivered to an activity that
     * is being destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Clears the paused flag before any replay attempt, otherwise replayGameMusic would only set
     * needToReplayGameMusic again.
     */
    override fun onResume() {
        super.onResume()
        viewModel.isPaused = false
        if (viewModel.isGameLoaded) {
            App.app.keepAliveEnabled = true
        }

        // Hides the navigation bar again after 500 ms, once the resumed window has settled.
        binding.flBottomBanner.postDelayed({
            BarUtils.setNavBarVisibility(this, false)
        }, 500)

        // Plays music that was asked for while the activity was paused.
        if (viewModel.needToReplayGameMusic) {
            replayGameMusic()
        }

        hideVirtualButton()
    }

    /**
     * Passing results to UMShareAPI lets the WeChat authorization started in authWechat deliver
     * its callbacks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideVirtualButton()
        }
    }

    /**
     * The game fragment handles back first. Next comes the daily install prompt, which defers the
     * real exit to its callbacks. Only then is the default back behaviour used.
     */
    override fun onBackPressed() {
        val bindingFragment =
            getFragment(this as AppCompatActivity, AppActivity::class.java)

        if (bindingFragment != null && bindingFragment.isAdded) {
            if (bindingFragment.onBackPressed()) {
                return
            }
        }

        if (checkShowGdtInstallDialog()) {
            return
        }

        super.onBackPressed()
    }

    /**
     * Every finish path is routed through the daily prompt; when the prompt is shown, finishing
     * waits until one of its callbacks calls realFinish.
     */
    override fun finish() {
        if (checkShowGdtInstallDialog()) {
            return
        }

        super.finish()
    }

    /**
     * Calls the superclass finish directly, so finishing from the prompt callbacks skips the check
     * and does not show the prompt again.
     */
    private fun realFinish() {
        super.finish()
    }

    // Shows the GDT install prompt at most once a day before the activity really finishes
    private fun checkShowGdtInstallDialog(): Boolean {
        // Example: a stored time from yesterday, or none at all, shows the prompt and returns
        // true; a time from today returns false, and the activity finishes at once.
        if (!DateTimeUtils.isToday(LocalSettings.getLong("sp_show_gdt_install_dialog_time"))) {
            com.xmiles.sceneadsdk.gdtcore.apk.GdtInstallPrompt.show(object : com.xmiles.sceneadsdk.gdtcore.apk.GdtInstallPromptCallback {
                override fun onNotInstalled(type: GdtApkType.Type?) {
                    // With NO_APP no time is stored, so the prompt is tried again on the next
                    // finish attempt.
                    if (type != GdtApkType.Type.NO_APP) {
                        LocalSettings.putLong("sp_show_gdt_install_dialog_time", System.currentTimeMillis())
                    }
                    realFinish()
                }

                override fun onInstallChosen(type: GdtApkType.Type?) {
                    if (type != GdtApkType.Type.NO_APP) {
                        LocalSettings.putLong("sp_show_gdt_install_dialog_time", System.currentTimeMillis())
                    }
                    realFinish()
                }
            })
            // True tells the callers to stop, since finishing now depends on the prompt callback.
            return true
        }
        return false
    }

    /**
     * Exceptions from BarUtils are caught, since this runs from several lifecycle callbacks and
     * should not crash them.
     */
    private fun hideVirtualButton() {
        try {
            BarUtils.setNavBarVisibility(this, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On API 28 and above, content is laid out into the display cutout on the short edges.
     */
    private fun initDisplayCutout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
    }

    private fun notifyChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
    }

    /**
     * Creates channel "1000" only when it does not already exist; later launches find it and skip
     * creation. Failures are only printed.
     */
    private fun createNotificationChannel() {
        try {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val mChannel = notificationManager.getNotificationChannel("1000")
            if (mChannel == null) {
                val name = "西瓜碰一碰"
                val importance = NotificationManager.IMPORTANCE_HIGH
                @SuppressLint("WrongConstant") val notificationChannel = NotificationChannel(
                    "1000",
                    name, importance
                )
                notificationChannel.setShowBadge(true)
                notificationChannel.description = "西瓜碰一碰通知"
                notificationChannel.enableLights(true)
                notificationChannel.enableVibration(true)
                notificationChannel.setShowBadge(true)
                notificationChannel.lightColor = Color.GREEN
                notificationManager.createNotificationChannel(notificationChannel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Must not touch views after the activity starts finishing, since it can be triggered by
     * observers and new intents.
     */
    private fun showAd() {
        if (isFinishing || isDestroyed) {
            return
        }

        // Marks the splash as open again; finishStartView sets this back to true.
        AppManager.isStartViewClosed = false
        // The 100 ms delay lets a music replay already posted for the re-shown splash be paused
        // after it runs.
        if (viewModel.isJustShowStart) {
            binding.svMainStart.postDelayed({ pauseGameMusic() }, 100)
        }
        viewModel.isReadyForFirstLoad = true
        // Example: on a first launch, stored "isFirstInto" is still true, so the splash is skipped
        // and finishStartView runs directly. The flag is written false below, so later calls
        // attach the splash.
        if (ChannelCheck.isNotInChannel() && !LocalSettings.getBoolean("isFirstInto", true)) {
            binding.svMainStart.setFirstInto(viewModel.isFistInto)
            binding.svMainStart.visibility = View.VISIBLE
            binding.svMainStart.setFinishStartViewCallback(this)
            binding.svMainStart.attach(this)
        } else {
            finishStartView()
        }

        // Uses the value read at start-up, so the stored flag is cleared only on the run that
        // began as a first launch.
        if (viewModel.isFistInto) {
            LocalSettings.putBoolean("isFirstInto", false)
        }
    }

    private fun showMainGamePage() {
        findNavController(R.id.fragment_main).navigateUp()
    }

    /**
     * Called once channel data is known. Nature users go through postCommonFilter. Everyone else
     * has the channel flags forced off, auto start turned on, and the splash shown at once.
     */
    override fun getChannelAfter() {
        viewModel.postSetDeviceInfo()
        if (ChannelStore.isNatureUser()) {
            viewModel.postCommonFilter()
        } else {
            ChannelStore.natureFlag = false
            ChannelStore.natureEnabled = false
            ChannelStore.autoStart = true
            showAd()
        }
    }

    /**
     * The callback may arrive on another thread, so the work is moved to the UI thread.
     */
    override fun agreePrivacyAfter() {
        runOnUiThread { agreePrivacy() }
    }

    /**
     * Like the other game-notification helpers below, this finds the game fragment and calls it on
     * the GL thread. It does nothing if the fragment is missing or not yet added.
     */
    private fun bindWechatSuccess() {
        val bindingFragment =
            getFragment(this as AppCompatActivity, AppActivity::class.java)

        if (bindingFragment != null && bindingFragment.isAdded) {
            Cocos2dxHelper.runOnGLThread {
                bindingFragment.bindWechatSuccess()
            }
        }
    }

    private fun bindWechatFailed() {
        val bindingFragment =
            getFragment(this as AppCompatActivity, AppActivity::class.java)

        if (bindingFragment != null && bindingFragment.isAdded) {
            Cocos2dxHelper.runOnGLThread {
                bindingFragment.bindWechatFailed()
            }
        }
    }

    private fun agreePrivacy() {
        val bindingFragment =
            getFragment(this as AppCompatActivity, AppActivity::class.java)

        // Privacy consent is only passed on after the game reports it has loaded; earlier consent
        // is not queued for later.
        if (viewModel.isGameLoaded && bindingFragment != null && bindingFragment.isAdded) {
            Cocos2dxHelper.runOnGLThread {
                bindingFragment.agreePrivacy()
            }
        }
    }

    private fun closeBannerAd() {
        val bindingFragment =
            getFragment(this as AppCompatActivity, AppActivity::class.java)

        if (bindingFragment != null && bindingFragment.isAdded) {
            Cocos2dxHelper.runOnGLThread {
                bindingFragment.closeBannerAd()
            }
        }
    }

    /**
     * Guards in order: already playing, splash still up, game not loaded, then paused. A paused
     * call only records the request, and onResume carries it out.
     */
    private fun replayGameMusic() {
        if (viewModel.isGameMusicPlaying) {
            return
        }

        if (!viewModel.isStartViewFinish) {
            return
        }

        if (!viewModel.isGameLoaded) {
            return
        }

        if (viewModel.isPaused) {
            viewModel.needToReplayGameMusic = true
            return
        }

        val bindingFragment =
            getFragment(this as AppCompatActivity, AppActivity::class.java)

        if (bindingFragment != null && bindingFragment.isAdded) {
            Cocos2dxHelper.runOnGLThread {
                bindingFragment.replayGameMusic()
            }
            // The flags are set on the UI thread right away, before the GL thread runs the call. A
            // second replay is therefore blocked even while the first is still pending.
            viewModel.isGameMusicPlaying = true
            viewModel.needToReplayGameMusic = false
        }
    }

    /**
     * Only acts when music is marked playing; the flag clears only if the fragment was found.
     */
    private fun pauseGameMusic() {
        if (!viewModel.isGameMusicPlaying) {
            return
        }
        val bindingFragment =
            getFragment(this as AppCompatActivity, AppActivity::class.java)

        if (bindingFragment != null && bindingFragment.isAdded) {
            Cocos2dxHelper.runOnGLThread {
                bindingFragment.pauseGameMusic()
            }
            viewModel.isGameMusicPlaying = false
        }
    }

    /**
     * The loaded check is repeated inside the condition below; the early return already covers it.
     */
    private fun closeStart() {
        if (!viewModel.isGameLoaded) {
            return
        }

        val bindingFragment =
            getFragment(this as AppCompatActivity, AppActivity::class.java)

        if (viewModel.isGameLoaded && bindingFragment != null && bindingFragment.isAdded) {
            Cocos2dxHelper.runOnGLThread {
                bindingFragment.closeStart()
            }
        }
    }

    /**
     * Each outcome (not installed, error, cancel) logs a funnel step and tells the game it failed.
     * Only onComplete continues to the server binding, whose result arrives in
     * _bindWeChatLiveData.
     */
    private fun authWechat() {
        AnalyticsTracker.trackNewOneFunnel("点击【微信登录】")
        if (!UMShareAPI.get(applicationContext).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            toast(R.string.toast_wechat_not_install)
            AnalyticsTracker.trackNewOneFunnel("微信登录失败")
            return
        }
        UMShareAPI.get(applicationContext)
            .getPlatformInfo(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {

                override fun onStart(share_media: SHARE_MEDIA) {
                }

                override fun onComplete(
                    share_media: SHARE_MEDIA,
                    i: Int,
                    map: Map<String, String>
                ) {
                    // Missing profile fields become empty strings. Note that postBindWeChat takes
                    // name before openid, which is a different order from how they are read here.
                    val userId = map["uid"] ?: ""
                    val openId = map["openid"] ?: ""
                    val userName = map["name"] ?: ""
                    val userGender = map["gender"] ?: ""
                    val userImage = map["iconurl"] ?: ""
                    viewModel.postBindWeChat(userId, userName, openId, userGender, userImage)
                    // Removes the stored WeChat authorization once the profile has been handed to
                    // the view model.
                    UMShareAPI.get(applicationContext).deleteOauth(this@MainActivity, SHARE_MEDIA.WEIXIN, null)
                }

                override fun onError(
                    share_media: SHARE_MEDIA,
                    i: Int,
                    throwable: Throwable
                ) {
                    toast(getString(R.string.toast_authorization_fail))
                    bindWechatFailed()
                    AnalyticsTracker.trackNewOneFunnel("微信登录失败")
                }

                override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
                    AnalyticsTracker.trackNewOneFunnel("微信登录取消授权")
                    toast(R.string.toast_authorization_cancel)
                    bindWechatFailed()
                }
            })
    }

    /**
     * Shows the bottom container before loading so the SDK can lay out the banner inside it. The
     * banner is requested with position "20010".
     */
    private fun loadBannerAd() {
        binding.flBottomBanner.visibility = View.VISIBLE
        val params = AdWorkerParams()
        params.bannerContainer = binding.flBottomBanner
        mBannerAdWorker =
            AdWorker(
                this,
                SceneAdRequest("20010"),
                params,
                object : com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener() {
                    // Shows the banner as soon as it loads; no extra trigger is needed.
                    override fun onAdLoaded() {
                        mBannerAdWorker?.show(this@MainActivity)
                    }

                    // The measurement is posted so it runs after layout, when measuredHeight holds
                    // the real banner height.
                    override fun onAdShowed() {
                        var bannerContainer: ViewGroup? = null
                        mBannerAdWorker?.let {
                            bannerContainer = it.adWorkerParams?.bannerContainer
                        }
                        bannerContainer?.let {
                            it.post {
                                // Example: if the 55 dp limit resolves to 165 px, a 200 px banner
                                // is cut to 165 px and a 120 px banner keeps 120 px.
                                var height = it.measuredHeight
                                val maxBannerHeight: Int = DisplayUtil.getDimenPxFromDp(this@MainActivity, 55)
                                if (height > maxBannerHeight) {
                                    height = maxBannerHeight
                                }
                                val bannerAdLayoutParams = it.layoutParams
                                bannerAdLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                                bannerAdLayoutParams.height = height
                                it.layoutParams = bannerAdLayoutParams
                            }
                        }
                    }


                    override fun onAdFailed(msg: String?) {
                        Log.i("luckyMoney", "onAdFailed " + "20010" + " msg = " + msg)
                    }

                    // Tells the game the banner closed, then hides the container that loadBannerAd
                    // made visible.
                    override fun onAdClosed() {
                        closeBannerAd()
                        binding.flBottomBanner.visibility = View.GONE
                    }

                })

        mBannerAdWorker?.load()
    }

    companion object {
        private const val TAG_LAUNCH = "start_tag"

    }

    /**
     * Always returns true, so the long click is consumed and no normal click follows it.
     */
    override fun onLongClick(v: View?): Boolean {
        if (v?.id == R.id.tv_debug_mode) {
            DMDialog(
                this,
                {
                    SceneAdSdk.openDebugPage(this)

                },
                {
                    // The second dialog action disables the debug label, so it takes no further
                    // long clicks.
                    v.isEnabled = false

                },
            ).show()
        }

        return true
    }

    /**
     * Searches the NavHostFragment's current children and returns the first one that is an
     * instance of fClass, or null if there is none.
     */
    private fun <F : Fragment> getFragment(activity: AppCompatActivity, fClass: Class<F>): F? {
        val fragments: List<Fragment> = activity.supportFragmentManager.fragments
        // Requires the activity's first fragment to be the NavHostFragment; with no fragments or a
        // different first fragment, this line throws.
        val navHostFragment: NavHostFragment = fragments.first() as NavHostFragment
        val childFragments: List<Fragment> = navHostFragment.getChildFragmentManager().getFragments()
        for (fragment in childFragments) {
            if (fClass.isAssignableFrom(fragment.javaClass)) {
                return fragment as F
            }
        }
        return null
    }
}
