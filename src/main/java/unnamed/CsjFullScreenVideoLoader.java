/*
 * Loads and shows a full-screen video ad on top of BiddingAdLoader. On a successful load, loadAd
 * stores the ad, attaches a download listener and builds an interaction listener. That listener
 * forwards show, click, close, completion and skip to adListener and shows or hides the
 * VideoAdFloatController tip. onAdLoaded is signalled only after this wiring is in place. doShow
 * sets the same interaction listener again and displays the ad in the given activity. Failures
 * call loadNext and record a code-message failure stat.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xmiles.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.CsjAppDownloadListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Description: <穿山甲全屏视频广告加载器><br>
 */
public class CsjFullScreenVideoLoader extends BiddingAdLoader {

    /**
     * Null until onFullScreenVideoAdLoad runs; doShow does nothing while it is null.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Kept in a field so doShow can install the same listener again right before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readAdvertisersInformation();
    }

    public CsjFullScreenVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void loadAd() {
        TTAdNative adNative = createAdNative2();
        adNative.loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // toString() here belongs to the anonymous load listener, not the loader, so the
                // log prefix identifies that listener object.
                LogUtils.loge(AD_LOG_TAG, toString() + " CSJLoader onError,sceneAdId:" + sceneAdId + ",position:" + positionId + ",code: "
                        + code + ", message: " + message);
                loadNext();
                loadFailStat(code + "-" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(AD_LOG_TAG, toString() + " CSJLoader onFullScreenVideoAdLoad sceneAdId:" + sceneAdId + ",position:" + positionId);
                // Stored before anything else so the later calls and readAdvertisersInformation
                // see the new ad.
                fullScreenAd = ttFullScreenVideoAd;
                onMediaExtraInfo(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new CsjAppDownloadListener(CsjFullScreenVideoLoader.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdShow sceneAdId:" + sceneAdId + ",position:" + positionId);
                        if (null != adListener) {
                            adListener.onAdShowed();
                        }
                        // The tip text comes from params, or is empty when params is null;
                        // onVideoComplete hides it again.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdVideoBarClick");
                        if (null != adListener) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdClose");
                        // A close is reported as reward finish followed by ad closed, both only
                        // when a listener exists.
                        if (null != adListener) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onVideoComplete");
                        if (null != adListener) {
                            adListener.onVideoFinish();
                        }
                        // The tip is hidden whether or not a listener is set.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onSkippedVideo");
                        if (null != adListener) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                // Installed before onAdLoaded, so a show triggered by the load notice already has
                // callbacks.
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);

                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }

            // The cached callback without arguments only logs, and the overload that takes the ad
            // does nothing, so caching never affects the load result.
            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, toString() + " CSJLoader onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a loaded ad or an activity the call returns silently and no listener is
        // notified.
        if (fullScreenAd == null || activity == null) {
            return;
        }
        fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
        fullScreenAd.showFullScreenVideoAd(activity);
    }

    @Override
    protected boolean isVideo() {
        // Marks this loader as a video ad for the base class.
        return true;
    }

    @Override
    protected String getBiddingToken2() {
        // Same slot as loadAd; the flag and the integer, which differs from the other loaders', go
        // to the SDK unchanged.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    protected JSONObject readAdvertisersInformation() throws Throwable {
        // Unlike the feed and native loaders, field "b" is looked up on fullScreenAd's own runtime
        // class, not its superclass; its object's no-argument "bt" method supplies the JSONObject.
        Field field = fullScreenAd.getClass().getDeclaredField("b");
        field.setAccessible(true);
        Object object = field.get(fullScreenAd);
        Method jsonObjectMethod = object.getClass().getDeclaredMethod("bt");
        return (JSONObject) jsonObjectMethod.invoke(object);
    }
}
