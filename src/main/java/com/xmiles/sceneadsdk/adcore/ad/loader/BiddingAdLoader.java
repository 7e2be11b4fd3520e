package com.xmiles.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * A loader whose network takes part in server-to-server (S2S) bidding. In bidding mode a subclass
 * first asks the price server, then hands the reply to setS2sBidResult(), which keeps the token,
 * price and notice URLs and loads with them; otherwise it loads at once. When the ad shows, the
 * loader has won: the win notice goes out; a loader that loses to another sends its loss notice.
 */
public abstract class BiddingAdLoader extends AdLoader {
    /** The price the bid came back with, in yuan per thousand; null when no bid was made. */
    protected Double biddingPrice;
    /** The winning price in fen per thousand, as the networks' win notifications take it. */
    protected int ecpmPrice;
    /** The price of the loader that won over this one, in fen per thousand. */
    protected int winnerEcpm;
    protected AdLoader winnerLoader;
    /** Set by the subclass when the network's ad has come in. */
    protected boolean loadSucceed;
    /** Whether a win notice is still due; a loader that lost sends none. */
    protected boolean needWinReport = true;

    protected BiddingAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                              IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, listener, params, sceneAdId);
    }

    @Override
    protected abstract void loadAd();

    /** Bidding here is server to server; a subclass that also bids on the client says when. */
    protected boolean isBiddingModeS2s() {
        return isBiddingMode();
    }

    /** The price server answered: keep the token, price and notice URLs, then load with them. */
    protected void setS2sBidResult(String token, Double price, String winUrl, String lossUrl) {
        onBidResult(token, price, winUrl, lossUrl);
        biddingPrice = price;
        loadAd();
    }

    @Override
    public void show(Activity activity) {
        super.show(activity);
        if (isBiddingMode()) {
            biddingECPMWin(null);
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader loser) {
        ecpmPrice = (int) Math.round(getEcpm() * 100);
        super.biddingECPMWin(loser);
        if (isBiddingModeS2s() && needWinReport) {
            needWinReport = false;
            sendS2sWinNotice();
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        winnerLoader = winner;
        winnerEcpm = winner != null ? (int) Math.round(winner.getEcpm() * 100) : 0;
        needWinReport = false;
        super.biddingECPMLoss(winner);
        if (isBiddingModeS2s() && winner != null) {
            reportS2sLoss();
        }
    }

    /** Sends the S2S win notice (winNoticeUrl); the network's subclass knows its format. */
    protected void sendS2sWinNotice() {
    }

    /** Sends the S2S loss notice after another loader won (winnerLoader, winnerEcpm). */
    protected void reportS2sLoss() {
    }

    /** Sends the S2S loss notice when the bid or the load failed. */
    protected void reportLossOnLoadFail() {
    }
}
