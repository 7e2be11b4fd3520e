/*
 * Loads one feed ad through the BiddingAdLoader template and keeps the first result for display.
 * loadAd requests ads with the slot from buildAdSlot. On success it stores the first ad in feedAd,
 * wraps it in CsjNativeAdData and only then signals onAdLoaded. An error or an empty result hands
 * control to loadNext instead. doShow uses the base class's native rendering, and
 * readAdvertisersInformation needs onFeedAdLoad to have set feedAd first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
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
 * Description: <穿山甲Feed流广告加载器类><br>
 */

public class CsjFeedLoader extends BiddingAdLoader {

    /**
     * Set only in onFeedAdLoad, read by readAdvertisersInformation, and released and cleared in
     * destroy.
     */
    private TTFeedAd feedAd;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readAdvertisersInformation();
    }

    public CsjFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
        // Set after the super constructor so the base class's initial value is replaced for this
        // loader; the other loaders here leave this flag as the base sets it.
        this.renderControl = true;
    }

    @Override
    protected void loadAd() {
        TTAdNative adNative = createAdNative2();
        adNative.loadFeedAd(buildAdSlot(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String message) {
                LogUtils.logi(AD_LOG_TAG, "CSJLoader onError sceneAdId:" + sceneAdId + ",position:" + positionId
                        + ",code: " + i + ", message: " + message);
                // loadNext runs before the failure is recorded, and the failure text is the SDK
                // code and message joined by a dash, e.g. 20001 and "no ad" give "20001-no ad".
                loadNext();
                loadFailStat(i + "-" + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                LogUtils.logi(AD_LOG_TAG, "CSJLoader onFeedAdLoad sceneAdId:" + sceneAdId + ",position:" + positionId);
                // A null or empty list counts as no ad: loadNext runs, but unlike onError no
                // failure stat is recorded.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    return;
                }
                // Only the first ad is kept even if the SDK returns several.
                feedAd = list.get(0);
                nativeAdData = new CsjNativeAdData(feedAd, adListener, CsjFeedLoader.this);
                onMediaExtraInfo(list.get(0).getMediaExtraInfo());

                // adListener may be null, so every notification in this class is guarded.
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    protected String getBiddingToken2() {
        // Uses the same slot builder as loadAd; the flag and integer are passed to the SDK
        // unchanged.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 5);
    }

    /**
     * Reads the private field "h" declared on the superclass of feedAd's runtime class, then calls
     * its declared no-argument method "bt" and casts the result to JSONObject. Any reflection
     * failure, or a null feedAd, propagates as a Throwable to the getAdvertisersInformation
     * caller.
     */
    protected JSONObject readAdvertisersInformation() throws Throwable {
        Field field = feedAd.getClass().getSuperclass().getDeclaredField("h");
        field.setAccessible(true);
        Object object = field.get(feedAd);
        Method jsonObjectMethod = object.getClass().getDeclaredMethod("bt");
        return (JSONObject) jsonObjectMethod.invoke(object);
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the ad is released and the field cleared so a
        // second destroy call does not release it again.
        super.destroy();
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }
}
