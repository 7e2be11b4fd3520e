/*
 * Base for Mobvista loaders that adds optional server-to-server bidding to the shared bidding
 * loader. When property is 5, loadAfterInit first asks BidStrategyWorker for a price and moves
 * each result onto the main thread. It then either passes the price and its win and loss URLs to
 * setS2sBidResult, or fails the load and sends the loss notice. Otherwise it calls the subclass's
 * loadAd directly. Subclasses also share the resolved activity, one show-failure path and an empty
 * onAdShown hook.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.BiddingAdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.IAdListener2;
import com.xmiles.sceneadsdk.adcore.core.IAdListenerProxy;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.xmiles.sceneadsdk.base.net.NetCallback;
import com.xmiles.sceneadsdk.base.net.NetRequest;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.mobvistacore.BidStrategyWorker;
import com.xmiles.sceneadsdk.mobvistacore.mobvistaSource;

import java.util.List;

public abstract class MobvistaBaseLoader extends BiddingAdLoader {

    /**
     * Resolved from the context, falling back to the top activity when the context yields none.
     */
    protected Activity activity;

    public MobvistaBaseLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPosItem, IAdListener adListener,
                              AdWorkerParams adWorkerParams, String promotionId) {
        super(context, adSource, adPosItem, adListener, adWorkerParams, promotionId);
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    protected void loadAfterInit() {
        // s2s 竞价
        if (property == 5) {
            // The request carries the source's app id, params, ad source type, position id and
            // BidManager's buyer uid; the source must be a mobvistaSource or the cast throws.
            BidStrategyWorker.getInstance()
                .requestBid(((mobvistaSource) getSource()).getAppId(), params, getAdSourceType(),
                        positionId, BidManager.getBuyerUid(context),
                    new NetCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            // The worker must deliver a MobvistaBidResponse, since the result is
                            // cast to that type.
                            handleBidResponse((MobvistaBidResponse) o);
                        }

                        public void handleBidResponse(MobvistaBidResponse response) {
                            ThreadUtils.runOnMainThread(() -> processBidResponse(response));
                        }

                        private void processBidResponse(MobvistaBidResponse response) {
                            // A result arriving after the load has timed out is dropped, so a late
                            // bid cannot restart that load.
                            if (isTimeOut) {
                                return;
                            }
                            //请求成功，获取了价格
                            String bidId = response.bidId;
                            List<MobvistaBidResponse.SeatBid> seatBids = response.seatBids;

                            // Only the first bid of the first seat is read, and its price must
                            // parse as a double; for example, "1.25" gives 1.25, which goes on
                            // with the bid id and the win and loss URLs.
                            if (seatBids != null && !seatBids.isEmpty()) {
                                //先只处理分组0.
                                MobvistaBidResponse.SeatBid seatBid = seatBids.get(0);
                                List<MobvistaBidResponse.SeatBid.Bid> bids = seatBid.bids;
                                if (bids != null && !bids.isEmpty()) {
                                    MobvistaBidResponse.SeatBid.Bid bid = bids.get(0);
                                    String price = bid.price;
                                    if (!TextUtils.isEmpty(price)) {
                                        try {
                                            Double priceDouble = Double.parseDouble(price);
                                            //获取价格成功并且成功转换为Double
                                            setS2sBidResult(bidId, priceDouble, bid.winUrl, bid.lossUrl);
                                            // Returning here skips the failure call. A null or
                                            // empty seat or bid list, an empty price or a parse
                                            // exception all fall through to failBid with
                                            // noBidReason.
                                            return;
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                            }
                            failBid(response.noBidReason, "s2s获取价格失败");
                        }

                        private void failBid(String noBidReason, String errorMsg) {
                            // Failure handling is also handed to the main thread.
                            ThreadUtils.runOnMainThread(() -> onBidFailed(noBidReason, errorMsg));
                        }

                        private void onBidFailed(String noBidReason, String errorMsg) {
                            // Late failures are dropped like late prices. Otherwise the chain
                            // moves to the next source, the failure is recorded as the reason plus
                            // a fixed message, and the loss notice is sent.
                            if (isTimeOut) {
                                return;
                            }
                            //请求失败或没获取到价格
                            loadNext();
                            loadFailStat(noBidReason + "-" + "s2s请求失败，" + errorMsg);
                            reportLossOnLoadFail();
                        }

                        @Override
                        public void onFail(String message) {
                            // Transport failures use "504" as the no-bid reason.
                            failBid(String.valueOf(504), message);
                        }
                    });
        } else {
            loadAd();
        }
    }

    @Override
    protected void sendS2sWinNotice() {
        // Sends a notice only under s2s bidding with a win URL set and needWinReport true; the
        // outcome is only logged, with no retry.
        if (winNoticeUrl != null && property == 5) {
            if (!needWinReport) {
                return;
            }
            LogUtils.logd("MOBVISITA_"+sceneAdId, "竞价成功回传：" + winNoticeUrl);

            NetRequest.builder(SceneAdSdk.getApplication())
                .url(winNoticeUrl)
                .success(this::onWinReported)
                .fail(this::onWinReportFailed)
                .build()
                .request();
        }
    }

    private void onWinReported(String s) {
        LogUtils.logd("MOBVISITA_"+sceneAdId, "竞价成功回传成功");
    }

    private void onWinReportFailed(VolleyError error) {
        LogUtils.logd("MOBVISITA_"+sceneAdId, "竞价成功回传失败");
    }

    @Override
    protected void reportLossOnLoadFail() {
        // A failed load is reported to the bidder as a loss.
        reportLossNotice();
    }

    protected void reportLossNotice() {
        // Unlike the win notice, this one ignores needWinReport and needs only a loss URL and
        // property 5.
        if (lossNoticeUrl != null && property == 5) {
            LogUtils.logd("MOBVISITA_"+sceneAdId, "竞价失败回传：" + lossNoticeUrl);

            NetRequest.builder(SceneAdSdk.getApplication())
                .url(lossNoticeUrl)
                .success(this::onLossReported)
                .fail(this::onLossReportFailed)
                .build()
                .request();
        }
    }

    private void onLossReported(String s) {
        LogUtils.logd("MOBVISITA_"+sceneAdId, "竞价失败回传成功");
    }

    private void onLossReportFailed(VolleyError error) {
        LogUtils.logd("MOBVISITA_"+sceneAdId, "竞价失败回传失败");
    }

    /**
     * 通知代码位展示失败
     *
     * @param errorCode 错误码
     * @param message   错误信息
     */
    protected void notifyShowFailed(int errorCode, String message) {
        //统一输出错误日志
        String errorMsg = errorCode + "-" + message;
        LogUtils.logi(AD_LOG_TAG, this.getClass().getSimpleName() + " onAdError " + errorMsg);

        //广告展示失败统计
        showFailStat(errorMsg);

        //回调给开发者展示失败
        boolean supportIAdListener2 = false;
        // Because the && below short-circuits, the instanceof tests against these two types run
        // only after both classes were found by name.
        try {
            Class.forName("com.xmiles.sceneadsdk.adcore.core.IAdListenerProxy");
            Class.forName("com.xmiles.sceneadsdk.adcore.core.IAdListener2");
            supportIAdListener2 = true;
        } catch (ClassNotFoundException e) {
            LogUtils.loge(null, "该版本不支持广告的 onAdShowFailed(ErrorInfo errorInfo) 新回调，建议更新core sdk");
        }
        // A proxy listener is unwrapped. An IAdListener2 source gets the ErrorInfo overload, any
        // other source gets the no-argument call, and a null source gets nothing. A non-proxy
        // listener is called directly.
        if (supportIAdListener2 && adListener instanceof IAdListenerProxy) {
            IAdListener sourceListener = ((IAdListenerProxy) adListener).getSourceListener();
            if (sourceListener instanceof IAdListener2) {
                ((IAdListener2) sourceListener).onAdShowFailed(new ErrorInfo(errorCode, message));
            } else if (sourceListener != null) {
                sourceListener.onAdShowFailed();
            }
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }


    /**
     * MobvistaRewardVideoLoader calls this right after adListener.onAdShowed().
     */
    protected void onAdShown() {
        // 广告展示后的回调，子类按需实现
    }
}
