/*
 * Loads and shows a Baidu express interstitial ad for one placement. loadAfterInit creates the ad,
 * attaches a listener that maps SDK events onto the loader's IAdListener, and starts loading. The
 * loaded event is signalled only when the video download succeeds. SDK failure and no fill are
 * recorded and followed by loadNext. doShow shows the ad only when it exists and reports ready;
 * otherwise it reports a show failure. A lost bid passes the bidding code to the SDK.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * 百度 插屏广告加载器
 *
 */
public class BaiduInterstitialAdLoader extends BaiduBiddingLoader {

    /**
     * Null until loadAfterInit runs, and replaced by a new instance on each load.
     */
    private ExpressInterstitialAd interstitialAd;

    public BaiduInterstitialAdLoader(Context context,
                                     AdSource adSource,
                                     PositionConfigBean.PositionConfigItem positionConfigItem,
                                     IAdListener adListener,
                                     AdWorkerParams params,
                                     String suuid) {
        super(context,adSource, positionConfigItem, adListener, params, suuid);
    }

    @Override
    protected void loadAfterInit() {
        // Built with the application object rather than the context given to the constructor.
        interstitialAd = new ExpressInterstitialAd(application, this.positionId);
        // The listener is attached before load() is called, so every callback of that load reaches
        // it.
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {

            @Override
            public void onAdFailed(int code, String message) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader10 onAdFailed");
                loadFailStat(code, message);
                loadNext();
            }

            // Only logged here; the loaded event is sent later, from onVideoDownloadSuccess.
            @Override
            public void onADLoaded() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader10 onADLoaded");
            }

            @Override
            public void onADExposed() {

                LogUtils.logi(AD_LOG_TAG, "BaiduLoader10 onADExposed");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader10 onAdClick");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader10 onAdClose");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            // No fill is handled exactly like onAdFailed.
            @Override
            public void onNoAd(int code, String message) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader10 onNoAd");
                loadFailStat(code, message);
                loadNext();
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader10 onVideoDownloadFailed");
            }

            // The loaded signal waits until the video has downloaded. Without a listener, even the
            // log line is skipped.
            @Override
            public void onVideoDownloadSuccess() {
                if (adListener != null) {
                    LogUtils.logi(AD_LOG_TAG, "BaiduLoader10 onVideoDownloadSuccess");
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposureFailed() {
                // Exposure failure becomes a show failure with code -100, the same code doShow
                // uses when the ad is not ready.
                notifyShowFailed(-100, "BaiduLoader10 onADExposureFailed");
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader10 onLpClosed");
            }
        });
        interstitialAd.load();
    }

    @Override
    protected void biddingECPMLoss(AdLoader otherLoader) {
        super.biddingECPMLoss(otherLoader);
        // The loss is reported only once an ad object exists, that is, after loadAfterInit.
        if (interstitialAd != null) {
            String code = getBiddingCode();
            interstitialAd.biddingFail(code);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Both checks are needed: before loadAfterInit the field is null, and after it the SDK may
        // still report that the ad is not ready.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show(activity);
        } else {
            notifyShowFailed(-100, "BaiduLoader10 展示还未准备好");
        }
    }
}
