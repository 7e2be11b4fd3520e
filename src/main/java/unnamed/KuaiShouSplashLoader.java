package unnamed;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * 快手开屏广告：the splash view in the splash (banner) container; a skip or the end of its
 * countdown closes it.
 */
public class KuaiShouSplashLoader extends KuaiShouAdLoader {

    /**
     * Holds the single loaded ad. The splash listener delivers one ad, not a list.
     */
    private KsSplashScreenAd splashAd;

    public KuaiShouSplashLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String AD_LOG_TAG) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, AD_LOG_TAG);
    }

    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadSplashScreenAd(createRewardScene(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, "KuaiShouLoader6 onError, code: " + code + ", message: " + msg);
                loadNext();
                loadFailStat(code + "-" + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader6 onSplashScreenAdLoad");
                if (ad != null) {
                    splashAd = ad;
                    if (splashAd.getECPM() > 0) {
                        // getECPM is taken as hundredths, so 1234 is stored as 12.34. A zero or
                        // negative value leaves the price unchanged.
                        setCurADSourceEcpmPrice(splashAd.getECPM() / 100d);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat("获取快手展示对象为空");
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Nothing is shown without a loaded ad that is still enabled, or without a container.
        if (splashAd == null || !splashAd.isAdEnable() || params == null || params.getBannerContainer() == null) {
            return;
        }
        if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0d) {
            // The price goes back in hundredths, 12.34 → 1234, with the cast truncating. It is set
            // before getView builds the view.
            splashAd.setBidEcpm((int) (curADSourceEcpmPrice * 100d));
        }
        // The show events come only from the listener given to getView, so they cannot fire before
        // doShow. Each call adds a new view, because nothing checks for a parent.
        params.getBannerContainer().addView(splashAd.getView(context, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader6 onAdClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShowError(int code, String extra) {
                LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader6 onAdShowError code=" + code + ",extra=" + extra);
                // A show error is recorded as a show failure, not a load failure, and loadNext is
                // not called.
                showFailStat(code + "-" + extra);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onAdShowEnd() {
                LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader6 onAdShowEnd");
                if (adListener != null) {
                    // The end of the countdown is reported as a close.
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdShowStart() {
                LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader6 onAdShowStart");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onSkippedAd() {
                LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader6 onSkippedAd");
                if (adListener != null) {
                    // A skip ends the splash too: skipped, then closed.
                    adListener.onSkippedVideo();
                    adListener.onAdClosed();
                }
            }
        }));
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
