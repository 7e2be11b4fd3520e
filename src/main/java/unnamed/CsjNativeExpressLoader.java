/*
 * Requests one feed express ad, renders it, and shows it centred inside a wrapper in the banner
 * container. loadAd sets the requested width from the container's inner width, falling back to a
 * default in dp, and sends height 0. The real rendered size comes back in onRenderSuccess, which
 * stores the view and its pixel size before reporting "loaded". doShow needs a non-null Activity:
 * it installs a dislike callback that detaches the ad and reports close, then wraps the view in a
 * FrameLayout. Load, empty-result and render failures go to loadNext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.CsjDownloadListener;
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

/**
 * desc   : 字节信息流模板渲染接入
 */
public class CsjNativeExpressLoader extends BiddingAdLoader {
    private TTNativeExpressAd expressAd;
    /**
     * This is the view given by onRenderSuccess; doShow attaches only this, so nothing is shown
     * until rendering succeeds.
     */
    private View expressAdView;

    /**
     * The rendered size in pixels stays 0 until render success; doShow falls back to the view's
     * own sizing when either value is not positive.
     */
    private int expressWidth;
    private int expressHeight;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readAdvertisersInformation();
    }

    public CsjNativeExpressLoader(Context context,  AdSource newsAdExtraData,
                                  PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, newsAdExtraData, positionConfigItem, adListener, adWorkerParams, requestId);
    }

	@Override
    protected String getBiddingToken2() {
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, AdSlot.TYPE_FEED);
    }

    @Override
    protected void loadAd() {
        // The image size is fixed at 640x320 px whatever the container's size.
        int imgWidth = 640;
        int imgHeight = 320;

        int adWidth = 320;//默认宽度，单位dp
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        if (container != null) {
            int containerWidth = container.getWidth();
            // The width excludes horizontal padding: a 1080 px container with 24 px padding on
            // each side gives 1032 px, which is then converted to dp. A zero or negative result
            // keeps the 320 dp default.
            int realContainerWidth = containerWidth - container.getPaddingLeft() - container.getPaddingRight();
            if (realContainerWidth > 0) {
                //内容容器宽度
                adWidth = PxUtils.px2dip(realContainerWidth);
            }
        }

        AdSlot.Builder builder = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, 0)
                .setImageAcceptedSize(imgWidth, imgHeight);    //此参数确保广告图片不变形，单位像素
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        TTAdNative mNativeExpressAdCSj = createAdNative2();
        mNativeExpressAdCSj.loadNativeExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
            //请求广告失败的回调
            @Override
            public void onError(int code, String message) {
                loadFailStat(code + "-" + message);
                LogUtils.loge(AD_LOG_TAG, "CSJLoader 模板渲染信息流 onError" + " : code : " + code + "; msg:" + message);
                loadNext();
            }

            //请求广告成功后
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list moves on through loadNext without a failure stat.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    return;
                }
                LogUtils.logi(AD_LOG_TAG, "CSJLoader 模板渲染信息流 加载成功");
                // Only the first ad is used, matching the count of one on the slot.
                expressAd = ads.get(0);
                onMediaExtraInfo(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new CsjDownloadListener(CsjNativeExpressLoader.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    //渲染失败
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.loge(AD_LOG_TAG, "CSJLoader 模板渲染信息流 渲染出错 :" + msg);
                        loadFailStat(code + "-" + msg);
                        loadNext();
                    }

                    //渲染成功回调
                    @Override
                    public void onRenderSuccess(View expressAdView, float width, float height) {
                        // The parameter shadows the field, hence the qualified this.
                        CsjNativeExpressLoader.this.expressAdView = expressAdView;
                        // The SDK reports the size in dp; it is converted to pixels for the layout
                        // params in doShow.
                        expressWidth = PxUtils.dip2px(width);
                        expressHeight = PxUtils.dip2px(height);
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader 模板渲染信息流 渲染成功");
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });
                expressAd.render();
            }
        });
    }


    /**
     * 展示广告
     */
    @Override
    protected void doShow(Activity activity) {
        // The activity is needed both for the dislike callback and to build the wrapper
        // FrameLayout.
        if (activity == null) {
            LogUtils.loge(AD_LOG_TAG, "CsjLoader16 广告展示必需传入一个有效的Activity 参数");
            return;
        }

        if (expressAd != null) {
            // The callback is registered again on each doShow and is tied to the activity passed
            // in that call.
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                //展示dislike回调
                @Override
                public void onShow() {
                }

                //选择某个原因回调
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    //用户选择不喜欢原因后，移除广告展示
                    if (expressAd != null) {
                        // This detaches the ad view from its current parent, the wrapper, before
                        // close is reported.
                        ViewUtils.removeParent(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {
                }

            });
        }
        // The parent check stops repeated doShow calls from stacking extra wrappers around the
        // same view.
        if (expressAdView != null && expressAdView.getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                ViewGroup bannerContainer = params.getBannerContainer();
                // The wrapper fills the container's width, wraps its content height and is
                // centred.
                FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                FrameLayout frameLayout = new FrameLayout(activity);
                linearLayoutParams.gravity = Gravity.CENTER;
                bannerContainer.addView(frameLayout, linearLayoutParams);
                // With a known render size, say 320x180 dp converted to pixels, the view is given
                // exactly that size, centred. Otherwise it is added with the FrameLayout defaults.
                if (expressWidth > 0 && expressHeight > 0) {
                    FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(expressWidth, expressHeight);
                    adLayoutParams.gravity = Gravity.CENTER;
                    frameLayout.addView(expressAdView, adLayoutParams);
                } else {
                    frameLayout.addView(expressAdView);
                }

            }
        }
    }

    protected JSONObject readAdvertisersInformation() throws Throwable {
        // Before a load completes there is no ad to inspect, so null is returned instead.
        if (null == expressAd) {
            return null;
        }
        // Here field c is read from the ad's own runtime class, not two superclasses up; method bt
        // is then invoked on its value.
        Field submitField = expressAd.getClass().getDeclaredField("c");
        submitField.setAccessible(true);
        Object submitObj = submitField.get(expressAd);
        Method combineReportMethod = submitObj.getClass().getDeclaredMethod("bt");
        return (JSONObject) combineReportMethod.invoke(submitObj);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
