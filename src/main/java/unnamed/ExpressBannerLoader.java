/*
 * Loads one Pangle template (express) banner through the BiddingAdLoader hooks. loadAd sizes the
 * request from the banner container and attaches the bid token when there is one. It keeps the
 * first ad returned, wires its listeners and renders it. Render success reports loaded to
 * adListener, while errors and render failure move on via loadNext. doShow later adds the rendered
 * view to that same container, and a dislike choice removes it again. bannerExpressAd is shared by
 * load, show, the reflective read and onDestroy, which releases it and sets it to null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.MyDownloadListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.utils.common.ViewUtils;
import com.xmiles.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ExpressBannerLoader extends BiddingAdLoader {
    //在base的基础上增加模板
    private TTNativeExpressAd bannerExpressAd;
    //有默认值，可以根据广告位不同自己设置
    protected int expressHeight = 0;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Only meaningful once an ad has loaded: with bannerExpressAd still null the reflective
        // read throws, and the Throwable goes to the caller.
        return readAdvertisersInformation();
    }
    public ExpressBannerLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, listener, params, sceneAdId);
    }

    @Override
    protected String getBiddingToken2() {
        // The bidding token comes from the base-built slot. The last two arguments differ per
        // loader: native passes false and 1, full-screen video passes true and 8.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 1);
    }

    @Override
    protected void loadAd() {

        // 320 dp is kept when there is no container or its inner width is not positive. For
        // example, an unlaid-out container of width 0 with 16px padding on each side gives -32, so
        // 320 stays.
        int expressWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            int width = container.getWidth();
            int validWidth = width - container.getPaddingLeft() - container.getPaddingRight();
            // Pixel width minus padding, converted to dp by px2dip. For example, 1080px with 24px
            // padding on each side gives 1032px before conversion.
            expressWidth = validWidth > 0 ? PxUtils.px2dip(validWidth) : expressWidth;
        }

        // Requests a single ad with deep links enabled, the express view at the computed width by
        // expressHeight, and images at 640x320.
        final AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(640, 320);

        // The bid token is attached only when a non-empty one was obtained; otherwise a plain
        // request is sent.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }

        createAdNative2().loadBannerExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Records the failure as code and message joined by a dash, e.g. 20001 and timeout
                // give "20001-timeout", then moves to the next source.
                loadFailStat(code + "-" + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends the callback here, with neither loadNext nor a failure
                // stat, unlike onError.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, matching setAdCount(1).
                bannerExpressAd = ads.get(0);
                onMediaExtraInfo(bannerExpressAd.getMediaExtraInfo());
                bannerExpressAd.setDownloadListener(new MyDownloadListener(ExpressBannerLoader.this));
                // Listeners are attached before render() below, so render results arrive at these
                // callbacks.
                bannerExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null){
                            adListener.onAdClicked();
                        }
                        LogUtils.logi(AD_LOG_TAG,"穿山甲模板信息流--onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // Each show resets the inherited mIsClick and mIsNotifyShowEvent flags
                        // before the listener is told.
                        mIsClick = false;
                        mIsNotifyShowEvent = false;
                        if (adListener != null){
                            adListener.onAdShowed();
                        }
                        LogUtils.logi(AD_LOG_TAG,"穿山甲模板信息流--onAdShow");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure moves to the next source like a load error, but records
                        // no failure stat.
                        loadNext();
                        LogUtils.loge(AD_LOG_TAG,"穿山甲模板信息流--onRenderFail");
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        //说明这次请求是成功的
                        if (adListener != null){
                            // Loaded is reported only after rendering succeeds, so doShow can
                            // attach a finished view.
                            adListener.onAdLoaded();
                        }
                        LogUtils.logi(AD_LOG_TAG,"穿山甲模板信息流--onRenderSuccess");
                    }
                });
                bannerExpressAd.render();
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Shows only when an ad exists, its view has no parent yet and a container is available.
        // Android's addView throws IllegalStateException for a child that already has a parent, so
        // repeated doShow calls add the view once.
        if (bannerExpressAd != null && bannerExpressAd.getExpressAdView().getParent() == null && params != null && params.getBannerContainer() != null){
            bannerExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // Checked again because onDestroy may have set the field to null before the
                    // user picks a reason.
                    if (bannerExpressAd != null){
                        //用户选择不喜欢原因后，移除广告展示
                        ViewUtils.removeParent(bannerExpressAd.getExpressAdView());
                    }
                    if (adListener != null){
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            // The view goes into the same container whose width sized the request in loadAd.
            params.getBannerContainer().addView(bannerExpressAd.getExpressAdView());
        }
    }


    @Override
    protected void onDestroy() {
        // After base teardown the ad is destroyed and set to null, which turns later doShow and
        // dislike handling into no-ops.
        super.onDestroy();
        if (bannerExpressAd != null){
            bannerExpressAd.destroy();
            bannerExpressAd = null;
        }
    }

    protected JSONObject readAdvertisersInformation() throws Throwable {
        // Reads the private field "c" of the ad's runtime class and invokes its "bt" method. Any
        // missing member or a null ad raises an exception that propagates to the caller.
        Field f = bannerExpressAd.getClass().getDeclaredField("c");
        f.setAccessible(true);
        Object adLoadInfo = f.get(bannerExpressAd);
        Method method = adLoadInfo.getClass().getDeclaredMethod("bt");
        return (JSONObject)method.invoke(adLoadInfo);
    }
}
