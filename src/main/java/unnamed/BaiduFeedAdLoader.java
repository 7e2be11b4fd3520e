/*
 * Loads a Baidu feed ad for one placement through the SDK's native manager. It keeps the first
 * response returned, wraps it in a native ad data object and tells the listener the ad has loaded.
 * An empty result, an SDK failure or no fill is recorded and followed by loadNext. For bidding
 * loads, the response's ECPM level is parsed into the source price at load time. That level is
 * reported back as a bidding success when the ad is shown, while a lost bid reports the bidding
 * code instead. loadAfterInit has to run before doShow, because doShow reads the data that the
 * load callback stores.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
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
 * 百度 信息流广告加载器
 *
 */
public class BaiduFeedAdLoader extends BaiduBiddingLoader {

    /**
     * Created once in the constructor, after super(...), because it needs the placement id that
     * the superclass constructor sets up.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * First response of the last successful load. It stays null until onNativeLoad delivers data,
     * and both bidding reports depend on it.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader(Context context,
                             AdSource adSource,
                             PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener,
                             AdWorkerParams params,
                             String suuid) {
        super(context,adSource, positionConfigItem, adListener, params, suuid);
        this.nativeManager = new BaiduNativeManager(context, this.positionId);
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters mRequestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        this.nativeManager.loadFeedAd(mRequestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader2 onAdLoaded");
                // Only the first element is used. A null or empty list is treated as a failure and
                // takes the same path as onNativeFail.
                if (list != null && list.size() != 0) {
                    nativeResponse = list.get(0);
                    // The price is set before the listener hears onAdLoaded, so it is already in
                    // place when the load is signalled.
                    if (isBiddingType()) {
                        double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(ecpm);
                    }
                    nativeAdData = new BaiduNativeAdData(context, nativeResponse, adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {

                    loadFailStat("百度信息流返回数据为空");
                    loadNext();
                }

            }

            @Override
            public void onNativeFail(int code, String msg) {
                // Code and message are joined as "code-msg", so code 403 with message "no fill" is
                // recorded as "403-no fill".
                String message = code + "-" + msg;
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader2 onNativeFail " + message);
                loadFailStat(message);
                loadNext();
            }

            @Override
            public void onNoAd(int code, String msg) {
                // No fill is handled exactly like onNativeFail.
                String message = code + "-" + msg;
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader2 onNoAd " + message);
                loadFailStat(message);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader2 onVideoDownloadSuccess ");
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader2 onVideoDownloadFailed ");
            }

            @Override
            public void onLpClosed() {
                // Closing the landing page is forwarded to the listener as an ad close.
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader2 onAdClosed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });

    }

    @Override
    protected void biddingECPMLoss(AdLoader otherLoader) {
        super.biddingECPMLoss(otherLoader);
        // The loss is only reported to the SDK when a response was loaded, because a loader that
        // never got data has nothing to report.
        if (nativeResponse != null) {
            String code = getBiddingCode();
            LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，" + code);
            nativeResponse.biddingFail(code);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            // The proxy wraps the loader's listener. Its show override calls super first, then,
            // for bidding loads, reports the win to the SDK with the response's own ECPM level at
            // the moment of exposure.
            nativeAdData.setAdListener(new AdListenerProxy(this.adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isBiddingType() && nativeResponse != null) {
                        LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价成功，ecpm：" + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Rendering is called whether or not any native data was loaded.
        renderNativeInteraction(activity);
    }
}
