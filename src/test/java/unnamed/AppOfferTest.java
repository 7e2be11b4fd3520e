package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.adcore.web.appOffer.permission.PermissionRequestActivity;
import com.xmiles.sceneadsdk.base.common.IConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import wendu.dsbridge.DWebView;

/**
 * AppOfferWebHandler with a DWebView. What the page is told is read back from the last script
 * evaluated on it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOfferTest {
    private static final String PACKAGE = "com.example.offer";

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private DWebView webView;
    private AppOfferWebHandler handler;

    @Before
    public void setUp() throws Exception {
        MMKV.initialize(app);
        server = StandInServer.start();
        // The SDK's start sets FileDownloader up.
        SceneAdSdk.init(app, SceneAdParams.builder().build());
        // On a device FileDownloader binds its service in its own process; Robolectric binds none by itself.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent()));
        // Robolectric's disks report no free space by default; FileDownloader checks it before writing.
        ShadowStatFs.registerStats(IConstants.Path.APK_DIR, 1000, 1000, 1000);
        // The download needs storage access. aDeniedPermissionIsToldToThePage revokes write access
        // again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        webView = new DWebView(app);
        handler = new AppOfferWebHandler(app, webView, null);
    }

    @After
    public void tearDown() {
        handler.destroy();
        server.stop();
    }

    /**
     * Each pass moves the main looper's clock by 20 ms, so delayed posts run too. 500 passes allow
     * about 10 s of looper time, then the test fails with the page's last message.
     */
    private void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out; the page was last told " + lastMessage(), condition.getAsBoolean());
    }

    private String lastMessage() {
        // Only the latest script is kept, so a check on an earlier message can miss it once
        // another one arrives.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void anOfferIsListedDownloadedAndThePageTold() throws Exception {
        // The page lists its offers: an app not installed and not downloaded needs a download.
        handler.filterApps(new JSONObject().put("app", new JSONArray()
                .put(new JSONObject().put("packName", PACKAGE).put("down_prd_id", "2001").put("source_activity", "offer"))));
        runUntil(() -> lastMessage() != null);
        assertTrue(lastMessage(), lastMessage().startsWith("onNotifyWebMessage(\"app_info\","));
        assertTrue(lastMessage(), lastMessage().contains("download_need"));

        // An earlier page's download is on record.
        File record = new File(IConstants.Path.PACKAGE_RECORD_DIR, "packageName");
        // The record is a JSON array of package names in this file. mkdirs is called because its
        // folder may not exist yet.
        record.getParentFile().mkdirs();
        Files.write(record.toPath(), "[\"com.example.earlier.first\",\"com.example.earlier.second\"]".getBytes());

        // The page asks for the download; the APK comes from the server and the page is told it is there.
        String url = server.url() + "/apk/offer.apk";
        handler.handleAppAction(new JSONObject().put("action", "action_download_start").put("url", url).put("packName", PACKAGE));
        runUntil(() -> lastMessage().startsWith("onNotifyWebMessage(\"download_finish\""));
        assertEquals("onNotifyWebMessage(\"download_finish\",\"" + PACKAGE + "\")", lastMessage());
        File apk = new File(IConstants.Path.APK_DIR, PACKAGE + ".apk");
        // The downloader's service may still be closing the file when the page hears of it.
        byte[] served = StandInServer.apk("offer.apk");
        runUntil(() -> apk.exists() && java.util.Arrays.equals(served, readAll(apk)));
        // The record keeps the earlier names beside the new one.
        runUntil(() -> java.util.Arrays.asList("com.example.earlier.first", "com.example.earlier.second", PACKAGE)
                .equals(new java.util.ArrayList<>(new AppOfferDownloadManager().loadPackageNames(app))));
    }

    /**
     * A read error gives an empty array, so the poll above retries while the file is still being
     * written.
     */
    private static byte[] readAll(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            return new byte[0];
        }
    }

    @Test
    public void aDeniedPermissionIsToldToThePage() throws Exception {
        // Only write access is denied; read access stays granted from setUp.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        handler.handleAppAction(new JSONObject().put("action", "action_download_start")
                .put("url", server.url() + "/apk/offer.apk").put("packName", PACKAGE));
        // The SDK's permission page asks; the user denies, and may be asked again.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), ask.getComponent().getClassName());
        // A rationale is to be shown for the permission, and in that case the page hears
        // denied_init.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        PermissionRequestActivity page = Robolectric.buildActivity(PermissionRequestActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // Robolectric shows no dialog, so the denial is handed to the page directly.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        runUntil(() -> lastMessage() != null);
        assertEquals("onNotifyWebMessage(\"denied_init\")", lastMessage());
        // The permission page closes itself after the denial.
        assertTrue(page.isFinishing());
    }
}
