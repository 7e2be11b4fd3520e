/*
 * Loads a Sigmob native feed ad and turns the first returned item into a SigmobNativeAd, stored in
 * nativeAdData for the framework to render. loadAd requires an Activity and notifies adListener on
 * success; an empty result or an error hands off to loadNext with a load-failure statistic.
 * Showing renders the native view, wrapperRender ties the layout to that ad through an
 * AdContainerWrapper, and lifecycle callbacks resume or pause the ad's video.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

/**
 * sigmob信息流
 *
 */
public class SigmobNativeFeedLoader extends BaseSigmobLoader {

    private WindNativeUnifiedAd nativeUnifiedAd;
    /**
     * The first item of the last successful load; used to pause and resume video and released in
     * destroy.
     */
    private NativeADData feedAd;

    public SigmobNativeFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String biddingId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, biddingId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAd() {
        // The native ad object is created with an Activity, so without one the load is dropped the
        // same way as in the other Sigmob loaders. Control moves to the next source, the failure
        // is recorded, and a toast appears only in debug mode.
        if(activity == null) {
            LogUtils.logi(AD_LOG_TAG, "Sigmob 开屏 不支持使用非Activity类型的context！");
            // 当不支持使用activity时，尝试走聚合下一层，并且上报加载失败
            loadNext();
            loadFailStat("Sigmob 开屏 不支持使用非Activity类型的context！");
            if(SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, "广告位 " + sceneAdId + " Sigmob 开屏 不支持使用非Activity类型的context！", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        WindNativeAdRequest windNativeAdRequest = new WindNativeAdRequest(positionId, null, 3, null);
        nativeUnifiedAd = new WindNativeUnifiedAd(activity, windNativeAdRequest);
        nativeUnifiedAd.loadAd(new WindNativeUnifiedAd.NativeAdLoadListener() {

            @Override
            public void onFeedAdLoad(String placementId) {
                // Only index 0 is used even when several items come back; a null or empty list
                // counts as no fill.
                List<NativeADData> adList = nativeUnifiedAd.getNativeADDataList();
                if (adList != null && adList.size() > 0) {
                    feedAd = adList.get(0);
                    nativeAdData = new SigmobNativeAd(activity, SigmobNativeFeedLoader.this, feedAd, adListener);
                    if(adListener != null){
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat("广告无填充");
                }
            }

            @Override
            public void onError(WindAdError windAdError, String placementId) {
                loadNext();
                // String.valueOf accepts a null error and then records the text "null".
                loadFailStat(String.valueOf(windAdError));
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender layout) {
        // The cast assumes a load succeeded, so that nativeAdData holds a SigmobNativeAd.
        return new AdContainerWrapper(layout, (SigmobNativeAd) nativeAdData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because feedAd stays null until a load succeeds.
        if(feedAd!=null){
            feedAd.resumeVideo();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Same guard as onResume: video is paused only once an ad item exists.
        if(feedAd!=null){
            feedAd.pauseVideo();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if(nativeAdData!=null){
            feedAd.destroy();
        }
        // Releases the loader object last.
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
        }
    }
}
