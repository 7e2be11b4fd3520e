package com.common.game.update

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.base.channel.ChannelConfig
import com.common.game.R
import com.common.game.ui.dialog.AppUpdateDialog
import com.liulishuo.okdownload.OkDownloadProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {

    companion object {
        private lateinit var server: StandInServer

        // Started before the App, whose NetEngine keeps the base URL it was made with.
        @JvmStatic @BeforeClass fun startServer() { server = StandInServer.start() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun check(): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
            .apply { setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }
        CoroutineScope(Dispatchers.IO).launch { AppUpdateManager.checkUpdate(activity) }
        return activity
    }


    @Test
    fun theCurrentVersionOpensNoDialog() {
        ChannelConfig.platformType = 1140
        check()
        idleUntil { server.received("/callshow-account/api/sys/app/update").isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNull(ShadowDialog.getLatestDialog())
        ChannelConfig.platformType = 1130
    }
}
