/*
 * Loads a single native ad through the ad SDK and keeps the first returned item. It wraps that
 * item in a GdtNativeAdData, which the base loader later renders when the ad is shown. Load
 * results go to the shared listener. On success it reports the eCPM and sets loadSucceed; on
 * failure it sends a loss notice, records the failure and hands over to the next source through
 * loadNext. Bidding notices, resume, destroy and app-info filling all act on the stored item, and
 * each does nothing while that item is null. Advertiser information is read from the same item by
 * reflection.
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
import com.xmiles.sceneadsdk.adcore.ad.view.style.AppInfoAdRender;
import com.xmiles.sceneadsdk.adcore.ad.view.style.NativeAdRender;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class NativeUnifiedWorker extends GdtBaseLoader {
    /**
     * The ad item from the last successful load; stays null until onADLoaded receives a non-empty
     * list.
     */
    private NativeUnifiedADData unifiedAdData;

    /**
     * @param iAdListener            广告事件监听
     * @param params                 广告加载时的参数，包括广告位容器等等
     */
    public NativeUnifiedWorker(Context application, AdSource sourceBean, PositionConfigBean.PositionConfigItem positionConfigBean, IAdListener iAdListener, AdWorkerParams params, String bussinessKey) {
        super(application, sourceBean, positionConfigBean, iAdListener, params, bussinessKey);
    }

    @Override
    protected void loadAd() {
        NativeADUnifiedListener listener = new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                // No-fill is reported as a server-side loss before control moves on. The failure
                // stat is built as code-message, so code 100 with message "x" becomes "100-x".
                sendS2sLossNotice("",0,3);
                LogUtils.loge(AD_LOG_TAG, "GDTLoader onADError: " + adError.getErrorCode() + ", " + adError.getErrorMsg());
                loadNext();
                loadFailStat(adError.getErrorCode() + "-" + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list only moves on to the next source; unlike onNoAD, no loss
                // notice or failure stat is sent.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    return;
                }

                // Only the first item is kept, matching the loadData(1) request below.
                unifiedAdData = list.get(0);

                // The eCPM is reported before loadSucceed is set and listeners are notified, so
                // the price is already known when onAdLoaded arrives.
                reportEcpm(unifiedAdData.getECPM(), unifiedAdData.getECPMLevel());
                nativeAdData = new GdtNativeAdData(unifiedAdData, sceneAdId, getSource().getSourceType(), positionId, adListener);

                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        };

        // A null or empty bidding token selects the plain constructor; otherwise the token is
        // passed so the load answers that bid.
        final NativeUnifiedAD gdt = TextUtils.isEmpty(biddingToken) ?
                new NativeUnifiedAD(application, positionId, listener) :
                new NativeUnifiedAD(application, positionId, listener, biddingToken);

        // 一次加载一条数据
        gdt.loadData(1);
    }

    @Override
    protected void sendBiddingWin() {
        // A win notice that arrives before a successful load is dropped rather than throwing.
        if (unifiedAdData != null) {
            unifiedAdData.sendWinNotification(biddingPrice);
        }
    }

    @Override
    protected void sendBiddingLoss(String reason, int winECPM) {
        if (unifiedAdData != null) {
            LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，sourceChannel：" + reason + "，输给的ecpm：" + winECPM);
            // The loss is sent with the winner's eCPM and the reason string.
            unifiedAdData.sendLossNotification(winECPM, 1, reason);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The listener is re-registered through a proxy before rendering; renderNativeView still
        // runs when nativeAdData is null.
        if (nativeAdData != null) {
            // 注册事件监听;
            nativeAdData.setAdListener(new AdListenerProxy(adListener, null) {

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }
            });

        }
        renderNativeView();
    }


    @Override
    protected NativeAdRender wrapperRender(NativeAdRender nativeView) {
        // Only app-info renders receive the version, author, privacy and permission details; other
        // renders pass straight to the base wrapper.
        if (nativeView instanceof AppInfoAdRender) {
            fillAppInfo((AppInfoAdRender) nativeView);
        }

        return super.wrapperRender(nativeView);
    }

    public void fillAppInfo(AppInfoAdRender nativeView) {
        // When the item has no app info, the render keeps whatever values it already held.
        if(this.unifiedAdData != null && this.unifiedAdData.getAppMiitInfo() != null) {
            nativeView.setAppVersion(this.unifiedAdData.getAppMiitInfo().getVersionName());
            nativeView.setAuthorName(this.unifiedAdData.getAppMiitInfo().getAuthorName());
            nativeView.setPrivacyAgreement(this.unifiedAdData.getAppMiitInfo().getPrivacyAgreement());
            nativeView.setPermissionsUrl(this.unifiedAdData.getAppMiitInfo().getPermissionsUrl());

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.unifiedAdData != null) {
            this.unifiedAdData.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.unifiedAdData != null) {
            this.unifiedAdData.destroy();
        }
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
     * Reads private fields by their declared names from the item and its inner object, then
     * invokes a no-argument method on the inner value's superclass and returns its JSON. A null
     * unifiedAdData throws NullPointerException, and a missing field or method throws a reflection
     * exception, so callers must handle Throwable.
     */
    protected JSONObject reflectAdvertisersInformation() throws Throwable {
        Class<?> adLoader = this.unifiedAdData.getClass();
        Field a = adLoader.getDeclaredField("a");
        a.setAccessible(true);
        Object val = a.get(this.unifiedAdData);
        Field e = val.getClass().getDeclaredField("e");
        e.setAccessible(true);
        Object valE = e.get(val);
        Method l = valE.getClass().getSuperclass().getDeclaredMethod("l");
        return (JSONObject) l.invoke(valE);
    }
}
