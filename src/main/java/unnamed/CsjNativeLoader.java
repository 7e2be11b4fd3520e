/*
 * Loads a native ad through BiddingAdLoader, keeping the first returned ad. loadAd requests ads
 * with a slot built locally by buildAdSlot2. On success it stores the ad, passes on its media
 * extra info, wraps it in CsjNativeAdData and then signals onAdLoaded. Errors and empty results
 * call loadNext and record a failure stat. doShow defers to the base class's interaction rendering
 * for the given activity. readAdvertisersInformation reads the loaded ad by reflection, and
 * destroy releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.data.result.CsjNativeAdData;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * Description: <穿山甲信息流模板广告加载类><br>
 */
public class CsjNativeLoader extends BiddingAdLoader {

    /**
     * Set in onNativeAdLoad and used by readAdvertisersInformation and destroy.
     */
    private TTNativeAd nativeAd;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readAdvertisersInformation();
    }

    public CsjNativeLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void loadAd() {
        TTAdNative adNative = createAdNative2();
        adNative.loadNativeAd(buildAdSlot2(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                // Unlike the other loaders, the error path writes no log line; it only moves on
                // and records "code-message".
                loadNext();
                loadFailStat(code + "-" + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // An empty result is recorded with a fixed message rather than an SDK code.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    loadFailStat("加载广告数据为null");
                    return;
                }

                // Only the first ad is used, matching the single-ad count requested in
                // buildAdSlot2.
                nativeAd = list.get(0);
                onMediaExtraInfo(nativeAd.getMediaExtraInfo());
                nativeAdData = new CsjNativeAdData(nativeAd, adListener, CsjNativeLoader.this);
                LogUtils.logi(AD_LOG_TAG, "CSJLoader onNativeAdLoad");
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // The base class renders the ad using the activity it is given.
        renderNativeInteraction(activity);
    }

    /**
     * Used only for loading: it requests one ad at an accepted image size of 600 by 257 with deep
     * links on, and passes native ad type 2 to the SDK as given.
     */
    private AdSlot buildAdSlot2() {
        return new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(2)
                .setAdCount(1)
                .build();
    }


    @Override
    protected String getBiddingToken2() {
        // The token is built from buildAdSlot, not buildAdSlot2, and passes false where the feed
        // loader passes true.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 5);
    }

    protected JSONObject readAdvertisersInformation() throws Throwable {
        // Same lookup as the feed loader: field "h" on the superclass of the runtime class, then
        // its no-argument "bt" method, cast to JSONObject.
        Field field = nativeAd.getClass().getSuperclass().getDeclaredField("h");
        field.setAccessible(true);
        Object object = field.get(nativeAd);
        Method jsonObjectMethod = object.getClass().getDeclaredMethod("bt");
        return (JSONObject) jsonObjectMethod.invoke(object);
    }

    @Override
    public void destroy() {
        // The ad is released before the base class is torn down, the reverse of the feed loader's
        // order.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }
}
