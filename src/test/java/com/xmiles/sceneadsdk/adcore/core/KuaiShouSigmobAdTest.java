package com.xmiles.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;
import unnamed.AesUtils;

/** The KuaiShou and Sigmob positions of ad_positions.json, loaded and shown through AdWorker. */
@RunWith(RobolectricTestRunner.class)
public class KuaiShouSigmobAdTest extends AdTestBase {
    /**
     * The key the win and loss prices are decrypted with. It must be the key the Sigmob loader
     * encrypts with, or the decrypted values will not match.
     */
    private static final String SIGMOB_APP_KEY = "5a6f055426df09a1";

    @Override
    protected String eventPrefix(String position) {
        // Events carry the position id, so two workers sharing the list, as in the loss test, can
        // be told apart.
        return position + " ";
    }

    /**
     * Counts the children of the window's content root. Rewarded videos add their view there, not
     * to the banner container.
     */
    private int contentChildren() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void kuaiShouRewardVideoLoadsAndShows() throws Exception {
        AdWorker worker = worker("20020");
        worker.load();
        runUntil(() -> !events.isEmpty());
        assertEquals("20020 loaded", events.get(0));
        assertEquals("KuaiShou", worker.getAdInfo().getSource());
        assertEquals("5200200001", worker.getAdInfo().getPlacementId());

        int before = contentChildren();
        worker.show(activity);
        runUntil(() -> events.contains("20020 showed"));
        assertTrue(events.contains("20020 showed"));
        // Showing added exactly one view to the content root.
        assertEquals(before + 1, contentChildren());
    }

    @Test
    public void sigmobRewardVideoIsPricedLoadsShowsAndSendsItsWinNotice() throws Exception {
        AdWorker worker = worker("20030");
        worker.load();
        runUntil(() -> !events.isEmpty());
        assertEquals("20030 loaded", events.get(0));
        assertEquals("Sigmob", worker.getAdInfo().getSource());
        // The S2S price: one bid request for the placement, the bid's price kept as the eCPM.
        List<StandInServer.Received> bids = server.received("/commerce_xmustang_service/api/adx/bid/sigPrice");
        assertEquals(1, bids.size());
        JSONObject request = new JSONObject(bids.get(0).body);
        assertEquals("e2003001a7c4", request.getJSONArray("imp").getJSONObject(0).getString("placementid"));
        // The app id in the bid request is the position id.
        assertEquals("20030", request.getJSONObject("app").getString("id"));
        // 15.5 yuan. The win notice below carries the same price in fen: 15.5 * 100 = 1550.
        assertEquals(15.5, worker.getAdInfo().getEcpm(), 0.0001);

        int before = contentChildren();
        worker.show(activity);
        // The win notice can follow the show event, so the loop waits for both.
        runUntil(() -> events.contains("20030 showed") && !server.received("/sigmob/bid/win").isEmpty());
        assertEquals(before + 1, contentChildren());
        // The win notice carries the price in fen, encrypted with the app key.
        List<StandInServer.Received> wins = server.received("/sigmob/bid/win");
        assertEquals(1, wins.size());
        assertEquals("1550", AesUtils.decrypt(price(wins.get(0).query), SIGMOB_APP_KEY));
        // A bid that wins sends no loss notice.
        assertTrue(server.received("/sigmob/bid/loss").isEmpty());
    }

    @Test
    public void aSigmobBidThatLosesSendsItsLossNoticeWithTheWinnersPrice() throws Exception {
        AdWorker sigmob = worker("20030");
        AdWorker kuaiShou = worker("20020");
        sigmob.load();
        kuaiShou.load();
        // Both must have loaded before the results can be compared, since each succeed loader
        // exists only after its load.
        runUntil(() -> events.contains("20030 loaded") && events.contains("20020 loaded"));
        assertNotNull(sigmob.getSucceedLoader());

        // The KuaiShou ad (eCPM 12.5) is the one that shows: the Sigmob bid lost to it.
        sigmob.getSucceedLoader().notifyBiddingResult(kuaiShou.getSucceedLoader());
        runUntil(() -> !server.received("/sigmob/bid/loss").isEmpty());
        List<StandInServer.Received> losses = server.received("/sigmob/bid/loss");
        assertEquals(1, losses.size());
        // The loss notice carries the winner's price, not its own: 12.5 * 100 = 1250 fen.
        assertEquals("1250", AesUtils.decrypt(price(losses.get(0).query), SIGMOB_APP_KEY));
        // A lost bid sends no win notice.
        assertTrue(server.received("/sigmob/bid/win").isEmpty());
    }

    @Test
    public void kuaiShouInterstitialLoadsAndShows() throws Exception {
        AdWorker worker = worker("ks-interstitial-test");
        worker.load();
        runUntil(() -> !events.isEmpty());
        assertEquals("ks-interstitial-test loaded", events.get(0));
        worker.show(activity);
        runUntil(() -> events.contains("ks-interstitial-test showed"));
        assertTrue(events.contains("ks-interstitial-test showed"));
    }

    @Test
    public void kuaiShouFeedAndSplashShowInTheContainer() throws Exception {
        // The feed through the native render, the splash as the SDK's own view.
        String[][] ads = {{"ks-feed-test", "快手 信息流"}, {"ks-splash-test", "快手 开屏"}};
        for (String[] ad : ads) {
            events.clear();
            // Emptied so that hasText finds only this ad's view, not the previous one's.
            container.removeAllViews();
            AdWorker worker = worker(ad[0]);
            worker.load();
            runUntil(() -> !events.isEmpty());
            assertEquals(ad[0] + " loaded", events.get(0));
            worker.show(activity);
            runUntil(() -> events.contains(ad[0] + " showed"));
            assertTrue(events.contains(ad[0] + " showed"));
            assertTrue(hasText(container, ad[1]));
        }
    }

    @Test
    public void kuaiShouDrawVideoPutsItsViewInTheContainer() throws Exception {
        AdWorker worker = worker("ks-draw-test");
        worker.load();
        runUntil(() -> !events.isEmpty());
        assertEquals("ks-draw-test loaded", events.get(0));
        worker.show(activity);
        runUntil(() -> events.contains("ks-draw-test showed"));
        assertTrue(events.contains("ks-draw-test showed"));
        assertTrue(hasText(container, "快手 Draw 视频"));
    }

    @Test
    public void sigmobFeedAdShowsInTheContainer() throws Exception {
        AdWorker worker = worker("sigmob-feed-test");
        worker.load();
        runUntil(() -> !events.isEmpty());
        assertEquals("sigmob-feed-test loaded", events.get(0));
        // Not bidding: no price request.
        assertTrue(server.received("/commerce_xmustang_service/api/adx/bid/sigPrice").isEmpty());
        worker.show(activity);
        runUntil(() -> events.contains("sigmob-feed-test showed"));
        assertEquals(1, container.getChildCount());
        assertTrue(events.contains("sigmob-feed-test showed"));
    }

    /**
     * Depth-first search for a TextView whose text is exactly the given one. Views that are not
     * groups end the search at themselves.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static String price(String query) {
        // Returns the value after the last "price=" up to the next '&'. For example,
        // "a=1&price=X&b=2" gives "X". A query without "price=" comes back whole.
        return query.replaceAll(".*price=([^&]*).*", "$1");
    }
}
