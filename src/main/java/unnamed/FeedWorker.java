/*
 * Loads a Meishu recycler ad through RecyclerAdLoader and wraps the first result in a
 * BingoRecyclerNativeAd held in nativeAdData. The listener built in loadAfterInit drives the flow:
 * onAdPlatformError saves error details for onAdError, and onAdReady keeps the first ad, records
 * its eCPM and signals a load. doShow passes the activity to that wrapper and renders it, so it
 * needs a completed onAdReady; destroy releases both the loader and the kept ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;

import java.util.List;

public class FeedWorker extends ActivityAdLoader {

    /**
     * First entry of the ready list; read by isVideo and released in destroy.
     */
    private RecyclerAdData feedAd;
    private RecyclerAdLoader feedLoader;

    public FeedWorker(Context context, AdSource adPosition, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener sceneAdListener, AdWorkerParams adWorkerParams, String adUnitId) {
        super(context, adPosition, positionConfigItem, sceneAdListener, adWorkerParams, adUnitId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if(feedLoader!=null){
            feedLoader.destroy();
        }

        if(feedAd!=null){
            feedAd.destroy();
        }
    }

    /**
     * Casts nativeAdData to BingoRecyclerNativeAd, so it relies on handleAdReady having set that
     * field before the show.
     */
    @Override
    public void doShow(Activity activity) {
        ((BingoRecyclerNativeAd) nativeAdData).setActivity(activity);
        renderNativeView();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    /**
     * False until an ad is kept; after that it depends only on the kept ad's pattern type.
     */
    @Override
    public boolean isVideo(){
        return feedAd !=null&&feedAd.getAdPatternType()==2;
    }

    @Override
    public void loadAfterInit() {
        if(!checkActivity()) return;

        RecyclerAdListener listener = new RecyclerAdListener() {


            // A null or empty list is handled as a load failure with the fallback rather than as
            // success. Only ad.get(0) is kept; further entries are dropped.
            private void handleAdReady(List<RecyclerAdData> ad) {
                if ((ad == null) || ad.isEmpty()) {
                    loadNext();
                    loadFailStat("美数加载广告数据为null");
                    return;
                }
                feedAd = ad.get(0);
                // The wrapper gets the adListener reference held at this moment; reassigning the
                // field later does not reach it.
                nativeAdData = new BingoRecyclerNativeAd(feedAd, adListener);
                // Null or empty eCPM becomes 0.0 and is ignored; "180" is stored as 1.8 after the
                // divide by 100.
                Double curEcpmPrice = Double.valueOf(TextUtils.isEmpty(feedLoader.eCPM()) ? "0.0" : feedLoader.eCPM());
                if (curEcpmPrice > 0.0) {
                    FeedWorker.this.setCurADSourceEcpmPrice(curEcpmPrice / 100);
                }

                if (FeedWorker.this.adListener != null) FeedWorker.this.adListener.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
            }

            // Reports the code and message saved by the latest onAdPlatformError.
            @Override
            public void onAdError() {
                loadNext();
                loadFailStat(errorCode, String.format("美数信息流广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
            }

            @Override
            public void onAdExposure() {
                if(FeedWorker.this.adListener!=null){
                    FeedWorker.this.adListener.onAdShowed();
                }
            }

            // Left empty; the ad list is handled in onAdReady instead.
            @Override
            public void onAdLoaded(List<RecyclerAdData> recyclerAdData) {
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }

            @Override
            public void onAdReady(List<RecyclerAdData> recyclerAdData) {
                handleAdReady(recyclerAdData);
            }

            // Treated as a show failure with the SDK's code and text, without the load fallback.
            @Override
            public void onAdRenderFail(String str, int errorCode) {
                notifyShowFailed(errorCode, str);
            }
        };

        feedLoader = new RecyclerAdLoader(activity,this.positionId, 1, listener);
        feedLoader.loadAd();
    }


}
