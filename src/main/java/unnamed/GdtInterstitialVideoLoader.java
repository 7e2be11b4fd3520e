/*
 * Loads and shows a full-screen interstitial video ad from the GDT SDK for the shared loader base
 * class. loadAd stops early when there is no Activity. Otherwise it builds a UnifiedInterstitialAD
 * whose listener reports eCPM, marks the load as successful and forwards load, exposure, click,
 * video-finish and close events to adListener. When there is no fill, it hands over to the next
 * source through loadNext. The ad object created in loadAd is the shared state that doShow, the
 * bidding notices, destroy and the reflective advertiser lookup all read.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 优量汇插屏广告
 */
public class GdtInterstitialVideoLoader extends GdtBaseLoader {
    /**
     * Assigned on each loadAd call that has an Activity; it stays null before that, which is why
     * the show, win, loss and destroy paths check it.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Delegates to readAdvertiserInfo; any reflection failure there propagates to the caller as a
     * Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readAdvertiserInfo();
    }

    public GdtInterstitialVideoLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String pId) {
        super(context, source, positionConfigItem, adListener, params, pId);
    }

    @Override
    protected void loadAd() {
        if(activity == null) {//优量汇全屏视频  无法使用Application的Context
            LogUtils.logi(AD_LOG_TAG, "GDT 全屏视频 不支持使用非Activity类型的context！");
            // No SDK object is created on this path; loadNext passes control to the next source
            // before the failure is recorded.
            loadNext();
            loadFailStat("GDT 全屏视频 不支持使用非Activity类型的context！");
            // The toast appears only in debug mode and names sceneAdId so the misconfigured slot
            // can be identified.
            if(SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, "广告位 " + sceneAdId + " GDT 全屏视频 不支持使用非Activity类型的context！", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(null, "GDTLoader12 onADReceive");
                // interstitialAd is assigned before loadFullScreenAD is called, so this callback
                // reads the object that made the request.
                reportEcpm(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                // Set before onAdLoaded so the flag is already true when the listener is told.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only after a successful receive; apart from
                // logging, its only effect is that onVideoComplete forwards onVideoFinish.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        LogUtils.logi(null, "GDTLoader12 onVideoInit");
                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtils.logi(null, "GDTLoader12 onVideoLoading");
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        LogUtils.logi(null, "GDTLoader12 onVideoReady,videoDuration:" + videoDuration);
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.logi(null, "GDTLoader12 onVideoStart");
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtils.logi(null, "GDTLoader12 onVideoPause");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(null, "GDTLoader12 onVideoComplete");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        LogUtils.logi(null, "GDTLoader12 onVideoError" + (adError != null ? ("message：" + adError.getErrorMsg() + ",code" + adError.getErrorCode()) : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        LogUtils.logi(null, "GDTLoader12 onVideoPageOpen");
                    }

                    @Override
                    public void onVideoPageClose() {
                        LogUtils.logi(null, "GDTLoader12 onVideoPageClose");
                    }
                });
            }

            @Override
            public void onVideoCached() {
                LogUtils.logi(null, "GDTLoader12 onVideoCached");
            }

            @Override
            public void onNoAD(AdError adError) {
                // No fill sends an S2S loss notice with the fixed arguments shown, then falls
                // through to the next source before recording the failure.
                sendS2sLossNotice("", 0, 3);
                LogUtils.logi(null, "GDTLoader12 onNoAD: " + adError.getErrorMsg());
                loadNext();
                loadFailStat(adError.getErrorCode() + "-" + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                LogUtils.logi(null, "GDTLoader12 onADOpened");
            }

            @Override
            public void onADExposure() {
                // Exposure, not onADOpened, is what maps to onAdShowed.
                LogUtils.logi(null, "GDTLoader12 onADExposure");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(null, "GDTLoader12 onADClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, "GDTLoader12 onADClosed");
                if (adListener != null) {
                    // Closing reports onRewardFinish before onAdClosed, in that order.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        };
        // The token is passed only when it is non-empty; the longer constructor gets null for its
        // fourth argument.
        if(TextUtils.isEmpty(biddingToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener, null , biddingToken);
        }
        // Only starts the request; results arrive through the listener, and the ad is displayed
        // later by doShow.
        interstitialAd.loadFullScreenAD();
    }

    @Override
    protected void sendBiddingWin() {
        if (interstitialAd != null) {
            // The stored ecpmPrice is sent as the win price; nothing happens if no load ever
            // created the ad.
            interstitialAd.sendWinNotification(ecpmPrice);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if(interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    protected void sendBiddingLoss(String lossCode, int ecpm) {
        if (interstitialAd != null) {
            LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，" +
                    "sourceChannel：" + lossCode + "，输给的ecpm：" + ecpm);
            // Passes the losing ecpm, the fixed value 1 and lossCode unchanged to the SDK.
            interstitialAd.sendLossNotification(ecpm, 1, lossCode);
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK object is destroyed; the field itself is not
        // cleared.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Walks SDK internals by reflection. It reads field a, declared two superclasses above
     * interstitialAd's runtime class. Then it reads c, e and G, each declared on the previous
     * result's own class. Finally it invokes the no-argument method l declared on the superclass
     * of the last object and casts the result to JSONObject. A missing member, a null link or a
     * result of another type throws, and the exception propagates.
     */
    protected JSONObject readAdvertiserInfo() throws Throwable {
       Field aField = interstitialAd.getClass().getSuperclass().getSuperclass().getDeclaredField("a");
        aField.setAccessible(true);
        Object adDelegate = aField.get(interstitialAd);

        Field cField = adDelegate.getClass().getDeclaredField("c");
        cField.setAccessible(true);
        Object adData = cField.get(adDelegate);

        Field eField = adData.getClass().getDeclaredField("e");
        eField.setAccessible(true);
        Object adInfo = eField.get(adData);

        Field GField = adInfo.getClass().getDeclaredField("G");
        GField.setAccessible(true);
        Object gdtAdInfo = GField.get(adInfo);

        Method lMethod = gdtAdInfo.getClass().getSuperclass().getDeclaredMethod("l");
        Object object = lMethod.invoke(gdtAdInfo);
        return (JSONObject) object;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Always true; the value itself comes from reportEcpm in onADReceive.
        return true;
    }

    @Override
    protected boolean isVideo() {
        // Always true for this loader.
        return true;
    }
}
