/*
 * Loads a TTAdSdk express interstitial through the BiddingAdLoader flow, using its own slot with a
 * 350-wide express view whose height follows the configured ad style. A load keeps the first ad in
 * the list, attaches listeners and calls render. adListener hears onAdLoaded only after rendering
 * succeeds, while load errors, empty lists and render failures all move to the next loader.
 * Advertiser details for statistics are read from the loaded ad by reflection, so they exist only
 * after a load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.LoaderDownloadListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class NativeExpressAdLoader extends BiddingAdLoader {

    /**
     * First ad of the last successful load; doShow, readAdvertisersInformation and destroy all
     * depend on it being set.
     */
    private TTNativeExpressAd expressAd;

    /**
     * Style from the position config, read once in the constructor; it selects the express view
     * height.
     */
    private int adStyle;


    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readAdvertisersInformation();
    }

    public NativeExpressAdLoader(Context context, AdSource platform, PositionConfigBean.PositionConfigItem positionConfigItem,
                                    IAdListener listener, AdWorkerParams adWorkParams, String sceneAdId) {
        super(context, platform, positionConfigItem, listener, adWorkParams, sceneAdId);
        adStyle = positionConfigItem.getAdStyle();
    }

    @Override
    protected String getBiddingToken2() {
        // The token comes from buildAdSlot's screen-sized slot, while loadAd sends a 350-wide slot
        // of its own; only bidToken carries over between the two.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
    }

    @Override
    protected void loadAd() {

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, computeExpressHeight(350))
                .setImageAcceptedSize(640, 320);

        // Attaches the won markup the same way buildAdSlot does, so bidding also applies to this
        // custom slot.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }

        AdSlot adSlot = builder.build();

        createAdNative2().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.loge(AD_LOG_TAG, "CSJLoader onError i : " + i + ", s: " + s);
                loadFailStat(i + "-" + s);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list moves on to the next loader without recording a failure
                // statistic.
                if (list == null || list.size() == 0) {
                    loadNext();
                    return;
                }
                expressAd = list.get(0);

                onMediaExtraInfo(expressAd.getMediaExtraInfo());

                expressAd.setDownloadListener(new LoaderDownloadListener(NativeExpressAdLoader.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

                    @Override
                    public void onAdDismiss() {

                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdDismiss");
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }

                    }

                    @Override
                    public void onAdClicked(View view, int i) {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdClicked");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdShow");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.loge(AD_LOG_TAG, "CSJLoader onError 模板draw 渲染出错 ： " + msg);
                        loadNext();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                });
                // Rendering starts only after the listeners are attached; its success callback is
                // what reports the ad as loaded, and a render failure starts the next loader.
                expressAd.render();
            }
        });
    }

    /**
     * Integer division runs before multiplication. For width 350, style 52 gives 350, style 53
     * gives 350/2*3 = 175*3 = 525, style 54 gives 350/3*2 = 116*2 = 232, and any other style
     * leaves 0.
     */
    private int computeExpressHeight(int expressViewWidth) {
        int expressViewHeight = 0;
        if(adStyle == 52) {
            expressViewHeight = expressViewWidth;
        } else if(adStyle == 53) {
            expressViewHeight = expressViewWidth / 2 * 3;
        } else if(adStyle == 54) {
            expressViewHeight = expressViewWidth / 3 * 2;
        }
        return expressViewHeight;
    }

    @Override
    protected void doShow(Activity activity) {
        if (expressAd != null && activity != null) {
            expressAd.showInteractionExpressAd(activity);
        }
    }

    protected JSONObject readAdvertisersInformation() throws Throwable {
        // Reads a declared field of the loaded ad's class, then invokes a declared no-argument
        // method on that field's value and casts the result to JSONObject. Any lookup, access or
        // cast failure propagates to setAdvertisersEvent, which logs it.
        Field hiddenField = expressAd.getClass().getDeclaredField("c");
        hiddenField.setAccessible(true);//暴力反射，破坏封装性
        Object hiddenFieldValue = hiddenField.get(expressAd);

        Method method = hiddenFieldValue.getClass().getDeclaredMethod("bt");
        return (JSONObject) method.invoke(hiddenFieldValue);
    }

    @Override
    public void destroy() {
        // The SDK ad is destroyed before the reference is cleared, so a later doShow does nothing.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
