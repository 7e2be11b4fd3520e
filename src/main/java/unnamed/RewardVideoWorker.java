/*
 * Loads and shows a rewarded video through the ad SDK, translating its callbacks into calls on the
 * shared listener. A load starts in loadAd; onADLoad reports eCPM once and marks the worker as
 * loaded. The isAdLoaded flag then decides whether a later onError counts as a load failure (loss
 * notice, stat, next source) or a show failure. doShow plays the video at most once, guarded both
 * by isAdShown and by the SDK's own hasShown. Bidding notices need a created ad object, and
 * advertiser information is pulled from it by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoWorker extends GdtBaseLoader {

    /**
     * Created in loadAd before loadAD is called, so callbacks can read it; stays null until the
     * first load.
     */
    private RewardVideoAD rewardVideoAd;

    /**
     * 视频是否加载完成
     */
    private boolean isAdLoaded = false;

    /**
     * 视频广告是否开始展示
     */
    private boolean isAdShown = false;

    public RewardVideoWorker(Context context, AdSource sourceBean, PositionConfigBean.PositionConfigItem positionConfigBean, IAdListener iAdListener, AdWorkerParams params, String bussinessKey) {
        super(context, sourceBean, positionConfigBean, iAdListener, params, bussinessKey);
    }

    @Override
    protected void loadAd() {
        RewardVideoADListener listener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {

                LogUtils.logd(AD_LOG_TAG, RewardVideoWorker.this.toString() + " 广点通激励视频：onADLoad,sceneAdId:"
                        + sceneAdId + ",position:" + positionId);

                // A repeated onADLoad reports the eCPM and notifies the listener only once per
                // worker.
                if (isAdLoaded) {
                    return;
                }
                isAdLoaded = true;

                // The price is reported before loadSucceed and onAdLoaded, so bidding logic sees
                // it first.
                reportEcpm(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());

                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoWorker.this.toString() + " 广点通激励视频：onVideoCached");
            }

            @Override
            public void onADShow() {

                LogUtils.logd(AD_LOG_TAG, RewardVideoWorker.this.toString() + " 广点通激励视频：onADShow,sceneAdId:"
                        + sceneAdId + ",position:" + positionId);

                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExpose() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoWorker.this.toString() + " 广点通激励视频：onADExpose,sceneAdId:" + sceneAdId + ",position:" + positionId);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogUtils.logd(AD_LOG_TAG, RewardVideoWorker.this.toString() + " 广点通激励视频：onReward");

                // The transaction id is only logged; a null map would throw NullPointerException
                // here before the reward reaches the listener.
                Object object = map.get("transId");
                LogUtils.logd(AD_LOG_TAG, RewardVideoWorker.this.toString() + object);

                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onADClick() {
                LogUtils.logd(AD_LOG_TAG, "广点通激励视频：onADClick");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoWorker.this.toString() + " 广点通激励视频：onVideoComplete");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onADClose() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoWorker.this.toString() + " 广点通激励视频：onADClose");
                if (adListener != null) {
                    // onRewardFinish is always delivered before onAdClosed, so listeners see the
                    // reward end before the close.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onError(AdError adError) {

                LogUtils.logd(AD_LOG_TAG, RewardVideoWorker.this.toString() + " 广点通激励视频：sceneAdId:"
                        + sceneAdId + ",position:" + positionId + "onError： " + (adError != null ? adError.getErrorMsg() : ""));

                // A null error is only logged. Otherwise an error after load counts as a show
                // failure; before load it sends a loss notice, records the stat and moves to the
                // next source.
                if (adError != null) {
                    if (isAdLoaded) {
                        showFailStat(adError.getErrorCode() + "-" + adError.getErrorMsg());
                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                    } else {
                        sendS2sLossNotice("", 0, 3);
                        loadFailStat(adError.getErrorCode() + "-" + adError.getErrorMsg());
                        loadNext();
                    }
                }
            }
        };

        // The bidding token is passed as-is; createRewardVideoAd handles both the empty and the
        // present token.
        rewardVideoAd = createRewardVideoAd(application, positionId, listener, biddingToken);
        rewardVideoAd.loadAD();
    }



    @Override
    protected void sendBiddingWin() {
        if (rewardVideoAd != null) {
            rewardVideoAd.sendWinNotification(biddingPrice);
        }
    }

    @Override
    protected void sendBiddingLoss(String reason, int winECPM) {
        if (rewardVideoAd != null) {
            LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，sourceChannel：" + reason + "，输给的ecpm：" + winECPM);
            rewardVideoAd.sendLossNotification(winECPM, 1, reason);
        }
    }

    @Override
    public boolean isShow() {
        // Counts as shown if this worker started a show, or if the SDK reports the ad as already
        // shown.
        if (isAdShown) {
            return true;
        }
        if (rewardVideoAd != null && rewardVideoAd.hasShown()) {
            return true;
        }

        return false;
    }

    @Override
    protected void doShow(Activity activity) {
        // A second call returns early, so the video is never shown twice from this worker.
        if(isAdShown){
            LogUtils.logw(null, "gdt reward video has been show once before 1");
            return;
        }
        if (rewardVideoAd != null) {
            if (!rewardVideoAd.hasShown()) {
                // The flag is set before showAD, so a re-entrant call during the show is already
                // blocked.
                isAdShown = true;
                rewardVideoAd.showAD();
            } else {
                LogUtils.logw(null, "gdt reward video has been show once before 2");
            }
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return reflectAdvertisersInformation();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * Starts from the grandparent class, where the first field is declared, then follows two more
     * private fields by name. It invokes a no-argument method on the last value's superclass and
     * returns its JSON. It throws if rewardVideoAd is null or any name is absent.
     */
    protected JSONObject reflectAdvertisersInformation() throws Throwable {
        Class<?> adLoader = this.rewardVideoAd.getClass().getSuperclass().getSuperclass();//获取父类的父类
        Field a = adLoader.getDeclaredField("a");
        a.setAccessible(true);
        Object valA = a.get(this.rewardVideoAd);
        Field c = valA.getClass().getDeclaredField("c");
        c.setAccessible(true);
        Object valC = c.get(valA);
        Field o = valC.getClass().getDeclaredField("o");
        o.setAccessible(true);
        Object valO = o.get(valC);
        Method l = valO.getClass().getSuperclass().getDeclaredMethod("l");
        return (JSONObject) l.invoke(valO);
    }
}
