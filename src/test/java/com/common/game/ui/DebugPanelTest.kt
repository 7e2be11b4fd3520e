package com.common.game.ui

import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import com.base.channel.ChannelStore
import com.base.util.DebugUtils
import com.base.util.DeviceInfo
import com.base.util.KvStorage
import com.common.game.R
import com.common.game.ui.activity.AdDebugActivity
import com.common.game.ui.activity.MainActivity
import com.common.game.ui.dialog.DMDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DebugPanelTest {
    /**
     * Unlike the other classes, each test gets a fresh server. The isEmpty and size 1 checks rely
     * on its empty lists.
     */
    private lateinit var server: StandInServer

    @Before fun setUp() { server = StandInServer.start() }

    @After fun tearDown() = server.stop()

    /**
     * Advances the looper before each check. Up to 300 passes of at least 10 ms sleep: at least 3
     * s of real time.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun longPressOpensThePanelAndItsDeviceIdIsReadBack() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.tv_debug_mode).performLongClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is DMDialog)
        // The "正式环境" box shows the stored flag DebugUtils reads (checked: debug mode off).
        val release = dialog.findViewById<CheckBox>(R.id.cb_debug_mode).isChecked
        // A checked box means debug mode is off, so the box shows the negated flag.
        assertEquals(!DebugUtils.isDebugModeEnabled, release)

        dialog.findViewById<EditText>(R.id.et_device_id).setText("debug-device-1")
        dialog.findViewById<EditText>(R.id.et_channel_id).setText("5980777")
        dialog.findViewById<Button>(R.id.btn_confirm).performClick()

        assertEquals("debug-device-1", DeviceInfo.getDeviceId(app))
        assertEquals("5980777", ChannelStore.getChannel())
        // The checkbox was left alone, so the stored flag is what it showed and the mode is kept.
        assertEquals(release, KvStorage.getBoolean("key_environment_mode"))
        assertEquals(!release, DebugUtils.isDebugModeEnabled)
    }

    @Test
    fun aTypedPositionLoadsAndShowsAndAnEmptyIdIsRefused() {
        val activity = Robolectric.buildActivity(AdDebugActivity::class.java).setup().get()
        val feed = activity.findViewById<FrameLayout>(R.id.feed_ad_container)

        // With the id field empty, the click must not request the position config.
        activity.findViewById<Button>(R.id.btn_feed_debug).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(server.received("/api/ad/position/config").isEmpty())

        activity.findViewById<EditText>(R.id.et_feed_id).setText("20010")
        activity.findViewById<Button>(R.id.btn_feed_debug).performClick()
        idleUntil { feed.childCount > 0 }
        // Exactly one config request: the one for the typed id.
        assertEquals(1, server.received("/api/ad/position/config").size)
        assertEquals(android.view.View.VISIBLE, feed.visibility)
    }
}
