/*
 * Loads a Baidu splash ad sized to the current screen and shows it inside the banner container
 * taken from the worker params. The request carries extras for timeout, fetchAd and
 * loadAfterCacheEnd. The ad counts as loaded only when its material has been cached; at that point
 * a bidding load also stores the parsed ECPM level as the source price. Load failures and cache
 * failures are recorded and followed by loadNext. Exposure reports a bidding win with the ad's own
 * ECPM level, and a lost bid reports the bidding code. destroy releases the SDK ad after the base
 * class cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * 百度 开屏广告加载器
 *
 */
public class BaiduSplashAdLoader extends BaiduBiddingLoader {

    /**
     * Null until loadAfterInit runs; read by the callbacks, the bidding reports, doShow and
     * destroy.
     */
    private SplashAd splashAd;

    public BaiduSplashAdLoader(Context context,
                               AdSource adSource,
                               PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener adListener,
                               AdWorkerParams params,
                               String suuid) {
        super(context,adSource, positionConfigItem, adListener, params, suuid);
    }

    @Override
    protected void loadAfterInit() {
        // Width and height come from screenWidthDp and screenHeightDp of the current
        // configuration, so a 360 by 800 dp screen requests 360 wide and 800 high. Every extra is
        // passed as a string value.
        RequestParameters.Builder builder = new RequestParameters.Builder()
                .setHeight(this.context.getResources().getConfiguration().screenHeightDp)
                .setWidth(this.context.getResources().getConfiguration().screenWidthDp)
                .addExtra("timeout", "5000")
                .addExtra("fetchAd", "false")
                .addExtra("loadAfterCacheEnd", "true");
        // The SDK ad gets the application context rather than the loader's own context.
        splashAd = new SplashAd(this.context.getApplicationContext(), this.positionId, builder.build(), new SplashInteractionListener() {
            @Override
            public void onAdDismissed() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader1 onAdClosed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader1 onLpClosed");
            }

            @Override
            public void onAdFailed(String error) {
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader1 onAdFailed " + error);
                loadFailStat(error);
                loadNext();
            }

            @Override
            public void onAdPresent() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader1 onAdShowed");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // Reported on every exposure, without an isBiddingType check.
                if (splashAd != null) {
                    LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价成功，ecpm：" + splashAd.getECPMLevel());
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
            }

            // Left empty, because the loaded event is signalled from onAdCacheSuccess instead.
            @Override
            public void onADLoaded() {
            }

            @Override
            public void onAdCacheSuccess() {//广告素材下载成功
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader1 onAdCacheSuccess");
                // The price is set before onAdLoaded, so listeners find it already in place.
                if (isBiddingType()) {
                    double ecpm = parseEcpm(splashAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdCacheFailed() {//广告素材下载失败
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader1 onAdCacheFailed");
                loadFailStat("onAdCacheFailed");
                loadNext();
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader1 onAdClick");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        });
        splashAd.load();
    }

    @Override
    protected void biddingECPMLoss(AdLoader otherLoader) {
        super.biddingECPMLoss(otherLoader);
        if (splashAd != null) {
            String code = getBiddingCode();
            LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，" + code);
            splashAd.biddingFail(code);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a container, the method logs, shows a debug toast and returns; the listener is
        // not told.
        if (params.getBannerContainer() == null) {
            LogUtils.loge(AD_LOG_TAG, "百度 开屏广告容器不可以为空，展示失败");
            debugToast("百度 开屏广告容器不可以为空，展示失败");
            return;
        }
        splashAd.show(params.getBannerContainer());
    }

    @Override
    public void destroy() {
        // The base class cleanup runs first, then the SDK ad is destroyed if loadAfterInit ever
        // created one.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }
}
