/*
 * Loads one native feed ad from the Baidu SDK for the configured position and reports the result
 * to the shared ad pipeline. loadAfterInit sends the request, and its listener keeps the first
 * returned NativeResponse, records its eCPM in bidding mode, wraps it in the ad data and signals
 * onAdLoaded. Empty lists, errors and no-fill record a failure and pass control on with loadNext.
 * The stored response links the later calls: biddingECPMLoss reports a lost bid on it, and doShow
 * adds a listener that reports a won bid when the ad is shown, so both do nothing useful until a
 * load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.xmiles.sceneadsdk.ad.data.result.BaiduFeedAdData;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.AdListenerProxy;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

public class BaiduFeedLoader extends BaiduBiddingLoader {

    private final BaiduNativeManager nativeManager;
    /**
     * Set only by a successful onNativeLoad and null until then, which is why loss and win
     * reporting both check it first.
     */
    private NativeResponse response;

    public BaiduFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String uuid) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, uuid);
        // Built after super so that positionId, filled in by the superclass, is already available.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader3 onAdLoaded");
                // A null or empty list counts as a failed load, and the return leaves response and
                // nativeAdData as they were.
                if(list == null || list.size() == 0){
                    loadFailStat("百度信息流返回数据为空");
                    loadNext();
                    return;
                }
                // Only the first response is used; any extra responses in the list are dropped.
                response = list.get(0);
                if(isBiddingType()){
                    // The SDK gives the eCPM level as a string; it is parsed and set as this
                    // source's price before onAdLoaded fires, so code reacting to the load sees
                    // the price.
                    double ecpm= parseEcpm(response.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                nativeAdData = new BaiduFeedAdData(context, response, adListener);

                if(adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                // Code and message are joined with a dash, e.g. code 0 with message "x" gives
                // "0-x", and this text is what loadFailStat records.
                String loadMessage = i+"-"+s;
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader3 onNativeFail "+loadMessage);
                loadFailStat(loadMessage);
                loadNext();
            }

            @Override
            public void onNoAd(int i, String s) {
                String loadMessage = i+"-"+s;
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader3 onNoAd "+loadMessage);
                loadFailStat(loadMessage);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader3 onVideoDownloadSuccess ");
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader3 onVideoDownloadFailed ");
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader3 onAdClosed");
                if(adListener != null){
                    adListener.onAdClosed();
                }
            }
        });
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if(response != null){
            // The code comes from the superclass and is passed unchanged to the SDK's loss report.
            String code = getBiddingCode();
            LogUtils.logd(AD_LOG_TAG, "平台：" + this.getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，" + code);
            response.biddingFail(code);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // 需要设置监听，用于上报媒体竞价
        if (nativeAdData != null) {
            // The proxy passes each event on to adListener and adds win reporting when the ad is
            // shown.
            nativeAdData.setAdListener(new AdListenerProxy(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if(isBiddingType() && response != null){
                        LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价成功，ecpm：" + response.getECPMLevel());
                        // The win is reported with the same eCPM level string that was parsed into
                        // the price at load time.
                        response.biddingSuccess(response.getECPMLevel());
                    }
                }
            });
        }

        // Runs after the listener is set, so the show event from rendering goes through the proxy.
        renderNativeView();
    }

}
