/*
 * Loads and shows a Kuaishou full-screen video ad. loadAfterInit requests ads, keeps the first in
 * fullScreenVideoAd and records its ECPM. doShow later plays that ad and turns SDK playback
 * callbacks into IAdListener events, and getAdvertisersInformation reads the ad's details for
 * statistics. Showing depends on fullScreenVideoAd, so doShow does nothing until a load has
 * succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * @description: 快手广告加载
 */
public class KuaiShouFullScreenVideoLoader extends KuaiShouAdLoader {

    /**
     * Set only by a successful load; null until then.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    public KuaiShouFullScreenVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String AD_LOG_TAG) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, AD_LOG_TAG);
    }

    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    @Override
    protected void loadAfterInit() {
        KsScene scene = createRewardScene();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, "KuaiShouLoader onError, code: " + code + ", message: " + msg);
                // On a load error the next source is tried before the failure is reported, with
                // code and message joined as "code-msg".
                loadNext();
                loadFailStat(code + "-" + msg);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                LogUtils.loge(AD_LOG_TAG, "onRewardVideoAdLoad");

                // A null or empty list, or a null first element, counts as a load failure and
                // moves on to the next source; otherwise only the first ad is kept.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenVideoAd = list.get(0);
                    //设置获取广告的价格
                    if (fullScreenVideoAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice(fullScreenVideoAd.getECPM() / 100d);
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
        // Showing needs a loaded, still-enabled ad and an activity; otherwise the call returns
        // silently with no listener event.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // Converts the stored price back by multiplying by 100 and truncating to int, so 15.0
            // becomes 1500.
            if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0d) {
                fullScreenVideoAd.setBidEcpm((int) (curADSourceEcpmPrice * 100d));
            }
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader2 onAdClicked");
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader2 onPageDismiss");
                    if (adListener != null) {
                        // Closing the page reports the reward as finished before reporting the
                        // close.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // Play errors are only logged here; no event reaches adListener.
                    LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader2 onVideoPlayError code=" + code + ",extra=" + extra);
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader2 onVideoPlayEnd");
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader2 onVideoPlayStart");
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader2 onSkippedVideo");
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

            });
            fullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private declared field named "b" from the ad's runtime class. A missing field, a
        // null ad or a value that is not an AdInfo throws, and setAdvertisersEvent catches it.
        Field field = fullScreenVideoAd.getClass().getDeclaredField("b");
        field.setAccessible(true);
        return (AdInfo) field.get(fullScreenVideoAd);
    }


    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
