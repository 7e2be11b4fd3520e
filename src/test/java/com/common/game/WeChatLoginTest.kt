package com.common.game

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.base.AppManager
import com.base.channel.ChannelConfig
import com.base.channel.ChannelStore
import com.base.channel.PermissionCooldown
import com.common.game.ui.activity.MainActivity
import com.common.game.utils.LocalSettings
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.bridge.CocosBridgeHandle
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import java.time.Duration

/** The game's WeChat login (event 6): sign-in, the bind on the server, the token stored and the game told. */
@RunWith(RobolectricTestRunner::class)
class WeChatLoginTest {
    companion object {
        private const val BIND = "/cdhunt-account/api/user/login/weChat"
        private lateinit var server: StandInServer

        @JvmStatic @BeforeClass fun startServer() { server = StandInServer.start() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity

    /** An agreed user back in the game, signed out, with WeChat installed and signed in as the account given. */
    @Before
    fun openTheGame() {
        ChannelStore.setPrivacyAgreed(true)
        PermissionCooldown.recordPermissionTime("splash_permission")
        LocalSettings.putBoolean("isFirstInto", true)
        LocalSettings.putString("access_token", "")
        AppManager.accessToken = ""
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        await { gameFragment()?.isAdded == true }
        // The SDK start sets the app's WeChat id on a background thread.
        idle(300)
    }

    @After
    fun leave() {
        EventBus.getDefault().unregister(main)
        UMShareAPI.setSignedInAccount(SHARE_MEDIA.WEIXIN, null)
    }

    private fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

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

    /** The game asks for the login as its scripts do, and the answer comes back to it. */
    private fun login(untilTheGameIsTold: String) {
        val scripts = Cocos2dxJavascriptJavaBridge.getScripts().size
        CocosBridgeHandle.call("authWechat", "{}", "")
        await { Cocos2dxJavascriptJavaBridge.getScripts().drop(scripts).contains(untilTheGameIsTold) }
    }

    @Test
    fun signedInAccountIsBoundItsTokenStoredAndTheGameTold() {
        UMShareAPI.setSignedInAccount(SHARE_MEDIA.WEIXIN, mapOf(
            "uid" to "union-42", "openid" to "open-42", "name" to "小西瓜", "gender" to "女", "iconurl" to "http://img/42.png"))
        val binds = server.received(BIND).size
        login("bindWechatSuccess()")

        val token = StandInServer.weChatToken("union-42")
        assertEquals(token, LocalSettings.getString("access_token"))
        assertEquals(token, AppManager.accessToken)
        val sent = JSONObject(server.received(BIND)[binds].body)
        assertEquals("union-42", sent.getString("unionId"))
        assertEquals("open-42", sent.getString("appOpenid"))
        assertEquals("小西瓜", sent.getString("nickname"))
        assertEquals("女", sent.getString("gender"))
        assertEquals("http://img/42.png", sent.getString("avatarUrl"))
    }

    @Test
    fun withoutWeChatInstalledTheLoginStopsWithAPrompt() {
        shadowOf(app.packageManager).removePackage("com.tencent.mm")
        val binds = server.received(BIND).size
        val scripts = Cocos2dxJavascriptJavaBridge.getScripts().size
        CocosBridgeHandle.call("authWechat", "{}", "")
        idle(300)
        assertEquals(app.getString(R.string.toast_wechat_not_install), ShadowToast.getTextOfLatestToast())
        // The game is not told, and nothing is bound.
        assertEquals(scripts, Cocos2dxJavascriptJavaBridge.getScripts().size)
        assertEquals(binds, server.received(BIND).size)
    }

    @Test
    fun aCancelledOrFailedSignInTellsTheGameItFailed() {
        // No account signed in in WeChat: the user backs out of the sign-in.
        login("bindWechatFailed()")
        assertEquals(app.getString(R.string.toast_authorization_cancel), ShadowToast.getTextOfLatestToast())

        // The app's WeChat id is not set: the sign-in service answers an error.
        UMShareAPI.setSignedInAccount(SHARE_MEDIA.WEIXIN, mapOf("uid" to "union-7"))
        PlatformConfig.setWeixin(null, null)
        try {
            login("bindWechatFailed()")
        } finally {
            PlatformConfig.setWeixin(ChannelConfig.wechatAppId, ChannelConfig.wechatAppSecret)
        }
        assertEquals(app.getString(R.string.toast_authorization_fail), ShadowToast.getTextOfLatestToast())
        assertEquals("", LocalSettings.getString("access_token"))
    }

    @Test
    fun aBindTheServerRefusesShowsItsMessageAndStoresNoToken() {
        // Signed in, but the platform gave no uid: the server has no account to bind.
        UMShareAPI.setSignedInAccount(SHARE_MEDIA.WEIXIN, mapOf("openid" to "open-9", "name" to "无名"))
        login("bindWechatFailed()")
        assertEquals("", JSONObject(server.received(BIND).last().body).getString("unionId"))
        assertEquals("no unionId", ShadowToast.getTextOfLatestToast())
        assertEquals("", LocalSettings.getString("access_token"))
        assertEquals("", AppManager.accessToken)
    }
}
