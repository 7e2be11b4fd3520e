/*
 * Base loader for a bidding-capable ad flow on the TTAdSdk native API. In bidding mode,
 * loadAfterInit asks the subclass for an SDK bidding token and sends it through BidPriceRequest.
 * It stores the returned markup in bidToken and reports the price and win-notice URLs through
 * onBiddingResult; otherwise it calls loadAd directly. buildAdSlot attaches bidToken to the slot
 * so subclasses load the won ad, replaceAuctionPrice fills the price macro into that token, and
 * reportBiddingResults requests each stored win-notice URL. Failures on the bid path hop to the
 * main thread and, unless the load already timed out, move on to the next loader.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.SceneAdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.net.NetRequest;
import com.xmiles.sceneadsdk.base.net.RequestCallback;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BiddingAdLoader extends SceneAdLoader {
    /**
     * 竞价成功的token序列化内容
     */
    protected String bidToken;

    /**
     * Defaults to false; when true, buildAdSlot calls supportRenderControl on the builder.
     */
    protected boolean renderControl;

    protected BiddingAdLoader(Context context, AdSource platform, PositionConfigBean.PositionConfigItem positionConfigItem,
                              IAdListener listener, AdWorkerParams adWorkParams, String sceneAdId) {
        super(context, platform, positionConfigItem, listener, adWorkParams, sceneAdId);
    }


    @Override
    protected void replaceAuctionPrice() {
        // Divides by 1000 and then by 100, so a bidPrice of 150000 becomes 1.5; String.replace
        // then swaps every ${AUCTION_PRICE} occurrence in the token before the base class
        // continues.
        double currentBidPriceYuan = bidPrice / 1000d / 100d;
        bidToken = bidToken.replace("${AUCTION_PRICE}", String.valueOf(currentBidPriceYuan));
        super.replaceAuctionPrice();
    }

    /**
     * Builds a single-ad, vertical slot sized to the app screen that carries the reward-callback
     * user id and extra data; it is used both for fetching bidding tokens and, in
     * InteractionAdLoader, for the actual load.
     */
    protected AdSlot buildAdSlot() {
        final int width = ScreenUtils.getAppScreenWidth();
        final int height = ScreenUtils.getAppScreenHeight();

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(width, height)
                .setUserID(makeRewardCallbackUserid()) //用户id,必传参数
                .setMediaExtra(makeRewardCallbackExtraData()) //附加参数，可选
                .setOrientation(TTAdConstant.VERTICAL); //必填参数

        if (renderControl) {
            builder.supportRenderControl();
        }

        // 有竞价token，以竞价的方式去向穿山甲SDK请求广告，有填充时才把竞价token加上

        if (!TextUtils.isEmpty(bidToken)) {
            // Only a non-empty token turns the request into a bid-based load, so non-bidding loads
            // use the plain slot.
            builder.withBid(bidToken);
        }

        // Splash slots replace the image size with the container's measured size; a container not
        // yet laid out reports 0 and falls back to the screen size, and a null container keeps the
        // size set above.
        if (getAdSourceType() == AdSourceType.SPLASH) {
            ViewGroup splashContainer = params.getBannerContainer();
            if (splashContainer != null) {
                int actualWidth = splashContainer.getWidth();
                int actualHeight = splashContainer.getHeight();
                if (actualWidth > 0 && actualHeight > 0) {
                    builder.setImageAcceptedSize(actualWidth, actualHeight);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
        }
        return builder.build();
    }

    protected TTAdNative createAdNative2() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    protected void reportBiddingResults() {
        // Needs both a stored report JSON and bidding mode; the JSON is parsed as an array of URL
        // strings, and each URL gets its own request whose outcome is only logged.
        if (bidReportJson == null) {
            return;
        }
        if (!isBiddingMode()) {
            return;
        }
        List<String> urls = JSON.parseArray(bidReportJson, String.class);
        if (urls != null) {
            for (String url : urls) {
                LogUtils.logd(AD_LOG_TAG + "_CSJ", "竞价成功回传：" + url);
                NetRequest.requestBuilder(SceneAdSdk.getApplication())
                        .url(url)
                        .success((String response) -> {
                            onBidReportSuccess(response);
                        })
                        .fail(error -> {
                            onBidReportFailure(error);
                        }).build().request();
            }
        }
    }

    private void onBidReportSuccess(String response) {
        LogUtils.logd(AD_LOG_TAG + "_CSJ", "竞价成功回传成功");
    }

    private void onBidReportFailure(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + "_CSJ", "竞价成功回传失败");
    }

    @Override
    protected void loadAfterInit() {
        // In bidding mode a token is fetched first; an empty one fails at once with code 504,
        // without any bid request.
        if (isBiddingMode()) {
            if (TextUtils.isEmpty(getBiddingToken2())) {
                onLoadFailed(String.valueOf(504), "token 为空");
                return;
            }
            BidPriceRequest.getInstance().requestBidPrice(getBiddingToken2(),
                    sceneAdId, positionId, new RequestCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            onBidResult((CsjBidResponse) response);
                        }

                        public void onBidResult(CsjBidResponse bidResponse) {
                            // The result is applied on the main thread, the same thread where
                            // handleLoadFailure runs, so isTimeOut and bidToken are read and
                            // written there.
                            ThreadUtils.runOnMainThread(() -> applyBidResult(bidResponse));
                        }

                        private void applyBidResult(CsjBidResponse bidResponse) {
                            // A bid result that arrives after the load timed out is dropped
                            // without any callback.
                            if (isTimeOut) {
                                return;
                            }
                            // The markup is stored before it is checked; an empty one skips
                            // straight to the failure report below.
                            bidToken = bidResponse.adMarkup;
                            if (!TextUtils.isEmpty(bidToken)) {
                                try {
                                    // A price that does not parse as a double throws; the empty
                                    // catch swallows it, and control falls through to the failure
                                    // report, just as for empty markup.
                                    Double bidPrice = Double.parseDouble(bidResponse.price);
                                    List<String> bidUrls = bidResponse.winNoticeUrls;

                                    // The win-notice URLs are serialized to a JSON array string,
                                    // the shape reportBiddingResults parses back out of
                                    // bidReportJson.
                                    String bidUrlsStr = JSON.toJSONString(bidUrls);


                                    BiddingAdLoader.this.onBiddingResult(bidToken, bidPrice, bidUrlsStr, null);

                                    return;
                                } catch (Exception e) {

                                }
                            }
                            String errorCode = bidResponse.statusCode;
                            String message = bidResponse.description;
                            // The server's status code and description become the failure; a
                            // missing description falls back to a fixed message.
                            onLoadFailed(errorCode, TextUtils.isEmpty(message) ? "s2s获取价格失败" : message);
                        }

                        @Override
                        public void onFail(String message) {
                            // Network-level failures reuse code 504, the same code as an empty
                            // token.
                            onLoadFailed(String.valueOf(504), message);
                        }
                    });
        } else {
            // Without bidding, the subclass loads at once; buildAdSlot adds a bid only if bidToken
            // is non-empty.
            loadAd();
        }
    }

    private void onLoadFailed(String errorCode, String message) {
        ThreadUtils.runOnMainThread(() -> handleLoadFailure(errorCode, message));
    }

    /**
     * Runs on the main thread and does nothing after a timeout; otherwise it hands over to the
     * next loader, then records the failure statistic, then calls resetLoadState, which is empty
     * in this class.
     */
    private void handleLoadFailure(String errorCode, String message) {
        if (isTimeOut) {
            return;
        }
        loadNext();
        loadFailStat(errorCode + "-s2s请求失败，" + message);
        resetLoadState();
    }


    /**
     * Subclasses return the SDK bidding token for their slot; a null or empty value aborts bidding
     * in loadAfterInit.
     */
    protected abstract String getBiddingToken2();

    @Override
    protected void setAdvertisersEvent() {
        JSONObject finallyObj = null;
        try {
            JSONObject advertisersObj = (JSONObject) getAdvertisersInformation();
            if (advertisersObj != null && advertisersObj.has("app_manage")) {
                finallyObj = new JSONObject(advertisersObj.optString("app_manage", "{}"));
                finallyObj.put("desc",
                        advertisersObj.optString("description", null));
                finallyObj.put("title",
                        advertisersObj.optString("title", null));
            }
        } catch (Throwable throwable) {
            LogUtils.loge(null, "反射穿山甲，出现异常");
            if (getAdInstance() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdInstance().getClass().getName());
            }
        } finally {
            if (finallyObj != null) {
                mStatisticsAdBean.setAdAppName(finallyObj.optString("app_name", null));
                mStatisticsAdBean.setAdAppDeveloperName(finallyObj.optString("developer_name", null));
                mStatisticsAdBean.setAdAppPackageName(finallyObj.optString("package_name", null));
                mStatisticsAdBean.setAdDesc(finallyObj.optString("desc", null));
                mStatisticsAdBean.setAdTitle(finallyObj.optString("title", null));
            }
        }
    }

    /**
     * Returns null here, so the failure branch above records no class name unless a subclass
     * overrides this.
     */
    protected Object getAdInstance() {
        return null;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * Hook that subclasses call with each loaded ad's media extra info; it does nothing here.
     */
    protected void onMediaExtraInfo(Map<String, Object> info) {
    }

    @Override
    protected void resetLoadState() {

    }
}
