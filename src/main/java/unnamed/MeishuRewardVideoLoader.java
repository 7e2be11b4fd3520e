/*
 * Loads a Meishu reward video through RewardVideoLoader and plays it on request. The listener from
 * loadAfterInit stores the ready ad, wires clicks, records the eCPM and signals a load;
 * onAdPlatformError saves the error details that onAdError reports. The mIsShow flag, set by
 * doShow, splits onAdError: before a show it triggers the load fallback and failure stats, after
 * it a show failure. onReward forwards completion as onRewardFinish followed by
 * onStimulateSuccess.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;

/**
 * 美数视屏
 */
public class MeishuRewardVideoLoader extends ActivityAdLoader {

    /**
     * Becomes true on the first doShow that finds an ad and is never reset, so every later
     * onAdError on this object takes the show-failure branch.
     */
    private boolean mIsShow = false;
    /**
     * Null until onAdReady; doShow reports a show failure with code -1 while it is null.
     */
    private RewardVideoAd rewardVideoAd;

    private RewardVideoLoader rewardVideoLoader;

    public MeishuRewardVideoLoader(Context context, AdSource adPosition, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener sceneAdListener, AdWorkerParams adWorkerParams, String adUnitId) {
        super(context, adPosition, positionConfigItem, sceneAdListener, adWorkerParams, adUnitId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (rewardVideoLoader != null) {
            rewardVideoLoader.destroy();
        }
    }

    /**
     * The activity argument is not used; showAd is called without one.
     */
    @Override
    public void doShow(Activity activity) {
        if (rewardVideoAd != null) {
            // Set before showAd, so an error raised during the show already takes the show-failure
            // branch.
            mIsShow = true;
            rewardVideoAd.showAd();
        } else {
            notifyShowFailed(-1, "视屏展示失败");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void loadAfterInit() {
        // When the check fails, no loader is created and no callbacks will fire.
        if (!checkActivity()) {
            return;
        }

        RewardVideoAdListener listener = new RewardVideoAdListener() {


            // The click listener is set and the price recorded before onAdLoaded, so upstream is
            // told only after both are in place.
            private void handleAdReady(RewardVideoAd ad) {
                rewardVideoAd = ad;
                rewardVideoAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (MeishuRewardVideoLoader.this.adListener != null) {
                            MeishuRewardVideoLoader.this.adListener.onAdClicked();
                        }
                    }
                });
                // Null or empty eCPM becomes 0.0 and is ignored; "120" is stored as 1.2 after the
                // divide by 100. A non-numeric string makes Double.valueOf throw
                // NumberFormatException.
                Double curEcpmPrice = Double.valueOf(TextUtils.isEmpty(rewardVideoLoader.eCPM()) ? "0.0" : rewardVideoLoader.eCPM());
                if (curEcpmPrice > 0.0) {
                     MeishuRewardVideoLoader.this.setCurADSourceEcpmPrice(curEcpmPrice / 100);
                }

                if (MeishuRewardVideoLoader.this.adListener != null) MeishuRewardVideoLoader.this.adListener.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                if (MeishuRewardVideoLoader.this.adListener != null) MeishuRewardVideoLoader.this.adListener.onAdClosed();
            }

            // Left empty, like onAdLoaded; readiness is handled by onAdReady only.
            @Override
            public void onVideoCached() {
            }

            @Override
            public void onAdReady(RewardVideoAd rewardVideoAd) {
                handleAdReady(rewardVideoAd);
            }

            // A render failure goes straight to a show failure with the SDK's code and text,
            // whatever mIsShow holds.
            @Override
            public void onAdRenderFail(String str, int errorCode) {
                MeishuRewardVideoLoader.this.notifyShowFailed(errorCode, str);
            }

            @Override
            public void onAdLoaded(RewardVideoAd rewardVideoAd) {
            }

            // Only records the details; onAdError decides how to report them.
            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }

            @Override
            public void onAdError() {
                // Before any show, the error is a load failure and the saved errorCode and
                // errorMessage go into the stats; after a show, a fixed code -1 is used instead.
                if (mIsShow) {
                    notifyShowFailed(-1, "视屏展示失败");
                } else {
                    loadNext();
                    loadFailStat(errorCode, String.format("美数视屏广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
                }
            }

            @Override
            public void onAdExposure() {
                if (MeishuRewardVideoLoader.this.adListener != null) MeishuRewardVideoLoader.this.adListener.onAdShowed();
            }

            @Override
            public void onReward() {
                if (MeishuRewardVideoLoader.this.adListener != null) {
                    MeishuRewardVideoLoader.this.adListener.onRewardFinish();
                    MeishuRewardVideoLoader.this.adListener.onStimulateSuccess();
                }
            }
        };

        // handleAdReady reads eCPM() through this field, so it must hold the loader whose ad
        // became ready.
        rewardVideoLoader = new RewardVideoLoader(activity,this.positionId, listener);

        rewardVideoLoader.loadAd();
    }

}
