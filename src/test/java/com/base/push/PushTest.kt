package com.base.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import cn.jpush.android.api.JPushInterface
import com.base.AppManager
import com.base.util.KvStorage
import com.common.game.ui.activity.MainActivity
import com.igexin.sdk.PushManager
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import unnamed.GetuiPushProvider
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PushTest {

    companion object {
        private const val UPLOAD = "/callshow-account/api/user/uploadGt"
        private lateinit var server: StandInServer

        // One server for the class, started before each test's App reads its address.
        @JvmStatic @BeforeClass fun startServer() { server = StandInServer.start() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Returns the first non-null result. Allows 300 rounds, each moving the main looper 20 ms and
     * sleeping 10 ms, before failing.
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
     * Each upload body carries the client id at phead.gt_cid.
     */
    private fun uploadedIds() = server.received(UPLOAD).map { JSONObject(it.body).getJSONObject("phead").getString("gt_cid") }

    @Test
    fun clientIdReachesTheServer() {
        // Cleared so the await below sees only the id this init delivers.
        AppManager.pushClientId = ""
        // A zero upload time lets the once-a-day rule pass.
        KvStorage.putLong("key_upload_gt_time", 0)
        GetuiPushProvider().init(app)
        val cid = await { AppManager.pushClientId.ifEmpty { null } }
        await { uploadedIds().takeIf { cid in it } }
        // The upload's success is recorded, which the once-a-day rule reads.
        assertTrue(await { KvStorage.getLong("key_upload_gt_time").takeIf { it > 0 } } > 0)
    }

    @Test
    fun unchangedClientIdUploadsOnceADay() {
        AppManager.pushType = PushMessageHandler.PUSH_TYPE_GETUI
        AppManager.pushClientId = "cid-daily"
        // A fresh upload time: this first call with an unchanged id must not upload.
        KvStorage.putLong("key_upload_gt_time", System.currentTimeMillis())
        PushMessageHandler.onClientId(PushMessageHandler.PUSH_TYPE_GETUI, "cid-daily")
        // 86_400_000 ms is one day; two days back, the second call must upload.
        KvStorage.putLong("key_upload_gt_time", System.currentTimeMillis() - 86_400_000L * 2)
        PushMessageHandler.onClientId(PushMessageHandler.PUSH_TYPE_GETUI, "cid-daily")
        await { uploadedIds().takeIf { "cid-daily" in it } }
        // A successful upload rewrites the time to now, so it lands within the last 60 s.
        await { KvStorage.getLong("key_upload_gt_time").takeIf { System.currentTimeMillis() - it < 60_000 } }
        // Exactly one upload for this id proves the first call was skipped.
        assertEquals(1, uploadedIds().count { it == "cid-daily" })
    }

    @Test
    fun messageBecomesNotificationThatOpensMainActivity() {
        GetuiPushProvider().init(app)
        // With pass_through 0 the message is expected to show as a notification.
        val payload = """{"title":"标题","content":"内容","pass_through":0}""".toByteArray()
        assertTrue(PushManager.deliverMessage("task-1", "msg-1", payload))
        val notification = await { notifications.allNotifications.firstOrNull() }
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val info = intent.getSerializableExtra(PushMessageHandler.pushMsgKey) as PushMessageInfo
        assertEquals("msg-1", info.messageId)
        assertEquals("task-1", info.taskId)
    }

    @Test
    fun malformedPayloadMakesNoNotification() {
        // Bad JSON must not throw out of the handler, and nothing is shown.
        PushMessageHandler.handleMessage(app, "{not json".toByteArray(), "msg-2", "task-2")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun jpushNotificationOpenStartsMainActivity() {
        // Set first so the assert at the end shows that opening the notification clears it.
        AppManager.isSdkInitialized = true
        app.sendBroadcast(Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
            .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "标题").putExtra(JPushInterface.EXTRA_ALERT, "内容"))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals("启动页-点击推送", started.getStringExtra("startSource"))
        assertFalse(AppManager.isSdkInitialized)
    }

    @Test
    fun jpushWakeMarksAppAliveAndWokenThenClearsWoken() {
        // AppManager's flags outlive a test in this process, so they are set before and reset
        // after.
        AppManager.isAppAlive = false
        app.sendBroadcast(Intent(JPushInterface.ACTION_WAKED))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppManager.isAppAlive && AppManager.isJPushWoken)
        // A second wake broadcast clears the woken flag.
        app.sendBroadcast(Intent(JPushInterface.ACTION_WAKED))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AppManager.isJPushWoken)
        AppManager.isAppAlive = false
    }
}
