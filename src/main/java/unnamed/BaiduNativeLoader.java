/*
 * Loads one Baidu feed ad through BaiduNativeManager and wraps the first response as video or
 * image-text native data. It reports load success or failure to the loader chain. For bidding
 * positions it records the response's eCPM on load, reports a loss with a reason code, and reports
 * success when the ad is shown. nativeResponse links the load callback, the loss report and the
 * show wrapper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.xmiles.sceneadsdk.ad.data.result.BaiduNativeAdData;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.AdListenerProxy;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

/**
 * 百度信息流广告
 */
public class BaiduNativeLoader extends BaiduBiddingLoader {

    /**
     * Set from the first list item on load and null until then; the loss and show paths check it
     * before reporting to Baidu.
     */
    private NativeResponse nativeResponse;

    private BaiduNativeManager nativeManager;

    public BaiduNativeLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParameter, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParameter, positionId);

        // Built once per loader with the inherited positionId.
        nativeManager = new BaiduNativeManager(context, this.positionId);
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        nativeManager.loadFeedAd(requestParameters,
                new BaiduNativeManager.FeedAdListener() {

                    @Override
                    public void onNativeLoad(List<NativeResponse> list) {

                        LogUtils.logi(AD_LOG_TAG, "BaiduLoader8 onAdLoaded");
                        // An empty or missing list counts as a load failure and hands over to the
                        // next loader.
                        if (list == null || list.size() == 0) {
                            loadFailStat("百度信息流返回数据为空");
                            loadNext();
                            return;
                        }
                        // Only the first response is used; any further ones are ignored.
                        nativeResponse = list.get(0);

                        // The price set here has already been divided by 100 in parseEcpm, and the
                        // stored marker is what getBiddingCode reads later. For non-bidding loads
                        // ecpmPrice stays at the sentinel, so a later loss code is "900".
                        if(isBiddingType()){
                            double cpid;
                            cpid = parseEcpm(nativeResponse.getECPMLevel());
                            setCurADSourceEcpmPrice(cpid);
                        }

                        // The video branch uses the video data wrapper and preloads the material;
                        // the cast assumes such responses are XAdNativeResponse instances.
                        if (nativeResponse.getStyleType() == 37) {
                            // 加载到视频类型广告
                            LogUtils.logi(AD_LOG_TAG, "加载到视频类型广告");
                            nativeAdData = new com.xmiles.sceneadsdk.ad.data.result.BaiduVideoAdData(context, nativeResponse, adListener);
                            // 提前加载视频素材
                            ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                        } else {
                            // 加载到图文类型广告
                            LogUtils.logi(AD_LOG_TAG, "加载到图文类型广告");
                            nativeAdData = new BaiduNativeAdData(nativeResponse, adListener);
                        }

                        // onAdLoaded fires only after nativeAdData is assigned, so the listener
                        // never sees a loaded state without data.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onNativeFail(int errorCode, String errorMessage) {
                        // Code and message are joined with a dash, e.g. 3 and "timeout" become
                        // "3-timeout", for both the log and the failure stats.
                        String fail = errorCode + "-" + errorMessage;
                        LogUtils.loge(AD_LOG_TAG, "BaiduLoader8 onNativeFail " + fail);
                        loadFailStat(fail);
                        loadNext();
                    }

                    @Override
                    public void onNoAd(int errorCode, String errorMessage) {
                        String fail = errorCode + "-" + errorMessage;
                        LogUtils.loge(AD_LOG_TAG, "BaiduLoader8 onNoAd " + fail);
                        loadFailStat(fail);
                        loadNext();
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        LogUtils.logi(AD_LOG_TAG, "BaiduLoader8 onVideoDownloadSuccess ");
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        LogUtils.logi(AD_LOG_TAG, "BaiduLoader8 onVideoDownloadFailed ");
                    }

                    @Override
                    public void onLpClosed() {
                        LogUtils.logi(AD_LOG_TAG, "BaiduLoader8 onLpClosed");
                    }
                });
    }

    @Override
    protected void biddingECPMLoss(AdLoader lowLevelAd) {
        super.biddingECPMLoss(lowLevelAd);
        if(nativeResponse != null){
            String lossReason = getBiddingCode();
            LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，" + lossReason);

            nativeResponse.biddingFail(lossReason);
        }
    }




    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            // The proxy keeps the original listener's callbacks through super.onAdShowed and adds
            // the bidding success report when the ad is shown.
            nativeAdData.setAdListener(new AdListenerProxy(adListener, null) {

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if(isBiddingType() && nativeResponse != null){
                        LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价成功，ecpm：" + nativeResponse.getECPMLevel());
                        // The response's own eCPM level string is sent back as the winning price.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Runs after the proxy has been set on nativeAdData.
        renderNativeView();
    }
}
