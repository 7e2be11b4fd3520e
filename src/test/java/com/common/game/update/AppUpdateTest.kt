package com.common.game.update

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import androidx.core.content.FileProvider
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
import org.robolectric.shadows.ShadowEnvironment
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

    /**
     * Polls at most 500 times: each round moves the main looper's clock on 20 ms, then sleeps 10
     * ms so work on other threads can post back. Fails after about 10 s of looper time.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * The activity is built but never created. checkUpdate runs on an IO thread, so callers must
     * idle the main looper before its dialog can appear.
     */
    private fun check(): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
            .apply { setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }
        CoroutineScope(Dispatchers.IO).launch { AppUpdateManager.checkUpdate(activity) }
        return activity
    }

    @Test
    fun aNewerVersionIsOfferedDownloadedAndInstalled() {
        // On a device OkDownload's provider (from its manifest) gives it the context at start;
        // Robolectric starts no providers by itself.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        // On a device the public Downloads folder lies in the external storage root (FileProvider's
        // external-path); Robolectric gives the two separate folders.
        ShadowEnvironment.setExternalStorageDirectory(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath())
        // FileProvider keeps each authority's folders for the whole process: an earlier test's are not this one's.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // This code is below the one the server offers as 1.1.4. The other test shows that 1140
        // opens no dialog.
        ChannelConfig.versionCode = 1130
        check()
        idleUntil { ShadowDialog.getLatestDialog() is AppUpdateDialog }
        val dialog = ShadowDialog.getLatestDialog() as AppUpdateDialog
        assertEquals("1.1.4", dialog.findViewById<TextView>(R.id.tv_app_version_name)!!.text.toString())

        dialog.findViewById<TextView>(R.id.btn_update)!!.performClick()
        // The click starts AppUpdateService instead of downloading in place. This intent is passed
        // to buildService below, so its extras are the ones the service sees.
        val start = shadowOf(app).nextStartedService
        assertEquals(AppUpdateService::class.java.name, start.component!!.className)
        assertTrue(start.getStringExtra(AppUpdateManager.EXTRA_DOWNLOAD_URL)!!.endsWith("/apk/game-1.1.4.apk"))

        // Robolectric's disks report no free space by default; OkDownload checks it before writing.
        val dir = java.io.File(start.getStringExtra(AppUpdateManager.EXTRA_FILE_PATH)!!).parentFile!!
        // Both the folder and the target file are registered, so the free-space check finds 1000
        // blocks whichever of the two paths it asks about.
        ShadowStatFs.registerStats(dir, 1000, 1000, 1000)
        ShadowStatFs.registerStats(java.io.File(dir, "game-1.1.4.apk"), 1000, 1000, 1000)
        // The service downloads from the server, broadcasts the progress and opens the installer.
        Robolectric.buildService(AppUpdateService::class.java, start).create().startCommand(0, 1)
        var installer: Intent? = null
        // nextStartedActivity takes the intent off the queue, so it is kept in installer for the
        // assertions that follow.
        idleUntil { installer = shadowOf(app).nextStartedActivity; installer != null }
        assertEquals(Intent.ACTION_VIEW, installer!!.action)
        assertEquals("application/vnd.android.package-archive", installer!!.type)
        // The installer gets a content URI from the app's FileProvider, not a file path.
        assertEquals("com.common.game.fileprovider", installer!!.data!!.authority)
        // The dialog relabels its button only after the download's completion reaches it, which
        // can come after the installer starts.
        idleUntil { dialog.findViewById<TextView>(R.id.btn_update)!!.text.toString() == "立即安装" }
    }

    @Test
    fun theCurrentVersionOpensNoDialog() {
        ChannelConfig.versionCode = 1140
        check()
        // Waits until the request has reached the server, then idles 500 ms more so a dialog
        // posted from the answer would have appeared.
        idleUntil { server.received("/callshow-account/api/sys/app/update").isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNull(ShadowDialog.getLatestDialog())
        // ChannelConfig outlives the test: put back the lower code.
        ChannelConfig.versionCode = 1130
    }
}
