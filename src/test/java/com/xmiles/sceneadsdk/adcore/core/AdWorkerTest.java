package com.xmiles.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import unnamed.AdCachePool;

@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest extends AdTestBase {

    @Before
    public void startSdk() {
        // The loaders report their statistics through the SDK, which knows the application once started.
        SceneAdSdk.preInit(RuntimeEnvironment.getApplication(), SceneAdParams.builder().build());
    }

    @Test
    public void aPositionWithNoConfigFails() throws Exception {
        AdWorker worker = worker("no-such-position");
        worker.load();
        // A missing config gives exactly one failure, which names the position, and no retry.
        runUntil(() -> !events.isEmpty());
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("failed: ") && events.get(0).contains("no-such-position"));
        assertNull(worker.getAdInfo());
        // The config is asked for once. The failure makes no second request.
        assertEquals(1, server.received("/api/ad/position/config").size());
    }

    @Test
    public void aFailingSourcePassesToTheNextOne() throws Exception {
        // The position's first CSJ source has no code id, which the CSJ SDK refuses; the second loads.
        AdWorker worker = worker("fallback-test");
        worker.load();
        runUntil(() -> !events.isEmpty());
        assertEquals("loaded", events.get(0));
        assertNotNull(worker.getAdInfo());
        // The placement is the second source's, so the first source really was skipped.
        assertEquals("CSJ", worker.getAdInfo().getSource());
        assertEquals("945099999", worker.getAdInfo().getPlacementId());

        worker.show(activity);
        runUntil(() -> events.contains("showed"));
        assertEquals(1, container.getChildCount());
        assertTrue(events.contains("showed"));
    }

    @Test
    public void aPreloadedPositionLoadsOnceAndShowsFromTheCachePool() throws Exception {
        // The stand-in back end names 20040 (Sigmob) and 20041 (Baidu, whose loader keeps the base's
        // cache answer) for preloading (their "preload" flag in ad_positions.json).
        String[][] positions = {{"20040", "Sigmob"}, {"20041", "baidu"}};
        // The pool is process-wide: drop what an earlier test's game-ready event preloaded.
        for (String[] position : positions) AdCachePool.getInstance().removeLoader(position[0]);
        // Preloading fills the pool in the background, so each position below is waited for on its
        // own.
        SceneAdSdk.preLoadAd();
        for (String[] position : positions) {
            String id = position[0];
            runUntil(() -> AdCachePool.getInstance().hasLoader(id));
            // Preloading made exactly one config request for the position. The check after the
            // show relies on this count.
            assertEquals(1, configRequests(id));

            // Cleared so that events.get(0) belongs to this position's worker.
            events.clear();
            AdWorker worker = worker(id);
            worker.load();
            runUntil(() -> !events.isEmpty());
            assertEquals("loaded", events.get(0));
            assertEquals(position[1], worker.getAdInfo().getSource());
            worker.show(activity);
            runUntil(() -> events.contains("showed"));
            assertTrue(events.contains("showed"));
            // The ad came from the pool: no second config request, and the worker took it out of the pool.
            assertEquals(1, configRequests(id));
            assertFalse(AdCachePool.getInstance().hasLoader(id));
        }
    }

    private int configRequests(String position) {
        int count = 0;
        for (StandInServer.Received r : server.received("/api/ad/position/config")) {
            // The id is matched with its quotes, so "20040" does not count a body that holds only
            // "200401".
            if (r.body.contains("\"" + position + "\"")) count++;
        }
        return count;
    }
}
