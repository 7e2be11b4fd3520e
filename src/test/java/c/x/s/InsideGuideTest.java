package c.x.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import c.x.s.ig.InsideGuideInstallActivity;

import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.services.IModuleInsideGuideService;
import com.xmiles.sceneadsdk.base.services.ModuleServices;
import com.xmiles.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import unnamed.InsideGuideHelper;

/**
 * Runs the guide module against a local server, which records every request body by path.
 */
@RunWith(RobolectricTestRunner.class)
public class InsideGuideTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Each test has a new Application: the SDK loads the guide module anew.
        java.lang.reflect.Field instance = InsideGuideHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The service registry caches one module per interface; removing it makes init register a
        // module bound to this test's Application.
        java.lang.reflect.Field services = com.xmiles.sceneadsdk.base.services.ServiceManager.class.getDeclaredField("SERVICES");
        services.setAccessible(true);
        ((java.util.Map<?, ?>) services.get(null)).remove(IModuleInsideGuideService.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 500 times. Each round moves the main looper's clock 20 ms and sleeps 10 ms so
     * background threads can progress. Throws once about 5 s of real time is spent.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void theSdkLoadsTheGuideWhichDownloadsItsAppAndPromptsTheInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SceneAdSdk.init(app, SceneAdParams.builder().prdid("16100").build());
        IModuleInsideGuideService guide = ModuleServices.getService(IModuleInsideGuideService.class);
        // The registered service must be this module's own implementation.
        assertTrue(guide instanceof InsideGuideService);

        // The config names one app; the guide is open, so it downloads it from the server.
        idleUntil(() -> guide.check() != null && guide.check().isDownloadFinish());
        InsideGuideDetail detail = guide.check();
        assertEquals("com.example.guided", detail.getPackageName());
        // length() is 0 for a missing file too, so this checks that the APK exists and is not
        // empty.
        assertTrue(new File(detail.getLocalPath()).length() > 0);
        assertEquals(1, guide.guideList().size());
        // The event is posted in the background; wait for it before reading the first one's body.
        idleUntil(() -> !server.received("/scenead_shence_service/api/sensor/event").isEmpty());
        JSONObject downloaded = new JSONObject(server.received("/scenead_shence_service/api/sensor/event").get(0).body);
        assertEquals("exit_down", downloaded.getString("event"));
        assertEquals("下载成功", downloaded.getJSONObject("properties").getString("exit_state"));

        // A trigger opens the install prompt (the config asks for one).
        guide.install("应用退出");
        // Robolectric's getNextStartedActivity takes the intent off the queue, so the next call
        // sees only later starts.
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertNotNull(prompt);
        assertEquals(InsideGuideInstallActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals(detail.getLocalPath(), prompt.getStringExtra("apkFilePath"));

        // Its click opens the system installer on the APK and attributes the install.
        InsideGuideInstallActivity activity = Robolectric.buildActivity(InsideGuideInstallActivity.class, prompt).setup().get();
        // The prompt's image is the clickable part that leads to the installer.
        activity.findViewById(com.x.s.ig.R.id.image_iv).performClick();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(activity.isFinishing());
        idleUntil(() -> !server.received("/commerce_monitor_link_service/api/internalDerivative").isEmpty());
        JSONObject attribution = new JSONObject(server.received("/commerce_monitor_link_service/api/internalDerivative").get(0).body);
        assertEquals("https://track.example/cb?id=1", attribution.getString("callbackUrl"));
        // The trigger passed to install() is kept as the config's install entry.
        assertEquals("应用退出", InsideGuideHelper.getInstance(app).getConfig().getInstallEntry());
    }

    @Test
    public void aNewUsersFirstSessionLeavesThroughTheExitGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SceneAdParams params = SceneAdParams.builder().prdid("16100").build();
        // A new user: the SDK's start before the agreement, the main screen, then the full start.
        SceneAdSdk.preInit(app, params);
        // The main screen is created between preInit and init, matching the order of a first
        // launch.
        ActivityController<Activity> main = Robolectric.buildActivity(Activity.class).setup();
        SceneAdSdk.init(app, params);
        IModuleInsideGuideService guide = ModuleServices.getService(IModuleInsideGuideService.class);
        idleUntil(() -> guide.check() != null && guide.check().isDownloadFinish());

        // Leaving the app opens the exit guide's install prompt.
        main.pause().stop();
        // No install() call is made here; the prompt comes from the activity's stop alone.
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertNotNull(prompt);
        assertEquals(InsideGuideInstallActivity.class.getName(), prompt.getComponent().getClassName());
    }
}
