/*
 * Loads and shows one Pangle full-screen video ad. loadAd requests it with a fixed express size
 * and orientation, plus the optional bid token. On load it stores the ad, wires download and
 * interaction listeners and reports loaded at once, while the cache callbacks only log. Errors are
 * logged, passed to loadNext and recorded. doShow plays the stored ad on the given activity. The
 * interaction callbacks forward show, click, completion, skip and close to adListener and show or
 * hide the floating video tip.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xmiles.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.MyDownloadListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoLoader extends BiddingAdLoader {

    /**
     * Null until a load succeeds; doShow and the reflective read both depend on it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readAdvertisersInformation();
    }

    public FullScreenVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, listener, params, sceneAdId);
    }

    @Override
    protected String getBiddingToken2() {
        // Same token call as the express banner, but with 8 as the last argument.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    protected void loadAd() {
        final AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }

        createAdNative2().loadFullScreenVideoAd(builder.build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Logs the scene, position and error. It then moves to the next source before
                // recording code-message, the reverse of the banner's order.
                LogUtils.loge(AD_LOG_TAG, toString() + " CSJLoader onError,sceneAdId:" + sceneAdId + ",position:" + positionId + ",code: " + code + ", message: " + message);
                loadNext();
                loadFailStat(code + "-" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, toString() + " CSJLoader onFullScreenVideoAdLoad sceneAdId:" + sceneAdId + ",position:" + positionId);
                // Stored before the listeners are attached, so the listener setup and later doShow
                // share this one instance.
                fullScreenVideoAd = ad;
                onMediaExtraInfo(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new MyDownloadListener(FullScreenVideoLoader.this));
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdShow sceneAdId:" + sceneAdId + ",position:" + positionId);
                        if (adListener != null){
                            adListener.onAdShowed();
                        }
                        // The floating tip shows the text from params, or an empty string when
                        // params is null.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdVideoBarClick");
                        if (adListener != null){
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdClose");
                        if (adListener != null){
                            // Every close reports onRewardFinish followed by onAdClosed, whether
                            // the video finished or was skipped.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onVideoComplete");
                        if (adListener != null){
                            adListener.onVideoFinish();
                        }
                        // The floating tip is hidden when the video completes.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onSkippedVideo");
                        if (adListener != null){
                            adListener.onSkippedVideo();
                        }
                    }
                });
                //全部走onAdLoaded 人为加载成功了
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, toString() + " CSJLoader onFullScreenVideoCached");
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // With no ad or no activity nothing is shown and no callback fires.
        if (fullScreenVideoAd != null && activity != null){
            // Plays with the GAME_GIFT_BONUS scene constant and no custom scene name.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    protected JSONObject readAdvertisersInformation() throws Throwable {
        // The same reflective read as the banner loader, but through the private field "b" of this
        // ad's runtime class.
        Field f = fullScreenVideoAd.getClass().getDeclaredField("b");
        f.setAccessible(true);
        Object adLoadInfo = f.get(fullScreenVideoAd);
        Method method = adLoadInfo.getClass().getDeclaredMethod("bt");
        return (JSONObject)method.invoke(adLoadInfo);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
