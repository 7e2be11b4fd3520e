/*
 * Loads and shows a Kuaishou rewarded video ad. loadAfterInit keeps the first returned ad in
 * rewardVideoAd and records its ECPM. doShow plays it and maps SDK callbacks to IAdListener
 * events, including reward verification and play failure. getAdvertisersInformation reads the ad's
 * details for statistics through reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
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
public class KuaiShouRewardVideoLoader extends KuaiShouAdLoader {

    /**
     * Null until onRewardVideoAdLoad receives a usable list.
     */
    private KsRewardVideoAd rewardVideoAd;

    public KuaiShouRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String AD_LOG_TAG) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, AD_LOG_TAG);
    }

    @Override
    protected void loadAfterInit() {
        KsScene scene = createRewardScene();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, "KuaiShouLoader onError, code: " + code + ", message: " + msg);
                // The next source is tried first, then the failure is recorded as "code-msg".
                loadNext();
                loadFailStat(code + "-" + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                LogUtils.loge(AD_LOG_TAG, "onRewardVideoAdLoad");
                // A null or empty result, or a null first ad, is treated as a failed load and
                // moves on to the next source.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    rewardVideoAd = list.get(0);
                    //设置获取广告的价格
                    if (rewardVideoAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice(rewardVideoAd.getECPM() / 100d);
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
        // Without a loaded, enabled ad and an activity nothing is shown and adListener hears
        // nothing.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdClicked() {
                    LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader1 onAdClicked");
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader1 onPageDismiss");
                    if (adListener != null) {
                        // The reward finish is reported before the close whenever the page is
                        // dismissed, whether or not onRewardVerify fired.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader1 onVideoPlayError code=" + code + ",extra=" + extra);
                    // A play error is recorded as a show failure in the form "code-extra=extra"
                    // and forwarded as onAdShowFailed.
                    showFailStat(code + "-extra=" + extra);
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader1 onVideoPlayEnd");
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoSkipToEnd(long playDuration) {
                    LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader1 onVideoSkipToEnd");
                    if (adListener != null) {
                        // Skipping to the end is reported as a skip.
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader1 onVideoPlayStart");
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onRewardVerify() {
                    LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader1 onRewardVerify");
                    if (adListener != null) {
                        // Reward verification is the callback that maps to onStimulateSuccess.
                        adListener.onStimulateSuccess();
                    }
                }

                @Override
                public void onRewardStepVerify(int stepType, int stepStatus) {

                }


            });
            // The price is sent back as an int after multiplying by 100, so 20.0 gives 2000, and
            // then playback starts.
            if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0d) {
                rewardVideoAd.setBidEcpm((int) (curADSourceEcpmPrice * 100d));
            }
            rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }


    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads the private declared field "c" of the ad's runtime class. Any failure, such as a
        // missing field or a null ad, throws to setAdvertisersEvent, which catches it.
        Field field = rewardVideoAd.getClass().getDeclaredField("c");
        field.setAccessible(true);
        return (AdInfo) field.get(rewardVideoAd);
    }


    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
