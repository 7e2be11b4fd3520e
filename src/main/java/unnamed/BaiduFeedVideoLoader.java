/*
 * Loads one native feed video ad from the Baidu SDK, sized to the screen at 16:9, and reports the
 * result to the shared ad pipeline. loadAfterInit sends the request, and on success keeps the
 * first response, sets its eCPM price in bidding mode, wraps it in the video ad data, starts
 * preloading the video and signals onAdLoaded; empty lists, errors and no-fill record a failure
 * and call loadNext. doShow needs a banner container in params, installs win reporting and
 * renders, while biddingECPMLoss reports a lost bid on the same stored response. isVideo returns
 * true for this loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ScreenUtils;
import com.xmiles.sceneadsdk.ad.data.result.BaiduFeedVideoAdData;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.AdListenerProxy;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

public class BaiduFeedVideoLoader extends BaiduBiddingLoader {

    private final BaiduNativeManager nativeManager;
    /**
     * Set only on a successful load; loss and win reporting skip their SDK calls while it is null.
     */
    private NativeResponse response;

    public BaiduFeedVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String uuid) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, uuid);
        // Unlike the plain feed loader, the manager is built with an extra true flag.
        nativeManager = new BaiduNativeManager(context, positionId, true);
    }

    @Override
    protected void loadAfterInit() {
        // Width in pixels; the height below is width divided by 16/9 and truncated, e.g. 1080
        // gives 607.
        int width = ScreenUtils.getAppScreenWidth();

        // 16:9 video area
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(width)
                .setHeight((int) (width / 1.7777778F))
                .downloadAppConfirmPolicy(1)
                .build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader5 onNativeLoad");
                // A null or empty list is a failed load; the return leaves the stored response and
                // ad data unchanged.
                if(list == null || list.size() == 0){
                    loadFailStat("BaiduLoader5 数据返回为空");
                    loadNext();
                    return;
                }
                response = list.get(0);
                if(isBiddingType()){
                    // The eCPM level string is parsed and set as the price before onAdLoaded
                    // fires.
                    double ecpm= parseEcpm(response.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                nativeAdData = new BaiduFeedVideoAdData(context, response, adListener);
                // The cast needs the SDK to return an XAdNativeResponse; any other type throws
                // ClassCastException here, before onAdLoaded is sent.
                XAdNativeResponse baiduAd = ((XAdNativeResponse) response);

                // Preloading starts before the load is announced; its outcome is only logged by
                // the download callbacks and does not change the load result.
                baiduAd.preloadVideoMaterial();
                if(adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                // Joined as "code-message", e.g. code 0 and "x" give "0-x", which is the text
                // loadFailStat records.
                String loadMessage = i + "-" + s;
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader5 onNativeFail " + loadMessage);
                loadFailStat(loadMessage);
                loadNext();
            }

            @Override
            public void onNoAd(int i, String s) {
                String loadMessage = i + "-" + s;
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader5 onNoAd " + loadMessage);
                loadFailStat(loadMessage);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader5 onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader5 onVideoDownloadFailed");
            }

            @Override
            public void onLpClosed() {
                // Unlike the plain feed loader, closing the landing page is only logged and sends
                // no onAdClosed.
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader5 onLpClosed");
            }
        });
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if(response != null){
            // The code from the superclass goes unchanged to the SDK's loss report, and only once
            // a response exists.
            String code = getBiddingCode();
            LogUtils.logd(AD_LOG_TAG, "平台：" + this.getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，" + code);
            response.biddingFail(code);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Without params or a container the show is treated as a failed load: it is recorded, the
        // next loader is tried, and nothing is rendered.
        if(params == null || params.getBannerContainer() == null){
            LogUtils.loge(AD_LOG_TAG, "BaiduLoader5 params.getBannerContainer() is null");
            loadFailStat("BaiduLoader5 params.getBannerContainer() is null");
            loadNext();
            return;
        }
        // 需要设置监听，用于上报媒体竞价
        if (nativeAdData != null) {
            // The proxy passes events on to adListener and adds win reporting on show, in bidding
            // mode only.
            nativeAdData.setAdListener(new AdListenerProxy(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if(isBiddingType() && response != null){
                        LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价成功，ecpm：" + response.getECPMLevel());
                        response.biddingSuccess(response.getECPMLevel());
                    }
                }
            });
        }

        // Runs after the listener is set, so the show event from rendering reaches the proxy.
        renderNativeView();
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
