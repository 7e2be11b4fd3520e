package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.data.result.CsjDrawFeedNativeAd;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.ad.view.style.DrawVideoRender;
import com.xmiles.sceneadsdk.adcore.ad.view.style.NativeAdRender;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

/**
 * Draw-feed loader that gets a bidding token and loads one draw-feed ad for the show and render
 * steps.
 */
public class CsjNativeDrawFeedLoader extends BiddingAdLoader {

    private TTDrawFeedAd drawFeedAd;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readAdvertisersInformation();
    }

    public CsjNativeDrawFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener requestListener, AdWorkerParams adParams, String appSecret) {
        super(context, adSource, positionConfigItem, requestListener, adParams, appSecret);
    }

    @Override
    protected String getBiddingToken2() {
        // The token uses an ad slot built by the same buildAdSlot call as loadAd, so the bid
        // matches the ad that is loaded.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 9);
    }

    @Override
    protected void loadAd() {
        createAdNative2().loadDrawFeedAd(buildAdSlot(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int i, String str) {
                // The next source is tried before the failure is recorded, so a stat error cannot
                // stop the fallback.
                CsjNativeDrawFeedLoader.this.loadNext();
                CsjNativeDrawFeedLoader.this.loadFailStat(i + "-" + str);
                LogUtils.logi(CsjNativeDrawFeedLoader.this.AD_LOG_TAG, "CSJLoader onError");
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                if (list != null && !list.isEmpty()) {
                    // Only the first ad is kept; any others in the list are dropped.
                    CsjNativeDrawFeedLoader.this.drawFeedAd = list.get(0);
                    CsjNativeDrawFeedLoader.this.onMediaExtraInfo(CsjNativeDrawFeedLoader.this.drawFeedAd.getMediaExtraInfo());
                    CsjNativeDrawFeedLoader.this.drawFeedAd.setCanInterruptVideoPlay(true);
                    // nativeAdData is set before onAdLoaded so the listener can already read it.
                    CsjNativeDrawFeedLoader.this.nativeAdData = new CsjDrawFeedNativeAd(CsjNativeDrawFeedLoader.this.drawFeedAd, CsjNativeDrawFeedLoader.this.adListener, CsjNativeDrawFeedLoader.this);
                    if (CsjNativeDrawFeedLoader.this.adListener != null) {
                        CsjNativeDrawFeedLoader.this.adListener.onAdLoaded();
                        return;
                    }
                    // With no listener the ad stays loaded and is only used when shown.
                    return;
                }
                // A null or empty list counts as a failure and moves on to the next source.
                CsjNativeDrawFeedLoader.this.loadNext();
                CsjNativeDrawFeedLoader.this.loadFailStat("\u52a0\u8f7d\u5e7f\u544a\u6570\u636e\u4e3anull");
            }
        });
    }

    @Override
    protected NativeAdRender wrapperRender(NativeAdRender nativeAdRender) {
        NativeAdRender render = super.wrapperRender(nativeAdRender);
        // A render that is already a DrawVideoRender is returned as is so it is not wrapped twice.
        if (render instanceof DrawVideoRender) {
            return render;
        }
        ViewGroup viewGroup = null;
        if (this.params != null) {
            viewGroup = this.params.getBannerContainer();
        }
        // With no banner container a draw render cannot be built, so the default render is kept.
        if (viewGroup == null) {
            return render;
        }
        DrawVideoRender drawAdRender = new DrawVideoRender(application, viewGroup);
        if (this.params.getDrawVideoBtnColors() != null) {
            drawAdRender.setBtnColors(this.params.getDrawVideoBtnColors());
        }
        // A text colour of 0 means unset, so a fully transparent colour cannot be asked for.
        if (this.params.getDrawVideoBtnTextColor() != 0) {
            drawAdRender.setBtnTextColor(this.params.getDrawVideoBtnTextColor());
        }
        return drawAdRender;
    }

    @Override
    protected void doShow(Activity activity) {
        // drawFeedAd must be loaded before this; a null activity just skips the download binding.
        if (activity != null) {
            this.drawFeedAd.setActivityForDownloadApp(activity);
        }
        renderNativeView();
    }

    // 通过反射读取广告对象内部的广告主信息
    protected JSONObject readAdvertisersInformation() throws Throwable {
        // Needs a loaded ad and exactly this class chain; any missing field, method or cast error
        // goes to the caller.
        Field field = this.drawFeedAd.getClass().getSuperclass().getSuperclass().getDeclaredField("h");
        field.setAccessible(true);
        Object obj = field.get(this.drawFeedAd);
        return (JSONObject) obj.getClass().getDeclaredMethod("bt").invoke(obj);
    }

    @Override
    public void destroy() {
        // destroy may run before any ad has loaded.
        if (this.drawFeedAd != null) {
            this.drawFeedAd.destroy();
        }
        super.destroy();
    }
}
