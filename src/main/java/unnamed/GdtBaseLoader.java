/*
 * Base for GDT loaders that runs bidding before the load and reports the bidding result
 * afterwards. For bidding positions in s2s mode, loadAfterInit first requests a price and passes
 * the parsed token, price and notice URLs to setS2sBidResult. In every other case it clears the
 * bidding fields and calls the subclass's loadAd directly. Subclasses call reportEcpm once an ad
 * arrives. The inherited bidding callbacks send results to the subclass's SDK notifications in
 * client bidding, or to HTTP requests on the notice URLs with macros filled in for s2s. It also
 * finds the Activity that banners need and copies advertiser details into the statistics bean.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.data.result.AdRenderWrapper;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdSourceTypeUtils;
import com.xmiles.sceneadsdk.adcore.ad.loader.BiddingAdLoader;
import com.xmiles.sceneadsdk.adcore.ad.loader.config.AdLoaderConfig;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.net.NetRequest;
import com.xmiles.sceneadsdk.base.net.NetCallback;
import com.xmiles.sceneadsdk.base.utils.device.AdSourceChannelUtils;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.gdtcore.GDTSource;

import java.util.List;

import org.json.JSONObject;

/**
 * 广点通加载器基类。
 */
public abstract class GdtBaseLoader extends BiddingAdLoader {

    /**
     * Null when neither the given context nor the top activity gives an Activity. isSupportCache
     * and the banner loader check it.
     */
    protected Activity activity;

    /**
     * Read once when the loader is constructed, so every mode check below sees the same value for
     * the life of this loader.
     */
    protected final int s2sBiddingType = AdLoaderConfig.getInstance().getBiddingType();

