/*
 * Loads ads from one ad network, either directly or after a server-side price auction, and reports
 * auction wins and losses back to the network. In bidding mode loadAfterInit asks
 * SigmobPriceRequester for a price, hands the first bid to onBidResult and then calls the
 * subclass's loadAd. Any failure moves the chain on with loadNext and reports a loss. onBidWin and
 * onBidFail each turn a yuan eCPM into whole fen, encrypt it with the source's app key, put it
 * into the stored notice URL in place of the price macro and send that URL, only logging the
 * outcome. The activity resolved in the constructor decides whether caching and preloading are
 * offered.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.net.ResponseCallback;
import com.xmiles.sceneadsdk.base.net.NetRequest;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.sigmobcore.SigmobSource;

import java.util.List;

public abstract class BaseSigmobLoader extends AdLoader {

    /**
     * Resolved once in the constructor and may still be null; a null value turns off caching and
     * preloading, and makes subclasses such as the splash loader refuse to load.
     */
    protected Activity activity;

    /**
     * 回传URL中竞价价格的宏，回传前替换为加密后的价格
     */
    private static final String AUCTION_PRICE_PLACEHOLDER = "__AUCTION_PRICE__";

    public BaseSigmobLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem s, IAdListener adListener, AdWorkerParams adParam, String sceneId) {
        super(context, adSource, s, adListener, adParam, sceneId);
        activity = ActivityUtils.getActivityByContext(context);
        // A non-Activity context yields null, so the current top activity is tried instead.
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    protected void loadAfterInit() {
        if (isBiddingMode()) {
            // A usable price goes to onBidResult, and the ad then loads with the bid's token.
            SigmobPriceRequester.getInstance().requestPrice(((SigmobSource) getSource()).getAppId(), positionId, new ResponseCallback<SigmobBidResponse>() {

                @Override
                public void onSuccess(SigmobBidResponse t) {
                    handleBidResponse((SigmobBidResponse) t);
                }

                private void handleBidResponse(final SigmobBidResponse bidResponse) {
                    // Result handling runs on the main thread. If the loader's timeout has already
                    // fired, the late result is dropped so it cannot start a load after the chain
                    // has moved on.
                    ThreadUtils.runOnMainThread(() -> {
                        if (isTimeOut) {
                            return;
                        }

                        String bidId = bidResponse.bidId;
                        List<SigmobBidResponse.SeatBid> seatBids = bidResponse.seatBids;
                        // Only the first bid of the first seat is used. A missing seat list, an
                        // empty bid list, or an empty or unparsable price all fall through to the
                        // failure path below. For example, a price of "1.15" becomes 1.15 and goes
                        // to onBidResult with the bid's win and loss URLs.
                        if (seatBids != null && !seatBids.isEmpty()) {
                            List<SigmobBidResponse.SeatBid.Bid> bids = seatBids.get(0).bids;
                            if (bids != null && !bids.isEmpty()) {
                                SigmobBidResponse.SeatBid.Bid bid = bids.get(0);
                                String price = bid.price;
                                if (!TextUtils.isEmpty(price)) {
                                    try {
                                        Double aDouble = Double.parseDouble(price);
                                        //竞价结束，通知竞价响应
                                        onBidResult(bidId, aDouble, bid.noticeUrl, bid.lossUrl);
                                        loadAd();
                                        // The return skips notifyPriceFail. An exception from
                                        // parsing, onBidResult or loadAd is swallowed by the catch
                                        // and lands on notifyPriceFail instead.
                                        return;
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }

                        notifyPriceFail(bidResponse.noBidReason, "s2s获取价格失败");
                    });
                }

                private void notifyPriceFail(String errorCode, String message) {
                    ThreadUtils.runOnMainThread(() -> {
                        if (isTimeOut) {
                            return;
                        }

                        // The next source is tried first, then the failure is recorded with the
                        // network's reason code, then the loss notice is attempted. onBidFail
                        // sends nothing unless a loss URL and a winning loader exist.
                        loadNext();
                        loadFailStat(errorCode + "-s2s请求失败，" + message);

                        onBidFail();
                    });
                }

                @Override
                public void onFail(String reason) {
                    // Transport failures are reported under a fixed code, since there is no no-bid
                    // reason to pass on.
                    notifyPriceFail(String.valueOf(504), reason);
                }
            });
        } else {
            loadAd();
        }
    }

    @Override
    protected abstract void loadAd();

    @Override
    protected void onBidWin() {
        // Nothing is sent without a win URL or outside bidding mode.
        if (winNoticeUrl == null || !isBiddingMode()) {
            return;
        }
        LogUtils.logd("Sigmob_" + sceneAdId, "开始竞价成功回传处理");

        // The win price is this loader's own eCPM, in yuan.
        double ecpmPrice = getEcpmByProperty();
        LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "调整前的ecpm（元）：" + ecpmPrice);

        // Yuan to whole fen as a string, as on the loss path: 1.5 becomes "150".
        String price = String.valueOf(toLossPriceInCents(ecpmPrice));
        LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "调整过的ecpm（分）：" + price);

        // The fen string is encrypted with the source's app key before it is put into the URL.
        String priceAES = AesUtils.encrypt(((SigmobSource) getSource()).getSigmobAppKey(), price);

        // This replace changes the stored URL. A later call finds no macro left and resends the
        // same URL.
        winNoticeUrl = winNoticeUrl.replace(AUCTION_PRICE_PLACEHOLDER, priceAES);
        LogUtils.logd(AD_LOG_TAG + "_Sigmob", "竞价成功回传：" + winNoticeUrl);

        ((NetRequest) NetRequest.builder(SceneAdSdk.getApplication())
                .url(winNoticeUrl)
                .success(this::onBidNotifySuccess)
                .fail(this::onBidNotifyFail).build()).request();
    }

    private void onBidNotifySuccess(String onResponse) {
        LogUtils.logd(AD_LOG_TAG + "_Sigmob", "竞价成功回传成功");
    }

    private void onBidNotifyFail(VolleyError volleyError) {
        LogUtils.logd(AD_LOG_TAG + "_Sigmob", "竞价成功回传失败");
    }

    @Override
    protected void onBidFail() {
        // A loss notice needs a loss URL, bidding mode and a known winner, because the reported
        // price is the winner's eCPM, not this loader's.
        if (lossNoticeUrl == null || !isBiddingMode() || winningLoader == null) {
            return;
        }
        LogUtils.logd("Sigmob_" + sceneAdId, "开始竞价失败回传处理");

        double ecpmPrice = winningLoader.getEcpmByProperty();
        LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "调整前的ecpm（元）：" + ecpmPrice);

        int priceInt = toLossPriceInCents(ecpmPrice);
        LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "调整过的ecpm（分）：" + priceInt);

        String priceAES = AesUtils.encrypt(((SigmobSource) getSource()).getSigmobAppKey(), String.valueOf(priceInt));

        lossNoticeUrl = lossNoticeUrl.replace(AUCTION_PRICE_PLACEHOLDER, priceAES);
        LogUtils.logd(AD_LOG_TAG + "_Sigmob", "竞价失败回传：" + lossNoticeUrl);

        ((NetRequest) NetRequest.builder(SceneAdSdk.getApplication())
                .url(lossNoticeUrl)
                .success(this::onLossNotifySuccess)
                .fail(this::onLossNotifyFail).build()).request();
    }

    /** Yuan to whole fen: 1.5 becomes 150. */
    private static int toLossPriceInCents(double price) {
        // This rounds rather than truncates. As a double, 1.15 * 100 is 114.99999999999999, so a
        // plain cast would give 114, while Math.round gives 115.
        return (int) Math.round(price * 100);
    }

    private void onLossNotifySuccess(String onResponse) {
        LogUtils.logd(AD_LOG_TAG + "_Sigmob", "竞价失败回传成功");
    }

    private void onLossNotifyFail(VolleyError volleyError) {
        LogUtils.logd(AD_LOG_TAG + "_Sigmob", "竞价失败回传失败");
    }

    @Override
    public boolean isSupportCache() {
        // Caching and preloading need an Activity, so both are offered only when one was resolved.
        return activity != null;
    }

    @Override
    public boolean isSupportPreLoad() {
        return activity != null;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // eCPM is computed only for bidding loaders, whose price comes from the auction.
        return isBiddingMode();
    }
}
