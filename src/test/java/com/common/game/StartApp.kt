package com.common.game

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.common.game.ui.activity.MainActivity
import org.cocos2dx.javascript.bridge.CocosBridgeHandle
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import standin.StandInServer
import java.io.File
import java.time.Duration

/**
 * README's start command: the app as a new user starts it, in Robolectric. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        private lateinit var server: StandInServer

        /**
         * Sends Robolectric's log output to the console, so the app's logs show next to the
         * printed steps.
         */
        @JvmStatic @BeforeClass fun startServer() {
            ShadowLog.stream = System.out
            server = StandInServer.start()
            println("stand-in server at ${server.url()}")
        }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    /**
     * This loop runs on wall time, not on the looper's clock. Each pass moves the main looper's
     * clock 100 ms and sleeps 20 ms, so background threads get real time to finish. run(14_000) is
     * therefore at least 14 s of real time.
     */
    private fun run(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The installer's part: the manifest's normal permissions are granted with the install.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.VIBRATE, Manifest.permission.FOREGROUND_SERVICE)
        // App's start ends with the keep-live tracking 13 s in.
        run(14_000)
        println("keep-live tracked, count " + com.base.util.KvStorage.getLong("key_provider_keeplive_num", 0L))
        // The package manager returns null when no launcher activity is declared, so MainActivity
        // is started directly instead.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(app, MainActivity::class.java)
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        run(500)
        // The privacy agreement: agree, as a new user does.
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
        run(500)
        // The permission dialog asks one permission after another; the system's answer is a grant.
        val activity = controller.get()
        var last: Any? = null
        // lastRequestedPermission keeps returning the last request. The loop stops when there is
        // no request, or when the same object comes back because no new one followed the grant.
        while (true) {
            run(300)
            val request = shadowOf(activity).lastRequestedPermission ?: break
            if (request === last) break
            last = request
            // The grant is recorded before the callback, so permission checks made inside the
            // callback already see it.
            shadowOf(app).grantPermissions(*request.requestedPermissions)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_GRANTED })
            println("granted " + request.requestedPermissions.joinToString())
        }
        run(3_000)
        // The game's part, in the smallest way: the game says it is up, asks the device id, and asks
        // for the bottom banner, as its scripts call the bridge.
        CocosBridgeHandle.call("finishCocosLaunch", "{}", "onLaunch")
        println("game asked getDeviceid: " + CocosBridgeHandle.call("getDeviceid", "{}", "onDeviceId"))
        CocosBridgeHandle.call("loadBannerAd", "{}", "onBanner")
        run(3_000)
        println("scripts sent to the game: " + Cocos2dxJavascriptJavaBridge.getScripts())
        val root = controller.get().window.decorView.rootView
        // Bitmap.createBitmap throws on a zero width or height, which a root that was never laid
        // out has.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory of the test run.
        val png = File("target/screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${png.absolutePath}")
    }
}