    public GdtBaseLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                         IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, adListener, params, sceneAdId);

        // The Activity behind the passed context comes first. The current top activity is the
        // fallback, so a loader built with an application context may still get one.
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    protected boolean isBiddingModeS2s() {
        return s2sBiddingType == BiddingConstants.MODE_S2S;
    }

    @Override
    protected void loadAfterInit() {
        // Only positions whose property is BIDDING_PROPERTY (5) and whose mode is MODE_S2S fetch a
        // price first. Every other path clears the token and price, so loadAd uses the
        // constructors without a token.
        if (property == BiddingConstants.BIDDING_PROPERTY) {
            if (s2sBiddingType == BiddingConstants.MODE_S2S) {
                // The SDK's buyer id, the app id from the GDT source and the position id make up
                // the price request.
                String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId();
                AdPriceRequest.getInstance().requestAdPrice(getAppId2(), positionId, buyerId, new NetCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        BidResponse bidResponse = (BidResponse) o;
                        handleBidResponse(bidResponse);
                    }

                    /**
                     * 处理竞价请求成功
                     */
                    public void handleBidResponse(BidResponse bidResponse) {
                        // Processing moves to the main thread before any loader state or waterfall
                        // call is touched.
                        ThreadUtils.runOnMainThread(() -> processBidResponse(bidResponse));

                    }

                    private void processBidResponse(BidResponse bidResponse) {
                        // A response that arrives after the loader timed out is dropped, so it
                        // cannot set a price or advance the waterfall.
                        if (isTimeOut) {
                            return;
                        }

                        String token = bidResponse.token;

                        List<BidResponse.SeatBid> seatBids = bidResponse.seatBid;
                        // Only the first bid of the first seat is used, and its price string is
                        // divided by 100; for example "1250" becomes 12.5. A missing seat or bid,
                        // a null price, an unparsable number or an exception from setS2sBidResult
                        // falls through to reportFailure with the response's nbr code.
                        if (seatBids != null && !seatBids.isEmpty()) {
                            List<BidResponse.SeatBid.Bid> bids = seatBids.get(0).bid;
                            if (bids != null && !bids.isEmpty()) {
                                BidResponse.SeatBid.Bid bid = bids.get(0);
                                if (bid.price != null) {
                                    try {
                                        Double price = Double.parseDouble(bid.price) / 100;
                                        setS2sBidResult(token, price, bid.nurl, bid.lurl);
                                        return;
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }

                        reportFailure(bidResponse.nbr, "s2s获取价格失败");
                    }

                    @Override
                    public void onFail(String msg) {
                        // A network failure uses code "504" and goes through the same main-thread
                        // failure path as an empty bid.
                        reportFailure(String.valueOf(504), msg);
                    }

                    /**
                     * 报告竞价加载广告失败
                     */
                    private void reportFailure(String errorCode, String errorMessage) {
                        ThreadUtils.runOnMainThread(() -> handleFailure(errorCode, errorMessage));
                    }

                    private void handleFailure(String errorCode, String errorMessage) {
                        if (isTimeOut) {
                            return;
                        }

                        // On failure, the loader moves to the next source, records the stat, then
                        // sends loss reason LOSS_OTHER (4). That notice is skipped when no loss
                        // URL is set.
                        loadNext();
                        loadFailStat(errorCode + "-s2s请求失败，" + errorMessage);

                        sendS2sLossNotice("", 0, BiddingConstants.LOSS_OTHER);
                    }
                });
            } else {
                biddingToken = null;
                biddingPrice = null;
                loadAd();
            }
        } else {
            biddingToken = null;
            biddingPrice = null;
            loadAd();
        }
    }

    /**
     * 按竞价模式设置当前广告源的ecpm价格
     */
    protected void reportEcpm(int ecpm, String level) {
        // There are three cases. S2s bidding uses the price parsed from the bid response, and
        // skips if there is none. Client bidding divides the SDK eCPM by 100, so 850 becomes 8.5,
        // and ignores INVALID_PRICE (-1). Non-bidding positions parse the level string as a
        // number, for example "12.3" becomes 12.3; null or non-numeric levels are skipped without
        // an error.
        if (property == BiddingConstants.BIDDING_PROPERTY) {
            if (s2sBiddingType == BiddingConstants.MODE_S2S) {
                if (biddingPrice != null) {
                    setCurADSourceEcpmPrice(biddingPrice);
                }
            } else {
                if (ecpm != BiddingConstants.INVALID_PRICE) {
                    setCurADSourceEcpmPrice(ecpm / 100D);
                }
            }
        } else {
            try {
                setCurADSourceEcpmPrice(Double.valueOf(level));
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeUtils.getAdSourceType(this);
    }

    public String getAppId2() {
        // Casts the source to GDTSource, so a source of another type throws ClassCastException
        // here.
        return ((GDTSource) getSource()).getAppId();
    }

    @Override
    public boolean isSupportCache() {
        // 只有使用Activity类型的Context初始化有效，否则没法使用
        return activity != null;
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender sourceRender) {
        return new AdRenderWrapper(sourceRender);
    }

    /**
     * customData为空时使用不带该参数的构造方法
     *
     * @param customData 自定义数据
     */
    protected RewardVideoAD createRewardVideoAd(Context context, String appId, RewardVideoADListener listener, String customData) {
        RewardVideoAD rewardVideoAD;
        if (TextUtils.isEmpty(customData)) {
            rewardVideoAD = new RewardVideoAD(context, appId, listener);
        } else {
            rewardVideoAD = new RewardVideoAD(context, appId, listener, true, customData);
        }

        // Both constructor paths get the same server-side verification options, built from the
        // base loader's reward callback user id and extra data.
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build());

        return rewardVideoAD;
    }

    /**
     * 增加广点通广告主信息，通过反射从广点通sdk中获取，并设置到统计数据中
     */
    @Override
    protected void setAdvertisersEvent() {
        // Renames the SDK keys into statistics fields: corporation_name to developer name, txt to
        // title, and desc kept. Missing keys end up as null values.
        JSONObject svrExtraJson = null;
        try {
            Object advertisersInfoObj = getAdvertisersInformation();
            JSONObject advertisersInfoJsonObj = (JSONObject) advertisersInfoObj;
            if (advertisersInfoJsonObj != null) {
                svrExtraJson = new JSONObject();
                svrExtraJson.put("developer_name", advertisersInfoJsonObj.optString("corporation_name", null));
                svrExtraJson.put("desc", advertisersInfoJsonObj.optString("desc", null));
                svrExtraJson.put("title", advertisersInfoJsonObj.optString("txt", null));
                // ext holds a nested JSON string and defaults to "{}". If it is malformed, a
                // JSONException is thrown after the first three fields are set, and finally still
                // copies those fields into the bean.
                JSONObject extModel = new JSONObject(advertisersInfoJsonObj.optString("ext", "{}"));
                svrExtraJson.put("package_name", extModel.optString("pkg_name", null));
                svrExtraJson.put("app_name", extModel.optString("appname", null));
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
            LogUtils.loge(null, "反射广点通，出现异常");
        } finally {
            if (svrExtraJson != null) {
                mStatisticsAdBean.setAdAppName(svrExtraJson.optString("app_name", null));
                mStatisticsAdBean.setAdAppDeveloperName(svrExtraJson.optString("developer_name", null));
                mStatisticsAdBean.setAdAppPackageName(svrExtraJson.optString("package_name", null));
                mStatisticsAdBean.setAdDesc(svrExtraJson.optString("desc", null));
                mStatisticsAdBean.setAdTitle(svrExtraJson.optString("title", null));
            }
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader adLoader) {
        // Only client-side bidding notifies the SDK object here. S2s wins are reported over HTTP
        // by sendS2sWinNotice.
        super.biddingECPMWin(adLoader);

        // 只有客户端竞价模式在这里回传
        if (isBiddingMode() && !isBiddingModeS2s()) {
            sendBiddingWin();
        }

    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);

        // 只有客户端竞价模式在这里回传
        if (isBiddingMode() && !isBiddingModeS2s()) {
            // The winner's source type is turned into a channel string and passed with winnerEcpm
            // to the subclass's SDK loss call.
            sendBiddingLoss(AdSourceChannelUtils.getSourceChannel(adLoader.getSource().getSourceType()), winnerEcpm);
        }

    }

    /**
     * 广点通s2s上报竞胜回传，回传用的是http请求
     */
    @Override
    protected void sendS2sWinNotice() {
        // Runs only when a win URL exists and this is a bidding position in s2s mode.
        if (winNoticeUrl == null || property != BiddingConstants.BIDDING_PROPERTY
                || s2sBiddingType != BiddingConstants.MODE_S2S) {
            return;
        }

        // A zero ecpmPrice empties the macro, while a price of 1200 puts "1200" in its place. The
        // result overwrites winNoticeUrl, so a second call has no macro left to fill.
        winNoticeUrl = winNoticeUrl.replace(PRICE_MACRO, ecpmPrice == 0 ? "" : String.valueOf(ecpmPrice));

        LogUtils.logd(AD_LOG_TAG + "_GDT", "竞价成功回传：" + winNoticeUrl);

        ((NetRequest) NetRequest.requestBuilder(SceneAdSdk.getApplication())
                .url(winNoticeUrl)
                .success(this::onS2sWinSuccess)
                .fail(this::onS2sWinFail)
                .build())
                .request();
    }

    private void onS2sWinSuccess(String result) {
        LogUtils.logd(AD_LOG_TAG + "_GDT", "竞价成功回传成功");
    }

    private void onS2sWinFail(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + "_GDT", "竞价成功回传失败");
    }

    @Override
    protected void reportS2sLoss() {
        // A lost s2s auction reports the winner's channel, its eCPM and reason 1.
        sendS2sLossNotice(AdSourceChannelUtils.getSourceChannel(winnerLoader.getSource().getSourceType()),
                winnerEcpm, 1);
    }

    /**
     * 广点通s2s上报竞败回传，回传用的是http请求
     *
     * @param winSourceStr 胜出的广告源字符串
     * @param ecpm         竞价胜者的价格，0表示不回传价格
     * @param lossReason   竞败原因（1：竞价失败，3：未返回广告，4：其他因素）
     */
    protected void sendS2sLossNotice(String winSourceStr, int ecpm, int lossReason) {
        if (lossNoticeUrl == null || property != BiddingConstants.BIDDING_PROPERTY
                || s2sBiddingType != BiddingConstants.MODE_S2S) {
            return;
        }

        // The price, the winner's channel and the reason code (placed in ${AUCTION_LOSS}) are
        // filled in. For example, ecpm 900 with reason 1 puts "900" and "1" in the URL, while ecpm
        // 0 leaves the price empty. The filled URL overwrites lossNoticeUrl, so later calls find
        // no macros left.
        lossNoticeUrl = lossNoticeUrl.replace(PRICE_MACRO, ecpm == 0 ? "" : String.valueOf(ecpm))
                .replace(SEAT_ID_MACRO, winSourceStr)
                .replace(LOSS_PRICE_MACRO, String.valueOf(lossReason));

        LogUtils.logd(AD_LOG_TAG + "_GDT", "竞价失败回传：" + lossNoticeUrl);

        ((NetRequest) NetRequest.requestBuilder(SceneAdSdk.getApplication())
                .url(lossNoticeUrl)
                .success(this::onS2sLossSuccess)
                .fail(this::onS2sLossFail)
                .build())
                .request();
    }

    private void onS2sLossSuccess(String result) {
        LogUtils.logd(AD_LOG_TAG + "_GDT", "竞价失败回传成功");
    }

    private void onS2sLossFail(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + "_GDT", "竞价失败回传失败");
    }

    /**
     * 子类需要实现客户端竞胜逻辑
     */
    protected abstract void sendBiddingWin();

    /**
     * 子类需要实现客户端竞败逻辑
     *
     * @param winSourceStr 胜出的广告源
     * @param ecpm         竞价胜者的ecpm
     */
    protected abstract void sendBiddingLoss(String winSourceStr, int ecpm);

    private static final String PRICE_MACRO = "${AUCTION_PRICE}";       // 价格宏

    private static final String SEAT_ID_MACRO = "${AUCTION_SEAT_ID}";   // 胜利渠道宏

    private static final String LOSS_PRICE_MACRO = "${AUCTION_LOSS}";   // 失败原因宏

    /**
     * Shared bidding codes: property 5 marks media-bidding positions, -1 is the eCPM value
     * reportEcpm ignores, 1 selects s2s, and 2 to 4 are loss reasons sent in the loss macro.
     */
    public interface BiddingConstants {
        /**
         * 媒体竞价属性
         */
        int BIDDING_PROPERTY = 5;

        int INVALID_PRICE = -1;

        /**
         * s2s竞价模式
         */
        int MODE_S2S = 1;

        int LOSS_LOW_PRICE = 2;

        /**
         * 竞价失败模式 3：未返回广告
         */
        int LOSS_NO_AD = 3;

        /**
         * 竞价失败模式 4：其他因素
         */
        int LOSS_OTHER = 4;
    }
}
