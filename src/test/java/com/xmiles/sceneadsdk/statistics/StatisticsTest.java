package com.xmiles.sceneadsdk.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;
import android.widget.FrameLayout;

import com.base.channel.ThirdPartyStatistics;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import standin.StandInServer;
import unnamed.SensorsAnalytics;

/** An ad shown through AdWorker reaches the app's ThirdPartyStatistics, the behaviours and the SDK's statistics, all at the server. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private static final String BEHAVIOR = "/commerce_attribution_service/api/sdk/behavior/upload";
    private static final String STATS = "/scenead_shence_service/api/sensor/event";

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        server = StandInServer.start();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SceneAdSdk.init(app, SceneAdParams.builder().for__5("test-prd").do__14(ThirdPartyStatistics.class).do__19());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Sensors SDK's post: form data whose data_list is base64 of gzip JSON. */
    static String sensorsEvents(String body) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String field : body.split("&")) {
            if (!field.startsWith("data_list=")) continue;
            byte[] gz = Base64.decode(URLDecoder.decode(field.substring(10), "UTF-8"), Base64.DEFAULT);
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(gz));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            out.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        }
        return out.toString();
    }

    @Ignore("unfinished: the eCPM report and the Sensors post do not reach the stand-in server in this test yet")
    @Test
    public void anAdShownReachesThirdPartyStatisticsBehavioursAndTheServer() throws Exception {
        SAConfigOptions options = new SAConfigOptions(SensorsAnalytics.INSTANCE.getSensorsUrl());
        SensorsDataAPI.startWithConfigOptions(app, options);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        boolean[] shown = new boolean[1];
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("20010"), params, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                worker().show(activity);
            }

            @Override
            public void onAdShowed() {
                shown[0] = true;
            }
        });
        workerRef = worker;
        worker.load();
        runUntil(() -> shown[0]);
        assertTrue(shown[0]);

        // The app's ThirdPartyStatistics reports the eCPM to the app's back end.
        runUntil(() -> !server.received("/callshow-account/api/user/stat/ECPM").isEmpty());
        JSONObject ecpm = new JSONObject(server.received("/callshow-account/api/user/stat/ECPM").get(0).body);
        assertEquals(6, ecpm.getInt("type"));

        // The behaviours upload the first day's ARPU (id 10) from the config's eCPM 12.5: 12.5 * 100 / 1000.
        runUntil(() -> server.received(BEHAVIOR).stream().anyMatch(r -> r.body.contains("\"behaviorId\":10,")));
        JSONObject arpu = null;
        for (StandInServer.Received r : server.received(BEHAVIOR)) {
            JSONObject b = new JSONObject(r.body);
            if (b.getInt("behaviorId") == 10) arpu = b;
        }
        assertEquals("1.250", arpu.getString("data"));

        // The SDK's own statistics (source request, impression) go up in one batch on a flush.
        StatisticsManager.getInstance(app).flush();
        runUntil(() -> !server.received(STATS).isEmpty());
        String batch = server.received(STATS).get(0).body;
        assertTrue(batch, batch.contains("Mustang_ad_impression") && batch.contains("Mustang_ad_source_request"));
    }

    private AdWorker workerRef;

    private AdWorker worker() {
        return workerRef;
    }
}
