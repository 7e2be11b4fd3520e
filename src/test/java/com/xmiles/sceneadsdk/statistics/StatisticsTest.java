package com.xmiles.sceneadsdk.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.base.channel.ChannelSdkInitializer;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;
import com.xmiles.sceneadsdk.base.services.IUserService;
import com.xmiles.sceneadsdk.base.services.ServiceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import unnamed.ArpuCenter;
import unnamed.BehaviorIds;
import unnamed.SensorEventUploader;

/** The ad core's statistics: the app's ThirdPartyStatistics, the ARPU behaviours and the SDK's batched statistics. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private static final String ECPM = "/callshow-account/api/user/stat/ECPM";
    private static final String BEHAVIOR = "/commerce_attribution_service/api/sdk/behavior/upload";
    private static final String STATS = "/scenead_shence_service/api/sensor/event";
    private static final long HOUR = TimeUnit.HOURS.toMillis(1);

    private static StandInServer server;

    private Application app;
    private ActivityController<Activity> controller;
    private FrameLayout container;

    @BeforeClass
    public static void startServer() throws Exception {
        // Before the app starts, so its base URLs point here.
        server = StandInServer.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // MMKV must be initialized before the SDK opens its stores in init.
        MMKV.initialize(app);
        // Attributed long ago: the 24 h behaviour stays out of the cases that don't set it.
        startAttributedAt(System.currentTimeMillis() - 30 * 24 * HOUR);
        controller = Robolectric.buildActivity(Activity.class).setup();
        container = new FrameLayout(controller.get());
        controller.get().setContentView(container);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The SDK starts as the app starts it after the privacy agreement, with the app's statistics, while the
     * back end's account of this device was created at ctime; waits until its login brought that time.
     */
    private void startAttributedAt(long ctime) throws InterruptedException {
        // The server is told the creation time before init, so the login that init starts brings
        // it back.
        server.accountCreated(SceneAdSdk.getDeviceId(app), ctime);
        SceneAdSdk.init(app, new ChannelSdkInitializer().getAdParams(app));
        // The user info appears only once the login answer is in. The attribution time is read
        // after that.
        runUntil(() -> ServiceManager.getService(IUserService.class).getWxUserInfo() != null);
        // The attribution time is exactly the server's ctime.
        assertEquals(ctime, ServiceManager.getService(IUserService.class).getUserAttributionTime());
    }

    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 1500 rounds with a 10 ms sleep. There is no failure on timeout, so callers
        // assert afterwards.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads the bottom banner's position (CSJ, eCPM 12.5 in the SDK's eCPM config) through AdWorker and shows it. */
    private void showAd() throws Exception {
        showAd("20010");
    }

    private void showAd(String position) throws Exception {
        Activity activity = controller.get();
        // One-element arrays let the anonymous listener set and read them. worker[0] is assigned
        // before load, so it is set before any callback runs.
        AdWorker[] worker = new AdWorker[1];
        boolean[] shown = new boolean[1];
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        worker[0] = new AdWorker(activity, new SceneAdRequest(position), params, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // Showing from onAdLoaded makes one call do both the load and the show.
                worker[0].show(activity);
            }

            @Override
            public void onAdShowed() {
                shown[0] = true;
            }
        });
        worker[0].load();
        runUntil(() -> shown[0]);
        assertTrue("the ad was shown", shown[0]);
    }

    /** The data of each behaviour upload with this id, oldest first. */
    private static List<String> behaviour(int id) {
        List<String> data = new ArrayList<>();
        for (StandInServer.Received r : server.received(BEHAVIOR)) {
            JSONObject sent = json(r.body);
            // optInt gives 0 when behaviorId is absent, so such uploads match only an id of 0.
            if (sent.optInt("behaviorId") == id) data.add(sent.optString("data"));
        }
        return data;
    }

    private static JSONObject json(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            // Rethrown unchecked so that lambdas can parse bodies.
            throw new IllegalStateException(e);
        }
    }

    /** The store a behaviour keeps its state in (the SDK's MMKV file it opened). */
    private static MMKV storeOf(Object behaviour) throws Exception {
        // Reads the private field named "store" by reflection. Renaming that field breaks every
        // test that uses this.
        Field store = behaviour.getClass().getDeclaredField("store");
        store.setAccessible(true);
        return (MMKV) store.get(behaviour);
    }

    private static String day(long millis) {
        // The same yyyy-MM-dd form as the stored KEY_FIRST_DAY it is compared with.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(millis);
    }

    @Test
    public void anAdShownReachesThirdPartyStatisticsAndTheEcpmReport() throws Exception {
        // A GDT banner (its loader tells its kind from its config's ad type). On the day the app was
        // first opened the show is counted but its eCPM is not reported.
        SPUtils.getInstance().put("firstOpenAppTime", System.currentTimeMillis());
        // Read first, so earlier shows in the same process do not upset the count.
        int shows = SPUtils.getInstance().getInt("ecpm_count_gdt-banner", 0);
        showAd("gdt-banner");
        runUntil(() -> SPUtils.getInstance().getInt("ecpm_count_gdt-banner", 0) == shows + 1);
        assertEquals(shows + 1, SPUtils.getInstance().getInt("ecpm_count_gdt-banner", 0));
        // The first-show flag is cleared by the first show.
        assertFalse(SPUtils.getInstance().getBoolean("ecpm_first_gdt-banner", true));

        // A later day: the show goes on to the app's back end as a banner's (type 6) eCPM.
        SPUtils.getInstance().put("firstOpenAppTime", System.currentTimeMillis() - 25 * HOUR);
        showAd("gdt-banner");
        runUntil(() -> !server.received(ECPM).isEmpty());
        assertEquals(shows + 2, SPUtils.getInstance().getInt("ecpm_count_gdt-banner", 0));
        // Exactly one report: the first-day show sent none.
        assertEquals(1, server.received(ECPM).size());
        JSONObject report = new JSONObject(server.received(ECPM).get(0).body);
        assertEquals(6, report.getInt("type"));
        assertTrue(report.has("ecpm"));
    }

    @Test
    public void arpuIsUploadedOnTheFirstDayAndWithinTheFirst24Hours() throws Exception {
        // ArpuCenter is a singleton, so its store holds what earlier tests left. The first day is
        // cleared below for that reason.
        MMKV arpuStore = storeOf(ArpuCenter.getInstance());
        // No first day recorded yet: the first show records today as the first day.
        arpuStore.removeValueForKey("KEY_FIRST_DAY");
        showAd();
        runUntil(() -> behaviour(BehaviorIds.ARPU_BEHAVIOR_ID).size() == 1);
        showAd();
        runUntil(() -> behaviour(BehaviorIds.ARPU_BEHAVIOR_ID).size() == 2);
        List<String> arpu = behaviour(BehaviorIds.ARPU_BEHAVIOR_ID);
        assertEquals(2, arpu.size());
        // Each show adds its eCPM (12.5) to the day's total; ARPU = total * 100 / 1000.
        assertEquals(0, new BigDecimal(arpu.get(1)).subtract(new BigDecimal(arpu.get(0))).compareTo(new BigDecimal("1.25")));
        assertEquals(day(System.currentTimeMillis()), arpuStore.getString("KEY_FIRST_DAY", null));
        // Attributed more than 24 h ago: nothing from the 24 h behaviour.
        assertTrue(behaviour(BehaviorIds.ARPU_24H_BEHAVIOR_ID).isEmpty());

        // A later day, attributed 23 h ago: the day's ARPU is no longer uploaded, the 24 h one is.
        arpuStore.putString("KEY_FIRST_DAY", day(System.currentTimeMillis() - 25 * HOUR));
        // Restarts the SDK so the new attribution time is fetched by a fresh login.
        startAttributedAt(System.currentTimeMillis() - 23 * HOUR);
        showAd();
        runUntil(() -> behaviour(BehaviorIds.ARPU_24H_BEHAVIOR_ID).size() == 1);
        showAd();
        runUntil(() -> behaviour(BehaviorIds.ARPU_24H_BEHAVIOR_ID).size() == 2);
        List<String> arpu24h = behaviour(BehaviorIds.ARPU_24H_BEHAVIOR_ID);
        assertEquals(0, new BigDecimal(arpu24h.get(1)).subtract(new BigDecimal(arpu24h.get(0))).compareTo(new BigDecimal("1.25")));
        // The day's ARPU count stays at the two from the first day.
        assertEquals(2, behaviour(BehaviorIds.ARPU_BEHAVIOR_ID).size());

        // Past the 24 h window: neither is uploaded, while the day's total still grows.
        startAttributedAt(System.currentTimeMillis() - 25 * HOUR);
        // Neither upload can be waited for, so the test waits for the stored day total to change
        // instead.
        String dayTotal = arpuStore.getString("ARPU_CACHE", null);
        showAd();
        runUntil(() -> !dayTotal.equals(arpuStore.getString("ARPU_CACHE", null)));
        assertFalse(dayTotal.equals(arpuStore.getString("ARPU_CACHE", null)));
        assertEquals(2, behaviour(BehaviorIds.ARPU_24H_BEHAVIOR_ID).size());
        assertEquals(2, behaviour(BehaviorIds.ARPU_BEHAVIOR_ID).size());
    }

    /** The session ids of the events in the batches the server was sent. */
    private static List<String> sessionIds(List<StandInServer.Received> batches) {
        List<String> ids = new ArrayList<>();
        for (StandInServer.Received r : batches) {
            JSONArray list = json(r.body).optJSONArray("sensorList");
            // Batches without a sensorList add nothing.
            for (int i = 0; list != null && i < list.length(); i++) ids.add(list.optJSONObject(i).optString("sessionId"));
        }
        return ids;
    }

    /** The batches the server was sent from the given one on. */
    private static List<StandInServer.Received> batchesFrom(int first) {
        List<StandInServer.Received> all = server.received(STATS);
        // A start past the end gives an empty list instead of throwing.
        return all.subList(Math.min(first, all.size()), all.size());
    }

    @Test
    public void aFailedBatchIsSentAgainOnTheNextStart() throws Exception {
        // From here the server refuses every statistics batch until it is switched back.
        server.failing(STATS, true);
        showAd();
        // The app goes to the background: the cached statistics go up in one batch, which the server refuses.
        controller.pause().stop();
        runUntil(() -> server.received(STATS).stream().anyMatch(r -> r.body.contains("Mustang_ad_impression")));
        // The session ids of the events that were refused.
        List<String> failed = sessionIds(server.received(STATS));
        assertFalse(failed.isEmpty());

        // The next start's uploader sends the refused events again, and the server takes them.
        server.failing(STATS, false);
        // Counted first, so only batches sent after the restart are looked at.
        int before = server.received(STATS).size();
        // A new uploader stands for the next start. Making it sends the stored refused events
        // again.
        new SensorEventUploader(app);
        runUntil(() -> sessionIds(batchesFrom(before)).containsAll(failed));
        assertTrue(sessionIds(batchesFrom(before)).containsAll(failed));

        // Taken events are not sent again.
        int after = server.received(STATS).size();
        StatisticsManager.getInstance(app).trackEvent("after_retry", new JSONObject());
        // flush sends at once instead of waiting for the next batch.
        StatisticsManager.getInstance(app).flush();
        runUntil(() -> batchesFrom(after).stream().anyMatch(r -> r.body.contains("after_retry")));
        List<StandInServer.Received> later = batchesFrom(after);
        assertTrue(later.stream().anyMatch(r -> r.body.contains("after_retry")));
        // No session of the later batches is one that was already taken.
        for (String id : sessionIds(later)) assertFalse(failed.contains(id));
    }
}
