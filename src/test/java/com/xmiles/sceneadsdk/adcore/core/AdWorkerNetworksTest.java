package com.xmiles.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One position of each of the Mobvista, Meishu, iQiyi and HuDong networks loads and shows from AdWorker. */
@RunWith(RobolectricTestRunner.class)
public class AdWorkerNetworksTest extends AdTestBase {

    /** Loads the position, checks the source that loaded, shows it and waits for the show event. */
    private AdWorker loadAndShow(String position, String sourceType, String placementId) throws Exception {
        AdWorker worker = worker(position);
        worker.load();
        // The first event may be a failure; it must be "loaded".
        runUntil(() -> !events.isEmpty());
        assertEquals("loaded", events.get(0));
        assertNotNull(worker.getAdInfo());
        assertEquals(sourceType, worker.getAdInfo().getSource());
        assertEquals(placementId, worker.getAdInfo().getPlacementId());

        worker.show(activity);
        runUntil(() -> events.contains("showed"));
        // The list is the message, so a missing show reports what did arrive.
        assertTrue(events.toString(), events.contains("showed"));
        // The banner container holds exactly the one ad view.
        assertEquals(1, container.getChildCount());
        return worker;
    }

    @Test
    public void aMeishuBannerLoadsAndShows() throws Exception {
        loadAndShow("meishu-banner", "bingomobi", "1042100001");
    }

    @Test
    public void anIqiyiBannerLoadsAndShows() throws Exception {
        loadAndShow("iqiyi-banner", "IQIYI", "5083000001");
    }

    @Test
    public void aHuDongInteractiveAdLoadsShowsAndReportsItsClick() throws Exception {
        AdWorker worker = loadAndShow("hudong-interact", "HuDong", "hd-30001");
        // The interactive placement's config is fetched exactly once.
        assertEquals(1, server.received("/scenead_core_service/api/adInteract/config/hd-30001").size());
        container.getChildAt(0).performClick();
        // The click is reported to the server's HuDong click path.
        runUntil(() -> !server.received("/hudong/click/30001").isEmpty());
        assertEquals(1, server.received("/hudong/click/30001").size());
        worker.destroy();
    }

    @Test
    public void aMobvistaBannerLoadsAndShows() throws Exception {
        loadAndShow("mobvista-banner", "mobvista", "290653");
        // A position that is not priced server to server sends no bid request.
        assertTrue(server.received("/scenead_core_service/api/ad/mobvista/bid").isEmpty());
    }

    @Test
    public void aMobvistaBannerPricedServerToServerLoadsShowsAndSendsItsWinNotice() throws Exception {
        AdWorker worker = loadAndShow("mobvista-bid-banner", "mobvista", "290654");
        assertEquals(1, server.received("/scenead_core_service/api/ad/mobvista/bid").size());
        // The eCPM is the price from the bid answer.
        assertEquals(12.5, worker.getAdInfo().getEcpm(), 0.001);
        runUntil(() -> !server.received("/mobvista/win/290654").isEmpty());
        assertEquals(1, server.received("/mobvista/win/290654").size());
    }
}
