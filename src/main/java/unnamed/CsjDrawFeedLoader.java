/*
 * Requests one vertical draw-feed express ad from the TTAdSdk and shows it in the banner container
 * from the worker params. loadAd sizes the request to that container when it has been laid out,
 * and to the app screen otherwise. It attaches the bid token when one is present, keeps the first
 * returned ad, wires its listeners and renders it. Only a successful render reports "loaded" to
 * adListener. Request, empty-result and render failures all end in loadNext. doShow later attaches
 * the rendered view once, and destroy releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.CsjDownloadListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class CsjDrawFeedLoader extends BiddingAdLoader {

    /**
     * Set from the load callback and read by doShow and readAdvertisersInformation; destroy resets
     * it to null so a later doShow does nothing.
     */
    TTNativeExpressAd expressAd;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any reflection failure propagates as a Throwable to the caller.
        return readAdvertisersInformation();
    }

    public CsjDrawFeedLoader(Context context, AdSource newsAdExtraData,
                             PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, newsAdExtraData, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    @Override
    protected String getBiddingToken2() {
        // The token is built from the inherited buildAdSlot with the draw-feed type, not from the
        // container-sized slot that loadAd builds.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, AdSlot.TYPE_DRAW_FEED);
    }

    @Override
    protected void loadAd() {

        // The app screen size in pixels is the fallback; a container that has not been laid out
        // yet reports 0x0 and keeps these values.
        int width = ScreenUtils.getAppScreenWidth();
        int height = ScreenUtils.getAppScreenHeight();
        if (null != params) {
            ViewGroup container = params.getBannerContainer();
            if (null != container) {
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                // Both sides must be positive to replace the screen size, so a 1080x0 container
                // still requests the full screen.
                if (containerWidth > 0 && containerHeight > 0) {
                    width = containerWidth;
                    height = containerHeight;
                }
            }
        }
        // The express view size is converted to dp through px2dip, while the image size stays in
        // pixels; only one ad is requested.
        AdSlot.Builder builder = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.px2dip(width), PxUtils.px2dip(height))    //期望模板广告view的size,单位dp
                .setImageAcceptedSize(width, height)    //此参数确保广告图片不变形，单位像素
                .setOrientation(TTAdConstant.VERTICAL);//期望视频的播放方向
        // The bid is attached only when the inherited bidToken is non-empty; otherwise a plain
        // request is sent.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        TTAdNative mTTAdNative = createAdNative2();
        mTTAdNative.loadExpressDrawFeedAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.loge(AD_LOG_TAG, "CSJLoader onError i 模板draw: " + i + ", s: " + s);
                // The failure is recorded as "code-message" before moving on to the next source.
                loadFailStat(i + "-" + s);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list also falls through to loadNext, but no failure stat is
                // recorded for it.
                if (list == null || list.size() == 0) {
                    loadNext();
                    return;
                }

                // Only the first ad is used, which matches the count of one set on the slot.
                expressAd = list.get(0);
                onMediaExtraInfo(expressAd.getMediaExtraInfo());
                expressAd.setCanInterruptVideoPlay(true); //设置视频播放过程中是否可以被打断
                expressAd.setDownloadListener(new CsjDownloadListener(CsjDrawFeedLoader.this));

                // These callbacks forward SDK events to adListener, which may be null, so every
                // call is guarded.
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int i) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.loge(AD_LOG_TAG, "CSJLoader onError 模板draw 渲染出错 ： " + msg);
                        // Unlike onError, loadNext runs here before the failure stat is recorded.
                        loadNext();
                        loadFailStat(code + "-" + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        if (adListener != null) {
                            // "Loaded" is reported only after rendering succeeds, so a show
                            // request always follows a rendered view.
                            adListener.onAdLoaded();
                        }
                    }
                });
                // Rendering answers asynchronously through onRenderSuccess or onRenderFail above.
                expressAd.render();
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // The parent check keeps the same view from being added twice, since addView throws
        // IllegalStateException for a view that already has a parent.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                ViewGroup bannerContainer = params.getBannerContainer();
                // The view is added with the container's default layout params.
                bannerContainer.addView(expressAd.getExpressAdView());
            }
        }
    }

    protected JSONObject readAdvertisersInformation() throws Throwable {
        // Two getSuperclass steps reach the class that declares field c; method bt is then looked
        // up on that field value's runtime class and its result cast to JSONObject.
        Field requestField = expressAd.getClass().getSuperclass().getSuperclass().getDeclaredField("c");
        requestField.setAccessible(true);
        Object requestObj = requestField.get(expressAd);
        Method combineRequestMethod = requestObj.getClass().getDeclaredMethod("bt");
        return (JSONObject) combineRequestMethod.invoke(requestObj);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check makes a second destroy harmless.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
