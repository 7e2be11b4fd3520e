/*
 * Fetches a splash ad without showing it, then displays it in the banner container from the worker
 * params when doShow is called. Load callbacks report eCPM and set isSplashLoaded. That flag
 * decides whether a later onNoAD is a show failure or a load failure that moves to the next
 * source. Tick callbacks raise onVideoFinish once near the end of the countdown, and dismiss,
 * present and click are forwarded to the shared listener. Bidding notices and the reflective
 * advertiser lookup use the same splashAd object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class SplashWorker extends GdtBaseLoader {

    private SplashAD splashAd;

    /**
     * 开屏广告是否已加载完成
     */
    private boolean isSplashLoaded;

    /**
     * 倒计时快结束时是否已回调过视频完成
     */
    private boolean isTickCalled;

    public SplashWorker(Context context, AdSource sourceBean, PositionConfigBean.PositionConfigItem positionConfigBean, IAdListener iAdListener, AdWorkerParams params, String bussinessKey) {
        super(context, sourceBean, positionConfigBean, iAdListener, params, bussinessKey);
    }

    @Override
    protected void loadAd() {
        SplashADListener listener = new SplashADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // With a null error, the stat falls back to code 500 and an empty message, giving
                // "500-".
                int errorCode = 500;
                String errorMsg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                LogUtils.loge(AD_LOG_TAG, "GDTLoader onNoAD: " + errorCode + ", " + errorMsg);

                loadSucceed = false;
                // After a load, a no-ad callback is a show failure. Before a load, it sends a loss
                // notice, records the failure and hands over to the next source.
                if (isSplashLoaded) {
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                    showFailStat(errorCode + "-" + errorMsg);
                } else {
                    sendS2sLossNotice("",0,3);
                    loadFailStat(errorCode + "-" + errorMsg);
                    loadNext();
                }
            }

            @Override
            public void onADDismissed() {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADDismissed: ");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADPresent() {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADPresent: ");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADClicked: ");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADTick(long l) {

                // Fires on the first tick at or below 900. With ticks 1800, 850 and 0, it fires at
                // 850 only, because isTickCalled then blocks the tick at 0.
                if (l <= 900 && adListener != null && !isTickCalled) {
                    LogUtils.logi(AD_LOG_TAG, "GDTLoader onADTick: " + l);

                    adListener.onVideoFinish();
                    isTickCalled = true;
                }
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADExposure: ");
            }

            @Override
            public void onADLoaded(long l) {
                // The eCPM is reported before the loaded flag is set and listeners hear
                // onAdLoaded.
                reportEcpm(splashAd.getECPM(), splashAd.getECPMLevel());

                isSplashLoaded = true;

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        };

        if (TextUtils.isEmpty(biddingToken)) {
            splashAd = new SplashAD(context, getPositionId(), listener, 5000);
        } else {
            splashAd = new SplashAD(context, getPositionId(), listener, 5000, null, null, biddingToken);
        }

        // Only fetches here; the ad is shown later through doShow and showInContainer.
        splashAd.fetchAdOnly();
    }

    /**
     * Shows only when the container exists and is attached to a window, and the activity is
     * non-null and not finishing. Any other case reports a show failure and records the reason
     * instead of showing.
     */
    private void showInContainer(Activity activity) {
        boolean hasContainer = params != null && params.getBannerContainer() != null;
        boolean activityActive = activity != null && !activity.isFinishing();
        // The && chain short-circuits, so isAttachedToWindow is only called once hasContainer has
        // confirmed the container is non-null.
        boolean canShow = hasContainer && params.getBannerContainer().isAttachedToWindow() && activityActive;
        LogUtils.logi(AD_LOG_TAG, "GDTLoader onADLoaded: , canAdShow " + canShow);
        if (canShow) {
            // 广告可见才展示
            splashAd.showAd(params.getBannerContainer());
        } else {
            String reason = "开屏容器不可见";
            LogUtils.loge(null, reason);
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            showFailStat(reason);
        }
    }

    @Override
    protected void sendBiddingWin() {
        if (splashAd != null) {
            splashAd.sendWinNotification(biddingPrice);
        }
    }

    @Override
    protected void sendBiddingLoss(String reason, int winECPM) {
        if (splashAd != null) {
            LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，sourceChannel：" + reason + "，输给的ecpm：" + winECPM);
            // The loss is sent with the winner's eCPM and the reason string; nothing is sent
            // before splashAd exists.
            splashAd.sendLossNotification(winECPM, 1, reason);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        showInContainer(activity);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return reflectAdvertisersInformation();
    }

    protected JSONObject reflectAdvertisersInformation() throws Throwable {
        // Starts from the grandparent class, where the first field is declared, and follows three
        // more private fields by name. It invokes a no-argument method on the last value's
        // superclass and returns its JSON. It throws if splashAd is null or any name is absent.
        Class<?> adLoader = this.splashAd.getClass().getSuperclass().getSuperclass();//获取父类的父类
        Field a = adLoader.getDeclaredField("a");
        a.setAccessible(true);
        Object valA = a.get(this.splashAd);
        Field c = valA.getClass().getDeclaredField("c");
        c.setAccessible(true);
        Object valC = c.get(valA);
        Field c2 = valC.getClass().getDeclaredField("c");
        c2.setAccessible(true);
        Object valC2 = c2.get(valC);
        Field x = valC2.getClass().getDeclaredField("x");
        x.setAccessible(true);
        Object valX = x.get(valC2);
        Method l = valX.getClass().getSuperclass().getDeclaredMethod("l");
        return (JSONObject) l.invoke(valX);
    }

}
