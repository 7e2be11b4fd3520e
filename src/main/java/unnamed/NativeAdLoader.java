/*
 * Loads one Pangle self-rendered native ad and wraps it in CsjNativeAdData for the inherited
 * rendering path. loadAd requests a single ad with the optional bid token. The first result
 * becomes nativeAd and the inherited nativeAdData before loaded is reported. An error or an empty
 * list goes to loadNext plus a failure stat. doShow defers to renderNativeView, and destroy
 * releases the ad before base teardown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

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

public class NativeAdLoader extends BiddingAdLoader {
    private TTNativeAd nativeAd;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readAdvertisersInformation();
    }
    public NativeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, listener, params, sceneAdId);
    }

    @Override
    protected String getBiddingToken2() {
        // Unlike the express loaders, this passes false as the second argument.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 1);
    }

    @Override
    protected void loadAd() {
        // Asks for one ad of native type 1, with 600x257 images and deep links.
        final AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1);
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }

        createAdNative2().loadNativeAd(builder.build(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                loadNext();
                loadFailStat(i + "-" + s);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // A null or empty result counts as a failure: next source, plus a stat with a
                // fixed message.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    loadFailStat("加载广告数据为null");
                    return;
                }
                nativeAd = list.get(0);

                onMediaExtraInfo(nativeAd.getMediaExtraInfo());
                // The wrapper gets the ad, adListener and this loader; renderNativeView in doShow
                // relies on this field being set.
                nativeAdData = new CsjNativeAdData(nativeAd, adListener, NativeAdLoader.this);
                LogUtils.logi(AD_LOG_TAG, "CSJLoader onNativeAdLoad");
                if (adListener != null){
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    protected JSONObject readAdvertisersInformation() throws Throwable {
        // The field "h" is looked up on the runtime class's superclass, because getDeclaredField
        // sees only fields declared by the class itself.
        Field f = nativeAd.getClass().getSuperclass().getDeclaredField("h");
        f.setAccessible(true);
        Object adLoadInfo = f.get(nativeAd);
        Method method = adLoadInfo.getClass().getDeclaredMethod("bt");
        return (JSONObject)method.invoke(adLoadInfo);
    }

    @Override
    public void destroy() {
        // The native ad is released before the base teardown runs.
        if (nativeAd != null){
            nativeAd.destroy();
        }
        super.destroy();
    }
}
