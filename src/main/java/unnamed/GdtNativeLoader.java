/*
 * Loads one GDT self-rendered native ad with NativeUnifiedAD and wraps it as GdtNativeAdData for
 * the mediation layer to render. loadAd asks for a single ad, with or without the s2s bidding
 * token. On success, the first ad is kept in nativeAd, its eCPM is reported and loadSucceed is set
 * before listeners hear of the load. The later calls work on nativeAd: bidding notifications,
 * resume and destroy go to it, and fetchAdmodelJson reads its advertiser JSON by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.data.result.GdtNativeAdData;
import com.xmiles.sceneadsdk.adcore.ad.listener.AdListenerProxy;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 广点通自渲染
 */
public class GdtNativeLoader extends GdtBaseLoader {

    private NativeUnifiedADData nativeAd;

    public GdtNativeLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
            IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, adListener, params, sceneAdId);
    }

    @Override
    protected void loadAd() {
        NativeADUnifiedListener listener = new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                // Every no-ad callback sends loss reason LOSS_NO_AD (3), which has no effect
                // outside s2s bidding. It then moves on to the next source and records the error
                // code and message.
                sendS2sLossNotice("", 0, BiddingConstants.LOSS_NO_AD);
                LogUtils.loge(AD_LOG_TAG, "GDTLoader onADError: " + adError.getErrorCode() + ", " + adError.getErrorMsg());
                loadNext();
                loadFailStat(adError.getErrorCode() + "-" + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                // A null or empty list moves on to the next source without a failure stat or a
                // loss notice.
                if (adList == null || adList.isEmpty()) {
                    loadNext();
                    return;
                }

                nativeAd = adList.get(0);
                reportEcpm(nativeAd.getECPM(), nativeAd.getECPMLevel());
                nativeAdData = new GdtNativeAdData(nativeAd, sceneAdId, getSource().getSourceType(), positionId, adListener);
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

        };
        NativeUnifiedAD mAdManager;

        if (TextUtils.isEmpty(biddingToken)) {
            // Built with the application context rather than the Activity, so native loading does
            // not depend on activity. The token picks the constructor as in the banner loader.
            mAdManager = new NativeUnifiedAD(application, positionId, listener);
        } else {
            mAdManager = new NativeUnifiedAD(application, positionId, listener, biddingToken);
        }

        // Requests a single ad; onADLoaded keeps only index 0.
        mAdManager.loadData(1);
    }

    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            // The loaded data gets a proxy that forwards to adListener before rendering.
            // renderNativeInteraction runs even when no data was loaded.
            nativeAdData.setAdListener(new AdListenerProxy(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }
            });
        }
        renderNativeInteraction(activity);
    }

    @Override
    protected void sendBiddingWin() {
        if (nativeAd != null) {
            nativeAd.sendWinNotification(ecpmPrice);
        }
    }

    @Override
    protected void sendBiddingLoss(String winSourceStr, int ecpm) {
        if (nativeAd != null) {
            LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，sourceChannel："
                    + winSourceStr + "，输给的ecpm：" + ecpm);
            nativeAd.sendLossNotification(ecpm, 1, winSourceStr);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return fetchAdmodelJson();
    }

    protected JSONObject fetchAdmodelJson() throws Throwable {
        // Reads private field a of the ad data, then field e of that object, and calls the
        // no-argument method l declared in its superclass to get the JSON. Failures, including a
        // null nativeAd, throw to setAdvertisersEvent, which logs them.
        Field adloaderField = nativeAd.getClass().getDeclaredField("a");
        adloaderField.setAccessible(true);
        Object adloaderObj = adloaderField.get(nativeAd);

        Field adDataField = adloaderObj.getClass().getDeclaredField("e");
        adDataField.setAccessible(true);
        Object adDataObj = adDataField.get(adloaderObj);

        Method method = adDataObj.getClass().getSuperclass().getDeclaredMethod("l");

        return (JSONObject) method.invoke(adDataObj);
    }

    /**
     * 该平台支持计算ECPM
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
