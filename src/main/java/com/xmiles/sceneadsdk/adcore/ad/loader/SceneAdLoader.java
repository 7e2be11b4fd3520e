package com.xmiles.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * A loader whose source may take part in server-side bidding: in bidding mode a subclass gets a
 * price and a token first (onBiddingResult), then loads with the token; otherwise it loads at once.
 * When the ad shows, the bid's win reports go out.
 */
public abstract class SceneAdLoader extends AdLoader {
    /** The bid price in the network's unit (cents of a thousandth); subclasses convert it. */
    protected double bidPrice;
    /** A JSON array of the URLs to call when the bid wins. */
    protected String bidReportJson;
    /**
     * The URL to call when the bid loses. resetLoadState() clears it.
     */
    protected String bidLossUrl;

    protected SceneAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, listener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        loadAd();
    }

    @Override
    protected abstract void loadAd();

    /** A bid came back: keep its token, price and reports, then load with it. */
    protected void onBiddingResult(String token, Double price, String reportUrlsJson, String lossUrl) {
        biddingToken = token;
        bidReportJson = reportUrlsJson;
        bidLossUrl = lossUrl;
        // A null price leaves bidPrice and the source's eCPM as they were. The token and report
        // URLs are still replaced.
        if (price != null) {
            bidPrice = price;
            setCurADSourceEcpmPrice(price);
        }
        // The price is set first, so replaceAuctionPrice() and loadAd() both see this bid's price.
        replaceAuctionPrice();
        loadAd();
    }

    /** Puts the winning price in the token; subclasses that carry it do so and call super. */
    protected void replaceAuctionPrice() {
    }

    /** Sends the bid's win reports; subclasses know their format. */
    protected void reportBiddingResults() {
    }

    /** Clears what a failed bid left, so a later load starts afresh. */
    protected void resetLoadState() {
        // biddingToken is left as it is here.
        bidPrice = 0;
        bidReportJson = null;
        bidLossUrl = null;
    }

    @Override
    public void show(Activity activity) {
        super.show(activity);
        // Reports go out only in bidding mode, and only after the show itself has run.
        if (isBiddingMode()) {
            reportBiddingResults();
        }
    }
}
