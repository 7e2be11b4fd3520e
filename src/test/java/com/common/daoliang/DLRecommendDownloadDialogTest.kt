package com.common.daoliang

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.daoliang.utils.DLDownloadAppManager
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.io.File
import java.net.URL
import java.time.Duration

/**
 * Drives the recommend dialog against a local server that answers by product id and serves the
 * APKs.
 */
@RunWith(RobolectricTestRunner::class)
class DLRecommendDownloadDialogTest {

    companion object {
        private lateinit var server: StandInServer

        // One server for the class: DLRetrofitHelper keeps the Retrofit made for the first base URL.
        @JvmStatic @BeforeClass fun startServer() { server = StandInServer.start() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity
    private var dialog: Dialog? = null

    @Before
    fun setUp() {
        // Each test has a new Application; the manager singleton must register its receivers on it.
        DLDownloadAppManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // Granted up front so neither the download nor the install path stops at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        // The default EventBus is process-wide; a dialog left registered would keep receiving
        // events in later tests.
        dialog?.let { if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it) }
    }

    private fun open(prdId: String): Dialog {
        // App's start initialises DLSdk off the main thread; this test's own init must come after it.
        await { DLSdk.getApplication()?.takeIf { it === app } }
        DLSdk.init(app, "5980123", prdId, "A", false)
        activity = Robolectric.buildActivity(Activity::class.java).get()
            .apply { setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }
        DLSdk.showRecommendDownloadDialog(activity)
        // Kept so tearDown can unregister it and tests can look up its views again.
        return ShadowDialog.getLatestDialog().also { dialog = it }
    }

    /**
     * Same polling as elsewhere: 300 rounds of 20 ms looper time and 10 ms sleep, then it fails.
     */
    private fun <T : Any> await(what: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            what()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Waits until the list has laid out exactly count rows.
     */
    private fun rows(dialog: Dialog, count: Int): RecyclerView =
        await { dialog.findViewById<RecyclerView>(R.id.rv_recommend_list).takeIf { it.childCount == count } }

    private fun row(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun buttonOf(row: View): ImageView = row.findViewById(R.id.iv_download_apk)

    /**
     * The resource id the drawable was built from tells which button state the row shows.
     */
    private fun iconOf(row: View): Int = shadowOf(buttonOf(row).drawable).createdFromResId

    @Test
    fun listsTheServersAppsAndACompletedDownloadTurnsItsRowToInstall() {
        // The server answers product 15810 with three apps.
        val list = rows(open("15810"), 3)
        assertEquals("成语大师", row(list, 0).findViewById<TextView>(R.id.tv_title).text)
        assertEquals("天天计步", row(list, 2).findViewById<TextView>(R.id.tv_title).text)
        assertEquals(R.mipmap.dl_ic_download_apk, iconOf(row(list, 0)))

        buttonOf(row(list, 0)).performClick()
        // Waits for the icon to leave the download state, then requires the downloading one.
        assertEquals(R.mipmap.dl_ic_downloading, iconOf(await { row(list, 0).takeIf { iconOf(it) != R.mipmap.dl_ic_download_apk } }))
        // The click reports the app's id to the server.
        assertTrue(await { server.received("/fast-account/api/recommendApp/download").firstOrNull() }.body.contains("\"id\":101"))

        // The system's part: fetch the enqueued file, mark it done, broadcast the completion.
        val manager = app.getSystemService(DownloadManager::class.java)
        // The test is not handed the id the manager assigned, so it looks for the first request
        // among ids 0 to 20. first() throws if there is none.
        val id = (0L..20L).first { shadowOf(manager).getRequest(it) != null }
        val request = shadowOf(shadowOf(manager).getRequest(id))
        assertEquals(server.url() + "/fast-account/apk/idiom.apk", request.uri.toString())
        val apk = File(request.destination.path!!).apply { parentFile!!.mkdirs() }
        apk.writeBytes(URL(request.uri.toString()).readBytes())
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // The app reads the finished file through the content resolver, so that URI must serve the
        // APK.
        shadowOf(app.contentResolver).registerInputStream(manager.getUriForDownloadedFile(id), apk.inputStream())
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))

        // On completion the installer is started with the APK mime type.
        assertEquals("application/vnd.android.package-archive", await { shadowOf(app).nextStartedActivity }.type)
        // The rows are looked up afresh because the list may rebind them after the state change.
        assertEquals(R.mipmap.dl_ic_install_apk, await { iconOf(row(rows(dialog!!, 3), 0)).takeIf { it == R.mipmap.dl_ic_install_apk } })

        // A tap on the downloaded app hands its APK to the installer through the FileProvider. On a device
        // the public Downloads folder lies in the external storage root; Robolectric gives two folders.
        ShadowEnvironment.setExternalStorageDirectory(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath())
        buttonOf(row(rows(dialog!!, 3), 0)).performClick()
        // The APK's URI must come from the app's FileProvider authority.
        assertEquals("com.common.game.fvfileProvider", await { shadowOf(app).nextStartedActivity }.data!!.authority)
    }

    @Test
    fun anInstalledAppOpens() {
        // The package is installed and its launcher intent resolves, so the app counts as
        // installed and openable.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.sudoku")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.sudoku" })
        shadowOf(app.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.sudoku"; name = "com.example.sudoku.Main" }
        })
        val list = rows(open("15810"), 3)
        assertEquals(R.mipmap.dl_ic_open_app, iconOf(row(list, 1)))

        buttonOf(row(list, 1)).performClick()
        // The app is started from the dialog's activity, so its own queue is read.
        assertEquals(ComponentName("com.example.sudoku", "com.example.sudoku.Main"), shadowOf(activity).nextStartedActivity.component)
    }

    @Test
    fun anEmptyListShowsTheEmptyView() {
        val dialog = open("15811")
        // The server is shared by the class. Wait for the index request carrying this product id,
        // then give its answer 300 ms of looper time.
        await { server.received("/fast-account/api/recommendApp/index").lastOrNull()?.takeIf { it.body.contains("15811") } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.iv_empty_list).visibility)
        assertEquals(0, dialog.findViewById<RecyclerView>(R.id.rv_recommend_list).childCount)
    }

    @Test
    fun aServerErrorIsToasted() {
        open("99999")
        // The server's error text is toasted as is, and the list falls back to the empty view.
        assertEquals("未知产品 99999", await { ShadowToast.getTextOfLatestToast() })
        assertEquals(View.VISIBLE, dialog!!.findViewById<View>(R.id.iv_empty_list).visibility)
    }
}
