package com.xmiles.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GDT and Baidu positions load and show through AdWorker; a GDT bidding source gets its price from the server. */
@RunWith(RobolectricTestRunner.class)
public class GdtBaiduAdTest extends AdTestBase {
    private static final String PRICE = "/commerce_xmustang_service/api/adx/bid/gdtPrice";
    private static final String NOTICE = "/commerce_xmustang_service/api/adx/bid/notice";

    @Test
    public void aGdtBannerLoadsAndShows() throws Exception {
        AdWorker worker = worker("gdt-banner");
        worker.load();
        runUntil(() -> !events.isEmpty());
        assertEquals("loaded", events.get(0));
        assertEquals("GDT", worker.getAdInfo().getSource());
        assertEquals("7000000010", worker.getAdInfo().getPlacementId());
        // A plain GDT source asks the server for no price.
        assertEquals(0, server.received(PRICE).size());

        worker.show(activity);
        runUntil(() -> events.contains("showed"));
        assertEquals(1, container.getChildCount());
        assertTrue(events.contains("showed"));
    }

    @Test
    public void aGdtBiddingSourceLoadsAtTheServersPriceAndReportsItsWin() throws Exception {
        AdWorker worker = worker("gdt-bidding");
        worker.load();
        runUntil(() -> !events.isEmpty());
        assertEquals("loaded", events.get(0));

        // The price request names the code id and GDT's buyer id; the bid of 1500 fen is 15 yuan.
        assertEquals(1, server.received(PRICE).size());
        // The price request is JSON. The first imp's tagid is the code id.
        JSONObject sent = new JSONObject(server.received(PRICE).get(0).body);
        assertEquals("7000000011", sent.getJSONArray("imp").getJSONObject(0).getString("tagid"));
        assertTrue(sent.getJSONObject("ext").getString("buyer_id").length() > 0);
        // The 1500 fen of the bid, divided by 100.
        assertEquals(15.0, worker.getAdInfo().getEcpm(), 0.001);

        worker.show(activity);
        // The win notice may arrive after the show event, so the loop waits for both.
        runUntil(() -> events.contains("showed") && !server.received(NOTICE).isEmpty());
        assertEquals(1, container.getChildCount());
        assertEquals(1, server.received(NOTICE).size());
        String query = server.received(NOTICE).get(0).query;
        // The notice's data is all in the query string.
        assertNotNull(query);
        // The price goes out in fen (1500), not as the 15.0 eCPM. The query is the message on
        // failure.
        assertTrue(query, query.contains("tagid=7000000011") && query.contains("result=win") && query.contains("price=1500"));
    }

    @Test
    public void aBaiduFeedAdLoadsAndShows() throws Exception {
        AdWorker worker = worker("baidu-feed");
        worker.load();
        runUntil(() -> !events.isEmpty());
        assertEquals("loaded", events.get(0));
        assertEquals("baidu", worker.getAdInfo().getSource());
        assertEquals("8000004", worker.getAdInfo().getPlacementId());

        worker.show(activity);
        runUntil(() -> events.contains("showed"));
        assertEquals(1, container.getChildCount());
        assertTrue(events.contains("showed"));
    }
}
