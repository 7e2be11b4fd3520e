/*
 * Loads a full-screen reward video ad and plays it on request. loadAd sends the inherited
 * buildAdSlot request. On load it stores the ad and builds one interaction listener that forwards
 * show, click, close, completion, error, reward and skip events to adListener and drives the
 * floating video tip. "Loaded" is reported as soon as the ad material arrives, without waiting for
 * caching. doShow sets that listener again and starts playback in the given Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xmiles.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.CsjDownloadListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class CsjRewardVideoLoader extends BiddingAdLoader {

    private TTRewardVideoAd rewardVideoAd;
    /**
     * Kept in a field so doShow can register it again right before playback.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readAdvertisersInformation();
    }

    public CsjRewardVideoLoader(Context context, AdSource newsAdExtraData,
                                PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, newsAdExtraData, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    @Override
    protected String getBiddingToken2() {

        // Same token flow as the other loaders, with the reward-video type.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, AdSlot.TYPE_REWARD_VIDEO);
    }

    @Override
    protected boolean isVideo() {
        // This tells the base class that the loader plays video.
        return true;
    }

    @Override
    protected void loadAd() {
        TTAdNative mTTAdNative = createAdNative2();
        // The whole slot comes from the inherited buildAdSlot; no container sizing is done here.
        mTTAdNative.loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, final String message) {
                LogUtils.loge(AD_LOG_TAG, CsjRewardVideoLoader.this.toString() + " CSJLoader onError," + "sceneAdId:" + sceneAdId + "," + "position:" + positionId + "," + "code: " + code + ", message: " + message);
                // loadNext runs before the failure stat is recorded.
                loadNext();
                loadFailStat(code + "-" + message);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, CsjRewardVideoLoader.this.toString() + " CSJLoader onRewardVideoAdLoad," + "sceneAdId:" + sceneAdId + "," + "position:" + positionId);
                // A later successful load replaces any earlier ad.
                rewardVideoAd = ad;
                onMediaExtraInfo(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new CsjDownloadListener(CsjRewardVideoLoader.this));

                rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdShow," + "sceneAdId:" + sceneAdId + "," + "position:" + positionId);

                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The tip text comes from params, or is an empty string when params is
                        // null.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdVideoBarClick");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, CsjRewardVideoLoader.this.toString() + " CSJLoader onAdClose");

                        if (adListener != null) {
                            // Close reports the reward finish first and then the close, whether or
                            // not a reward was verified.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, CsjRewardVideoLoader.this.toString() + " CSJLoader onVideoComplete");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        // The tip is hidden when playback completes, and on playback error below.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.logi(AD_LOG_TAG, CsjRewardVideoLoader.this.toString() + " CSJLoader onVideoError" + "sceneAdId:" + sceneAdId + "," + "position:" + positionId);

                        VideoAdFloatController.getIns(application).hideTip();
                        // The stat uses the same "code-message" shape as loadFailStat, with a
                        // fixed code of 500.
                        showFailStat("500-穿山甲激励视频：onVideoError");

                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onRewardVerify");
                        // Success is reported only when verification passed; the reward amount,
                        // name and extra code are not used.
                        if (null != adListener && rewardVerify) {
                            adListener.onStimulateSuccess();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (null != adListener) {
                            adListener.onSkippedVideo();
                        }
                    }

                };

                // The listener is set here at load time and again in doShow.
                rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
                if (null != adListener) {
                    // Ready is reported when the material loads, which may be before the video is
                    // cached locally.
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // With no ad loaded or a null activity, the call silently does nothing.
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    protected JSONObject readAdvertisersInformation() throws Throwable {
        // This reads field b declared on the ad's runtime class and invokes bt on its value. Any
        // failure, including no ad loaded yet, propagates as a Throwable.
        Field requestField = rewardVideoAd.getClass().getDeclaredField("b");
        requestField.setAccessible(true);
        Object requestObj = requestField.get(rewardVideoAd);
        Method combineRequestMethod = requestObj.getClass().getDeclaredMethod("bt");
        return (JSONObject) combineRequestMethod.invoke(requestObj);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Identifies this loader's ads as reward video to the base class.
        return AdSourceType.REWARD_VIDEO;
    }
}
