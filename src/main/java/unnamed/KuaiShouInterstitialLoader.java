/*
 * Loads and shows one KuaiShou interstitial ad for the shared loader flow. loadAfterInit requests
 * the ad, keeps the first result, forwards its interaction events to adListener, records its ECPM
 * and then signals onAdLoaded. A failed or empty request moves on with loadNext and records a fail
 * stat. doShow and getAdvertisersInformation both use the kept ad, so they need a completed load
 * first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KuaiShouInterstitialLoader extends KuaiShouAdLoader {

    /**
     * Set only by a non-empty load result; while it is null, doShow does nothing.
     */
    private KsInterstitialAd interstitialAd;

    public KuaiShouInterstitialLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPosItem, IAdListener adListener, AdWorkerParams adWorkerParams, String promotionId) {
        super(context, adSource, adPosItem, adListener, adWorkerParams, promotionId);
    }

    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadInterstitialAd(createRewardScene(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG,"KuaiShouLoader onError, code: " + code + ", message: " + msg);
                // The chain moves to the next source first, and the failure is recorded afterwards
                // as "code-msg".
                loadNext();
                loadFailStat(code + "-" + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                // Only logs the fill count; it neither completes nor fails the load.
                LogUtils.logi(AD_LOG_TAG,"onRequestResult : 插屏\u2f34告请求填充个数 " + adNumber);
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                LogUtils.logi(AD_LOG_TAG,"onInterstitialAdLoad : " + list);
                if (list != null && list.size() != 0) {
                    // Only the first ad is kept; any further ads in the list are ignored.
                    interstitialAd = list.get(0);
                    // Click, show, close and skip events are forwarded to adListener, each after a
                    // null check; onPageDismiss and the three video callbacks only log.
                    interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(AD_LOG_TAG,"KuaiShouLoader8 onAdClicked");
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            LogUtils.logi(AD_LOG_TAG,"KuaiShouLoader8 onAdShow");
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            LogUtils.logi(AD_LOG_TAG,"KuaiShouLoader8 onAdClosed");
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            LogUtils.logi(AD_LOG_TAG,"KuaiShouLoader8 onPageDismiss");
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            LogUtils.logi(AD_LOG_TAG,"KuaiShouLoader8 onVideoPlayError code=" + code + ",extra=" + extra);
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            LogUtils.logi(AD_LOG_TAG,"KuaiShouLoader8 onVideoPlayEnd");
                        }

                        @Override
                        public void onVideoPlayStart() {
                            LogUtils.logi(AD_LOG_TAG,"KuaiShouLoader8 onVideoPlayStart");
                        }
                        
                        @Override
                        public void onSkippedAd() {
                            LogUtils.logi(AD_LOG_TAG,"KuaiShouLoader8 onSkippedAd");
                            if (adListener != null) {
                                adListener.onSkippedVideo();
                            }
                        }
                    });

                    // A positive ECPM is divided by 100 and stored, so 1500 becomes 15.0. This
                    // happens before onAdLoaded, so the price is already set when the listener
                    // runs.
                    if (interstitialAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice(interstitialAd.getECPM() / 100.0);
                    }

                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // A null or empty list is treated as a failure and follows the same path as
                    // onError, but with a fixed message.
                    loadNext();
                    loadFailStat("onSplashScreenAdLoad success but empty");
                }
            }
        });
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads the ad object's private field "b" by reflection and casts it to AdTemplate.
        // interstitialAd must already be loaded, and reflection errors propagate to the caller.
        Field field = interstitialAd.getClass().getDeclaredField("b");
        field.setAccessible(true);
        AdTemplate adTemplate = ((AdTemplate)field.get(interstitialAd));
        // Returns the first AdInfo, or null when the template is null or its list is empty.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            return adTemplate.adInfoList.get(0);
        }
        return null;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null && activity != null) {
            if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                // The stored price is multiplied back by 100 and truncated to int, so 15.0 gives
                // 1500 and 12.346 gives 1234; without a positive price, no bid ECPM is set.
                interstitialAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
            }
            // The ad is shown with a default play config that has no options set.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
            interstitialAd.showInterstitialAd(activity, config);
        }
    }
}
