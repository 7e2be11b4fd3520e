package com.common.game

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.blankj.utilcode.util.SPUtils
import com.base.channel.ChannelStore
import com.base.channel.PermissionCooldown
import com.common.game.ui.activity.CustomerServiceActivity
import com.common.game.ui.activity.MainActivity
import com.common.game.utils.LocalSettings
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk
import com.xmiles.sceneadsdk.adcore.web.CommonWebViewActivity
import com.xmiles.sceneadsdk.statistics.third_party.ThirdPartyStatistics
import org.cocos2dx.event.CocosEvent
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.bridge.CocosBridgeHandle
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import unnamed.ApiUrls
import java.time.Duration

/** The game's customer service (event 11), its web pages (23, 19, 18, 17) and its video eCPM upload (25). */
@RunWith(RobolectricTestRunner::class)
class WebPagesAndFeedbackTest {
    companion object {
        /**
         * Paths the server records requests under. Each test counts the existing requests first,
         * because one server serves the whole class.
         */
        private const val FEEDBACK = "/callshow-account/api/user/feedback"
        private const val AD_STAT = "/cdhunt-account/api/watchAdVideo/adStat"
        private lateinit var server: StandInServer

        @JvmStatic @BeforeClass fun startServer() { server = StandInServer.start() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity

    /** An agreed user in the game. */
    @Before
    fun openTheGame() {
        ChannelStore.setPrivacyAgreed(true)
        PermissionCooldown.recordPermissionTime("splash_permission")
        LocalSettings.putBoolean("isFirstInto", true)
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        await { gameFragment()?.isAdded == true }
        // nextStartedActivity removes each intent it returns. The loop empties the queue, so
        // gameOpens sees only the screen the bridge call opened.
        while (shadowOf(main).nextStartedActivity != null) {
            // screens the start itself opened
        }
    }

    @After
    fun leave() = EventBus.getDefault().unregister(main)

    private fun await(condition: () -> Boolean) {
        repeat(1000) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }

    private fun gameFragment(): AppActivity? {
        val host = main.supportFragmentManager.fragments.firstOrNull() as? NavHostFragment ?: return null
        return host.childFragmentManager.fragments.filterIsInstance<AppActivity>().firstOrNull()
    }

    /** The game calls the bridge method; the screen MainActivity opens for it. */
    private fun gameOpens(method: String): Intent {
        CocosBridgeHandle.call(method, "{}", "")
        // Runs the posted tasks so the start has happened. If nothing was started, the result is
        // null and the caller fails on its component.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(main).nextStartedActivity
    }

    private fun customerService(): CustomerServiceActivity {
        val intent = gameOpens("showCustomerService")
        assertEquals(CustomerServiceActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(CustomerServiceActivity::class.java, intent).setup().get()
    }

    private fun CustomerServiceActivity.submit(content: String, contact: String) {
        findViewById<EditText>(R.id.et_content).setText(content)
        findViewById<EditText>(R.id.et_contact).setText(contact)
        findViewById<android.view.View>(R.id.tv_commit).performClick()
    }

    @Test
    fun feedbackIsSentAndTheScreenCloses() {
        val sent = server.received(FEEDBACK).size
        val screen = customerService()
        screen.submit("广告太多了", "13800000000")
        // The screen closes only after the server has answered.
        await { screen.isFinishing }
        // [sent] is the first feedback request of this test.
        val body = JSONObject(server.received(FEEDBACK)[sent].body)
        assertEquals("广告太多了", body.getString("content"))
        assertEquals("13800000000", body.getString("contact"))
        assertEquals("提交成功，谢谢您的反馈", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun feedbackWithoutContentOrContactIsRefused() {
        val sent = server.received(FEEDBACK).size
        val screen = customerService()
        screen.submit("", "")
        // Content is checked before contact, so an empty form gets the content refusal first.
        assertEquals("请先填写您的问题", ShadowToast.getTextOfLatestToast())
        screen.submit("广告太多了", "")
        assertEquals("请填写您的联系方式", ShadowToast.getTextOfLatestToast())
        // The contact field's hint asks for what the refusal asks.
        assertEquals(ShadowToast.getTextOfLatestToast(), screen.findViewById<EditText>(R.id.et_contact).hint.toString())
        // 300 ms of looper time to show that no request follows and the screen stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(screen.isFinishing)
        assertEquals(sent, server.received(FEEDBACK).size)
    }

    @Test
    fun eachPageOpensOnItsUrl() {
        val pages = server.url() + "/scenead_frontend_service/common/"
        val prdid = SceneAdSdk.getPrdid()
        // Enabled first, so the check after the loop shows the logout page turned it off.
        SceneAdSdk.lockScreen().setEnable(true)
        // linkedMapOf keeps this order, so cancelAccount opens last, just before the lock-screen
        // check.
        val expected = linkedMapOf(
            "showWithdrawRule" to ApiUrls.redChatRuleUrl,
            "showUserProtocol" to pages + "agreement.html?prdid=" + prdid,
            "showPrivacyPolicy" to pages + "policy.html?prdid=" + prdid,
            "cancelAccount" to pages + "logout.html",
        )
        for ((method, url) in expected) {
            val intent = gameOpens(method)
            // The method name is the assert message, so a failure names the page.
            assertEquals(method, CommonWebViewActivity::class.java.name, intent.component!!.className)
            val page = Robolectric.buildActivity(CommonWebViewActivity::class.java, intent).setup().get()
            // The WebView is the first child of the content view.
            val web = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
            assertEquals(method, url, shadowOf(web).lastLoadedUrl)
        }
        // Before the logout page the app's hint turned the lock screen off.
        assertFalse(SceneAdSdk.lockScreen().isEnable)
    }

    @Test
    fun aVideoAdsEcpmIsPosted() {
        val sent = server.received(AD_STAT).size
        // The game's reward video closed with this eCPM (VideoAdSupport posts it).
        EventBus.getDefault().post(CocosEvent(CocosEvent.WHAT_VIDEO_ECPM_UPLOAD, 37.5))
        await { server.received(AD_STAT).size > sent }
        val body = JSONObject(server.received(AD_STAT)[sent].body)
        // A delta of 0.0 asks for the exact value. 37.5 is exact in a double.
        assertEquals(37.5, body.getDouble("ecpm"), 0.0)
        assertEquals(1, body.getInt("type"))
    }

    @Test
    fun anAdShowsEcpmIsReportedAfterTheFirstDay() {
        val path = "/callshow-account/api/user/stat/ECPM"
        // 2 * 24 * 3600_000 = 172,800,000 ms, so the first open was two days ago, past the first
        // day.
        SPUtils.getInstance().put("firstOpenAppTime", System.currentTimeMillis() - 2 * 24 * 3600_000L)
        val sent = server.received(path).size
        val show = JSONObject().put("adpos_id", "20010").put("ad_type", 6).put("ad_ecpm_number", 12.5)
        ThirdPartyStatistics.getInstance().execUpload(app, "Mustang_ad_impression", show)
        await { server.received(path).size > sent }
        val body = JSONObject(server.received(path)[sent].body)
        assertEquals(12.5, body.getDouble("ecpm"), 0.0)
        assertEquals(6, body.getInt("type"))
        assertTrue(body.has("phead"))
    }
}
