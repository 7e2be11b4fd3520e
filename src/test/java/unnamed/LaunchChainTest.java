package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadHelper;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.xmiles.sceneadsdk.base.common.IConstants;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.bridge.CocosBridgeHandle;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The game opens SDK pages through the bridge's launchSceneSdkPage, which runs the launch chain. */
@RunWith(RobolectricTestRunner.class)
public class LaunchChainTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        MMKV.initialize(app);
        server = StandInServer.start();
        SceneAdSdk.init(app, SceneAdParams.builder().build());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // AppActivity is added so the bridge has a page. Launches are started from its host, where
        // the tests look for them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AppActivity()).commitNow();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * This makes up to 500 passes, each moving the looper clock 20 ms and sleeping 10 ms. It fails
     * if the condition never holds.
     */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void aWebViewLaunchOpensTheSdkWebPage() throws Exception {
        JSONObject launch = new JSONObject().put("type", "webview").put("param", new JSONObject()
                .put("htmlUrl", server.url() + "/page").put("title", "活动").put("activityEntrance", "game"));
        CocosBridgeHandle.call("launchSceneSdkPage", launch.toString(), "");
        // The intent is read without idling the looper, so the launch must start it synchronously.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // activityEntrance is appended to htmlUrl as a query, so <server>/page becomes
        // <server>/page?activityEntrance=game.
        assertEquals(server.url() + "/page?activityEntrance=game", page.getStringExtra(CommonWebViewActivity.KEY_HTML_URL));
        assertEquals("活动", page.getStringExtra("title"));
    }

    @Test
    public void aLaunchOfAPageTheAppLacksOpensNothing() throws Exception {
        CocosBridgeHandle.call("launchSceneSdkPage", new JSONObject().put("type", "novel")
                .put("param", new JSONObject()).toString(), "");
        // A launch type that the app has no page for starts nothing and does not throw.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDownloadLaunchDownloadsTheApp() throws Exception {
        // On a device FileDownloader binds its service in its own process; Robolectric binds none by itself.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent()));
        // Robolectric's disks report no free space by default; FileDownloader checks it before writing.
        ShadowStatFs.registerStats(IConstants.Path.APK_DIR, 1000, 1000, 1000);
        String url = server.url() + "/apk/direct.apk";
        JSONObject launch = new JSONObject().put("type", "commonad_download").put("param", new JSONObject()
                .put("packageName", "com.example.direct").put("appName", "直客").put("downloadUrl", url));
        CocosBridgeHandle.call("launchSceneSdkPage", launch.toString(), "");
        // The toast is checked right after the call, so it is shown on the calling thread before
        // the download finishes.
        assertEquals("已开始下载", ShadowToast.getTextOfLatestToast());
        // ZhikeDownloadHelper derives the target path from the download URL.
        File apk = new File(ZhikeDownloadHelper.getFilePath(url));
        // The downloader may still be writing the file when it appears.
        byte[] served = StandInServer.apk("direct.apk");
        runUntil(() -> {
            try {
                return apk.isFile() && Arrays.equals(served, Files.readAllBytes(apk.toPath()));
            } catch (java.io.IOException e) {
                // Polling continues after a read error, since the file may still be open for
                // writing.
                return false;
            }
        });
    }
}
