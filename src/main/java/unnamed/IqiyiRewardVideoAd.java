/*
 * Reward video loader for iQIYI. loadAfterInit requests a not-muted video with orientation value
 * 1, and this object receives the loaded video or the error. doShow attaches a
 * RewardAdInteractionListener and plays the video in the given Activity. That listener and its
 * Runnable classes reach this ad's adListener and log tag through the static accessors. destroy
 * releases the SDK video before the base cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QySdk;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.IAdListener2;
import com.xmiles.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * iqiyi激励视频广告代理类
 */
public final class IqiyiRewardVideoAd extends IqiyiAdLoader implements IQYNative.RewardVideoAdListener {
    /**
     * Set only by onRewardVideoAdLoad. Until then, and after destroy, doShow does nothing.
     */
    private IQyRewardVideoAd rewardVideoAd;

    @Override
    public void destroy() {
        // Releases the SDK object and clears the reference, so doShow after destroy returns early.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
        super.destroy();
    }

    public IqiyiRewardVideoAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, adSource, configItem, adListener, params, positionId);
    }

    /**
     * Each static accessor below returns adListener or AD_LOG_TAG of the given ad.
     * RewardAdInteractionListener and the Reward*Runnable classes read the ad's state through
     * them, so a "Check" accessor and its partner return the same object.
     */
    public static IAdListener getAdListenerForError(IqiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static IAdListener getAdListenerForReward(IqiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static IAdListener getAdListenerForClose(IqiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static IAdListener getAdListenerForShowFailed(IqiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static String getLogTagForComplete(IqiyiRewardVideoAd ad) {
        return ad.AD_LOG_TAG;
    }

    public static String getLogTagForShow(IqiyiRewardVideoAd ad) {
        return ad.AD_LOG_TAG;
    }

    public static IAdListener getAdListenerForShowedCheck(IqiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static String getLogTagForClick(IqiyiRewardVideoAd ad) {
        return ad.AD_LOG_TAG;
    }

    public static IAdListener getAdListenerForFinishCheck(IqiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static IAdListener getAdListenerForShowed(IqiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static IAdListener getAdListenerForClick(IqiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static IAdListener getAdListenerForVideoFinish(IqiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static IAdListener getAdListenerForClickCheck(IqiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static String getLogTagForClose(IqiyiRewardVideoAd ad) {
        return ad.AD_LOG_TAG;
    }

    public static String getLogTagForError(IqiyiRewardVideoAd ad) {
        return ad.AD_LOG_TAG;
    }

    public static IAdListener getAdListenerForCloseCheck(IqiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static IAdListener getAdListenerForShowFailedCheck(IqiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static IAdListener getAdListenerForStimulate(IqiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static IAdListener getAdListenerForShowFailedInstance(IqiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    @Override
    public void doShow(Activity activity) {
        // Returns quietly when nothing has loaded yet. No show-failure callback is sent in that
        // case.
        if (rewardVideoAd == null) {
            return ;
        }

        // A new interaction listener is attached on every call, before the Activity check. Each
        // listener starts with its own videoCompleted set to false.
        rewardVideoAd.setRewardVideoAdInteractionListener(new RewardAdInteractionListener(this));
        // A null Activity is reported as a show failure with code -1 to an IAdListener2. Any other
        // non-null listener gets the plain onAdShowFailed. The video is not played.
        if (activity == null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(-1, "传入Activity为null"));
            } else if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }

        rewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void loadAfterInit() {
        // The positionId is the slot's code id. Orientation value 1 and sound on are fixed for
        // every request.
        QyAdSlot adSlot = QyAdSlot.newQyAwardAdSlot().codeId(positionId).rewardVideoAdOrientation(1).isMute(false).build();
        IQYNative adNative;
        // Without an SDK ad client no request is made and no load callback fires.
        if (QySdk.getAdClient() != null) {
            adNative = QySdk.getAdClient().createAdNative(context);
            adNative.loadRewardVideoAd(adSlot, this);
        }
    }

    @Override
    public void onError(int code) {
        LogUtils.logd(AD_LOG_TAG, "loadRewardVideoAd: 广告请求出错, code: " + code);
        // Load errors, including the -1 for a null result, go to handleLoadError with no message.
        handleLoadError(code, null);
    }

    @Override
    public void onRewardVideoAdLoad(IQyRewardVideoAd iQyRewardVideoAd) {
        // A null video is handled like a failed request with code -1.
        if (iQyRewardVideoAd == null) {
            this.onError(-1);
            return;
        }

        LogUtils.logd(AD_LOG_TAG, "loadRewardVideoAd: 广告请求成功");
        // The video is stored before onAdLoaded so a listener that calls doShow at once can play
        // it.
        rewardVideoAd = iQyRewardVideoAd;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
