/*
 * Loads one GDT unified banner ad for an ad position and passes its callbacks on to the mediation
 * layer's IAdListener. loadAd needs the Activity resolved by the base class, builds the banner
 * view with or without a bidding token, turns off auto-refresh and starts the load. Later calls
 * all use the view kept in bannerView. doShow adds it to the container from AdWorkerParams, the
 * bidding win and loss calls notify through it, destroy releases it, and fetchAdmodelJson reads
 * advertiser data from it by reflection. Because of this, those calls expect loadAd to have
 * created the view first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.xmiles.sceneadsdk.adcore.ad.controller.ViewDetachHelper;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

public class GdtBannerLoader extends GdtBaseLoader {

    /**
     * 广点通banner广告
     */
    private UnifiedBannerView bannerView;

    /**
     * 是否上报noAd统计，只要上报一次就行了
     */
    private boolean noAdReported;

    public GdtBannerLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
            IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, adListener, params, sceneAdId);
    }

    @Override
    protected void loadAd() {
        // The base class takes activity from the context, or else from the top activity. If both
        // give null, no banner can be built, so this source is skipped with loadNext and recorded
        // as a load failure. The toast appears only when the SDK params are in debug mode.
        if (activity == null) {
            LogUtils.logi(AD_LOG_TAG, "GDT Banner 不支持使用非Activity类型的context！");
            loadNext();
            loadFailStat("GDT Banner 不支持使用非Activity类型的context！");
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, "广告位 " + sceneAdId + " GDT Banner 不支持使用非Activity类型的context！"
                        , Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedBannerADListener listner = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onNoAD: " + adError.getErrorCode());
                // The flag makes the loss notice, loadNext and the failure stat happen at most
                // once per loader. If onNoAD is called again, it cannot advance the waterfall a
                // second time or report twice.
                if (!noAdReported) {
                    sendS2sLossNotice("", 0, BiddingConstants.LOSS_NO_AD);
                    loadNext();

                    loadFailStat(adError.getErrorCode() + "-" + adError.getErrorMsg());
                    noAdReported = true;
                }
            }

            @Override
            public void onADReceive() {
                // The eCPM is recorded before listeners hear of the load. How the price is chosen
                // (bid price, SDK eCPM or level) depends on the bidding mode; see reportEcpm.
                reportEcpm(bannerView.getECPM(), bannerView.getECPMLevel());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
                // 用不着
            }

            @Override
            public void onADOpenOverlay() {
                // 用不着
            }

            @Override
            public void onADCloseOverlay() {
                // 用不着
            }
        };

        // loadAfterInit sets the token to null outside s2s bidding, so an empty token selects the
        // plain constructor. Otherwise the token from the price request is passed to the SDK.
        if (TextUtils.isEmpty(biddingToken)) {
            bannerView = new UnifiedBannerView(activity, positionId, listner);
        } else {
            bannerView = new UnifiedBannerView(activity, positionId, listner, null, biddingToken);
        }
        // A refresh interval of 0 disables the banner's automatic rotation, so the view keeps the
        // ad that was loaded.
        bannerView.setRefresh(0);

        bannerView.loadAD();
    }

    @Override
    protected void sendBiddingWin() {
        if (bannerView != null) {
            bannerView.sendWinNotification(ecpmPrice);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The getParent check adds the view only once, because Android throws if a view that
        // already has a parent is added again. After adding it, the container, the view and this
        // loader's destroy are handed to ViewDetachHelper.
        if (bannerView != null && params != null
                && params.getBannerContainer() != null && bannerView.getParent() == null) {
            params.getBannerContainer().addView(bannerView);
            ViewDetachHelper.observeDetach(params.getBannerContainer(), bannerView, this::destroy);
        }
    }

    @Override
    protected void sendBiddingLoss(String winSourceStr, int ecpm) {
        if (bannerView != null) {
            LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，sourceChannel："
                    + winSourceStr + "，输给的ecpm：" + ecpm);
            // The 1 passed here is the loss reason, the same "bid failed" code that
            // sendS2sLossNotice documents for s2s losses.
            bannerView.sendLossNotification(ecpm, 1, winSourceStr);
        }
    }

    @Override
    public void destroy() {
        // The null check covers destroy being called before loadAd, or after the early return for
        // a missing Activity, when no view exists.
        super.destroy();
        LogUtils.logi(null, "GDTLoader10 destroy");
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return fetchAdmodelJson();
    }

    protected JSONObject fetchAdmodelJson() throws Throwable {
        // Follows a fixed chain of private SDK members by name: field a of the view, field a
        // declared two superclasses up, then fields c, d, e, c and the map p. The method l of the
        // map's "admodel" entry returns the JSON. Any missing member, null link or wrong type
        // throws, and setAdvertisersEvent catches and logs it.
        Field adloaderField = bannerView.getClass().getDeclaredField("a");
        adloaderField.setAccessible(true);
        Object adloaderObj = adloaderField.get(bannerView);

        Field copAdLoadField = adloaderObj.getClass().getSuperclass().getSuperclass().getDeclaredField("a");
        copAdLoadField.setAccessible(true);
        Object copAdLoadObj = copAdLoadField.get(adloaderObj);

        Field adDataField = copAdLoadObj.getClass().getDeclaredField("c");
        adDataField.setAccessible(true);
        Object adDataObj = adDataField.get(copAdLoadObj);

        Field adDataField2 = adDataObj.getClass().getDeclaredField("d");
        adDataField2.setAccessible(true);
        Object adDataObj2 = adDataField2.get(adDataObj);

        Field adDataField3 = adDataObj2.getClass().getDeclaredField("e");
        adDataField3.setAccessible(true);
        Object adDataObj3 = adDataField3.get(adDataObj2);

        Field adDataField4 = adDataObj3.getClass().getDeclaredField("c");
        adDataField4.setAccessible(true);
        Object adDataObj4 = adDataField4.get(adDataObj3);

        Field adDataField5 = adDataObj4.getClass().getDeclaredField("p");
        adDataField5.setAccessible(true);
        HashMap p = (HashMap) adDataField5.get(adDataObj4);
        Object adModelObj = p.get("admodel");
        Method method = adModelObj.getClass().getDeclaredMethod("l");
        return (JSONObject) method.invoke(adModelObj);
    }

    /**
     * 该平台支持计算ECPM
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
