package com.xmiles.sceneadsdk.adcore.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** What the ad tests share: the stand-in server, an activity whose content is the ad container, AdWorkers that list their events. */
public abstract class AdTestBase {
    protected StandInServer server;
    protected Activity activity;
    protected FrameLayout container;
    protected final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // MMKV must be initialized before any store is opened, and the SDK opens its stores during
        // the test.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // A new server for each test, stopped in tearDown, so received() lists only this test's
        // requests.
        server = StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What each of the position's events starts with in the list. */
    protected String eventPrefix(String position) {
        // By default events carry no prefix: "loaded", "failed: <msg>", "showed".
        return "";
    }

    /** An AdWorker of the position, showing in the container; its load, failure and show go to the event list. */
    protected AdWorker worker(String position) {
        String prefix = eventPrefix(position);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        // All workers add to the one shared list. A test that runs several workers in turn clears
        // it between them.
        return new AdWorker(activity, new SceneAdRequest(position), params, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                events.add(prefix + "loaded");
            }

            @Override
            public void onAdFailed(String msg) {
                events.add(prefix + "failed: " + msg);
            }

            @Override
            public void onAdShowed() {
                events.add(prefix + "showed");
            }
        });
    }

    /** Runs the main looper until the condition holds (the stand-in server answers on its own thread). */
    protected static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idle and a 10 ms sleep. It ends without failing, so callers assert
        // afterwards. The last idle also runs callbacks posted just as the condition came true.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
