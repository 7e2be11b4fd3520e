package com.common.game

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.base.AppManager
import com.base.channel.ChannelStore
import com.base.channel.PermissionCooldown
import com.base.util.KvStorage
import com.common.game.ui.activity.MainActivity
import com.common.game.utils.LocalSettings
import org.cocos2dx.event.CocosEvent
import org.cocos2dx.javascript.AppActivity
import org.greenrobot.eventbus.EventBus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    companion object {
        private lateinit var server: StandInServer

        @JvmStatic @BeforeClass fun startServer() { server = StandInServer.start() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    /** The stores outlive a test in this process; each test starts as a new user. */
    @Before
    fun newUser() {
        ChannelStore.setPrivacyAgreed(false)
        LocalSettings.putBoolean("isFirstInto", true)
        KvStorage.remove("splash_permission")
    }

    /**
     * Runs for real wall-clock time, and each round moves the looper 100 ms, so looper time runs
     * well ahead of real time.
     */
    private fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** Runs the main looper in small steps until the condition holds. */
    private fun await(condition: () -> Boolean) {
        // Checks first, so a condition already true returns at once. It fails after 2000 rounds.
        repeat(2000) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }

    private fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()

    private fun clickAgreement(which: Int) {
        // The latest dialog must be the agreement's AlertDialog; the cast fails otherwise.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(which).performClick()
    }

    /** Answers each permission request the way the system would, until none is left. */
    private fun answerPermissions(activity: Activity, grant: Boolean): Int {
        var answered = 0
        var last: Any? = null
        while (true) {
            idle(100)
            // Stops when nothing was asked, or when the last request is the one already answered.
            val request = shadowOf(activity).lastRequestedPermission ?: return answered
            if (request === last) return answered
            last = request
            val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            // The shadow is granted too, so later permission checks see the grant.
            if (grant) shadowOf(app).grantPermissions(*request.requestedPermissions)
            // One result per requested permission, all the same.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
            answered++
        }
    }

    private fun gameFragment(activity: MainActivity): AppActivity? {
        // The first fragment is the navigation host; the game screen lives among its children.
        val host = activity.supportFragmentManager.fragments.first() as NavHostFragment
        return host.childFragmentManager.fragments.filterIsInstance<AppActivity>().firstOrNull()
    }

    @Test
    fun firstRunAgreesAsksActivatesAndOpensTheGameWithoutTheStartView() {
        val activity = launch().get()
        idle(300)
        clickAgreement(AlertDialog.BUTTON_POSITIVE)
        // A first run asks in two rounds, and both are granted.
        assertEquals(2, answerPermissions(activity, true))
        idle(1500)
        assertTrue(ChannelStore.isPrivacyAgreed())
        assertTrue(server.received("/commerce_attribution_service/api/sdk/deviceActivate").isNotEmpty())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.sv_main_start).visibility)
        assertTrue(AppManager.isStartViewClosed)
        assertNotNull(gameFragment(activity))
        val notifications = app.getSystemService(NotificationManager::class.java)
        // The start creates notification channel "1000".
        assertNotNull(notifications.getNotificationChannel("1000"))
        assertFalse(LocalSettings.getBoolean("isFirstInto", true))
    }

    @Test
    fun secondRunShowsTheStartViewUntilItsSplashEnds() {
        ChannelStore.setPrivacyAgreed(true)
        LocalSettings.putBoolean("isFirstInto", false)
        // A permission time recorded just now keeps the start within the cooldown, so nothing is
        // requested.
        PermissionCooldown.recordPermissionTime("splash_permission")
        val controller = launch()
        val activity = controller.get()
        val startView = activity.findViewById<ViewGroup>(R.id.sv_main_start)
        // The splash shows in the start view, which closes when the splash ends.
        await { startView.visibility == View.VISIBLE && startView.childCount > 0 }
        assertFalse(AppManager.isStartViewClosed)
        await { startView.visibility == View.GONE }
        assertTrue(AppManager.isStartViewClosed)
        // Agreed before and asked within a day: neither the agreement nor the permissions came up.
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(activity).lastRequestedPermission)
        // Each return to the foreground shows the start view again until its splash ends.
        repeat(2) {
            // Each new intent with justShowStart must reopen the start view and close it again.
            // Two rounds show this repeats.
            controller.newIntent(Intent(app, MainActivity::class.java).putExtra("justShowStart", true))
            assertFalse(AppManager.isStartViewClosed)
            await { startView.visibility == View.GONE && AppManager.isStartViewClosed }
        }
    }

    @Test
    fun theGameAsksForTheBottomBannerAndItShowsAtTheBottom() {
        ChannelStore.setPrivacyAgreed(true)
        PermissionCooldown.recordPermissionTime("splash_permission")
        val activity = launch().get()
        await { AppManager.isStartViewClosed }
        // The game asks for the banner through EventBus.
        EventBus.getDefault().post(CocosEvent(CocosEvent.WHAT_LOAD_BANNER_AD))
        val banner = activity.findViewById<ViewGroup>(R.id.fl_bottom_banner)
        await { banner.visibility == View.VISIBLE && banner.childCount > 0 }
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.layoutParams.width)
    }

    @Test
    fun aDestroyedScreenNoLongerHandlesGameEvents() {
        ChannelStore.setPrivacyAgreed(true)
        PermissionCooldown.recordPermissionTime("splash_permission")
        val closed = launch()
        assertTrue(EventBus.getDefault().isRegistered(closed.get()))
        closed.pause().stop().destroy()
        // Destroying the screen must unregister it from the process-wide bus.
        assertFalse(EventBus.getDefault().isRegistered(closed.get()))
    }

    @Test
    fun onlyANatureUserAsksForTheCommonFilter() {
        val deviceInfo = "/callshow-account/api/user/middleGround/setDeviceInfo"
        val filter = "/callshow-account/api/feature/shieldConfig"
        ChannelStore.setPrivacyAgreed(true)
        PermissionCooldown.recordPermissionTime("splash_permission")
        try {
            for (nature in listOf(false, true)) {
                // The server is shared, so counts are taken before each launch and compared after
                // it.
                server.answerNature(nature)
                val infos = server.received(deviceInfo).size
                val filters = server.received(filter).size
                launch()
                // The device info goes first on both branches; a common filter follows only for a nature user.
                await { server.received(deviceInfo).size > infos }
                idle(500)
                assertEquals(nature, ChannelStore.isNatureUser())
                assertEquals(if (nature) filters + 1 else filters, server.received(filter).size)
            }
            // The filter's answer sets the flags (shield_config.json: advertShield false, storeCheckHide true).
            await { ChannelStore.natureEnabled }
            assertFalse(ChannelStore.natureFlag)
            // A channel without a shield config gets no data: the start goes on with the nature defaults.
            KvStorage.putString("key_channel_id", "5980999")
            launch()
            await { ChannelStore.natureFlag }
        } finally {
            // Restores the server's answer and the channel so later tests start from defaults.
            server.answerNature(null)
            KvStorage.remove("key_channel_id")
        }
    }

    @Test
    fun aRefusedAgreementStopsTheLaunch() {
        // Counted beforehand, as the server keeps earlier tests' requests; a refusal must add
        // none.
        val activations = server.received("/commerce_attribution_service/api/sdk/deviceActivate").size
        val activity = launch().get()
        idle(300)
        clickAgreement(AlertDialog.BUTTON_NEGATIVE)
        idle(500)
        assertFalse(ChannelStore.isPrivacyAgreed())
        // A refused agreement asks for no permission.
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertEquals(activations, server.received("/commerce_attribution_service/api/sdk/deviceActivate").size)
    }
}
