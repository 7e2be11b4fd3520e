package com.common.game

import android.app.Activity
import android.os.Looper
import com.base.AppManager
import com.base.channel.ChannelConfig
import com.base.channel.ChannelStore
import com.common.game.ui.activity.MainActivity
import com.common.game.utils.LocalSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun appStartsFromTheManifestAndKeepsItsFirstOpenTime() {
        assertSame(app, App.app)
        assertSame(app, AppManager.app)
        assertEquals(MainActivity::class.java, ChannelConfig.activityClass)
        assertEquals(1130, ChannelConfig.versionCode)
        assertEquals("1.1.3", ChannelConfig.versionName)
        // The first-open time is written on the first start only.
        val firstOpen = LocalSettings.getFirstDayUserTime()
        assertTrue(firstOpen > 0)
        // The 5 ms pause makes a rewrite on the second onCreate yield a different time.
        Thread.sleep(5)
        app.onCreate()
        assertEquals(firstOpen, LocalSettings.getFirstDayUserTime())
    }

    /** The lifecycle bookkeeping runs off the main thread; this lets it and the main looper catch up. */
    private fun settle(mainMillis: Long = 0) {
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(mainMillis))
    }

    @Test
    fun backInTheForegroundAfterFiveSecondsReopensTheStartScreen() {
        // Both lifecycle tests run with this flag off.
        ChannelStore.natureFlag = false
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        settle()
        controller.pause().stop()
        // Five seconds of looper time in the background reach the reopen threshold.
        settle(5_000)
        controller.start().resume()
        settle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        // The flag asks MainActivity to show only the start view.
        assertTrue(intent.getBooleanExtra("justShowStart", false))
    }

    @Test
    fun aQuickReturnReopensNothing() {
        ChannelStore.natureFlag = false
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        settle()
        controller.pause().stop()
        // One second stays under the threshold. The 5 s after the return shows nothing is
        // scheduled late.
        settle(1_000)
        controller.start().resume()
        settle(5_000)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
