/*
 * Loads one Meishu banner through BannerAdLoader and later attaches its view to the banner
 * container from the worker params. loadAfterInit builds a listener whose callbacks carry the
 * flow: onAdPlatformError stores the error code and message that onAdError then reports, and
 * onAdReady stores the ad, wires clicks, records the eCPM and signals a load upstream. doShow
 * needs a completed onAdReady, because it reads bannerAd; destroy releases the loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.banner.BannerAdListener;
import com.meishu.sdk.core.ad.banner.BannerAdLoader;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;

public class BannerWorker  extends ActivityAdLoader {

    /**
     * Replaced on each loadAfterInit call; handleAdReady reads eCPM() through this field, so it
     * sees whichever loader the field holds at that moment.
     */
    private BannerAdLoader bannerLoader;
    /**
     * Null until onAdReady arrives; doShow reports a show failure while it is null.
     */
    private IBannerAd bannerAd;

    public BannerWorker(Context context, AdSource adPosition, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener sceneAdListener, AdWorkerParams adWorkerParams, String adUnitId) {
        super(context, adPosition, positionConfigItem, sceneAdListener, adWorkerParams, adUnitId);
    }

    @Override
    public void destroy() {
        super.destroy();

        if (bannerLoader != null) {
            bannerLoader.destroy();
        }
    }

    @Override
    public void loadAfterInit() {

        // When the check fails, no loader is created and no callbacks will fire.
        if(!checkActivity()) return;

        BannerAdListener listener = new BannerAdListener() {

            // Left empty: storing the ad and signalling upstream happen in onAdReady only.
            @Override
            public void onAdLoaded(IBannerAd ad) {
            }

            @Override
            public void onAdClosed() {
                if (BannerWorker.this.adListener != null) BannerWorker.this.adListener.onAdClosed();
            }

            // The message uses errorCode and errorMessage as last stored by onAdPlatformError; if
            // that callback never came, whatever the fields already held is reported.
            @Override
            public void onAdError() {
                loadNext();
                loadFailStat(errorCode, String.format("美数Banner广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
            }

            @Override
            public void onAdExposure() {
                if (BannerWorker.this.adListener != null) BannerWorker.this.adListener.onAdShowed();
            }

            // Only records the details; the failure itself is handled when onAdError follows.
            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }

            @Override
            public void onAdReady(IBannerAd ad) {
                handleAdReady(ad);
            }

            // A render failure comes after loading, so it is reported as a show failure with the
            // SDK's code and text, not through the load fallback.
            @Override
            public void onAdRenderFail(String str, int errorCode) {
            notifyShowFailed(errorCode, str);
            }

            // The click listener is set and the price recorded before onAdLoaded, so the upstream
            // listener is told only after both are in place.
            private void handleAdReady(IBannerAd ad){
                bannerAd = ad;
                bannerAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (BannerWorker.this.adListener != null) {
                            BannerWorker.this.adListener.onAdClicked();
                        }
                    }
                });
                // TextUtils.isEmpty treats null and "" alike, so a missing price becomes 0.0 and
                // is skipped; "250" gives 250.0, stored as 2.5 after the divide by 100. A
                // non-numeric string makes Double.valueOf throw NumberFormatException.
                Double curEcpmPrice = Double.valueOf(TextUtils.isEmpty(bannerLoader.eCPM()) ? "0.0" : bannerLoader.eCPM());
                if (curEcpmPrice > 0.0) {
                    BannerWorker.this.setCurADSourceEcpmPrice(curEcpmPrice / 100);
                }
                if (BannerWorker.this.adListener != null) {
                    BannerWorker.this.adListener.onAdLoaded();
                }
            }
        };
        bannerLoader = new BannerAdLoader(activity, this.positionId,listener);
        bannerLoader.loadAd();
    }

    @Override
    public void doShow(Activity activity) {
        // All three must be non-null; otherwise a show failure with code -1 is reported and
        // nothing is added.
        if((bannerAd!=null)&&(this.params!=null)&&this.params.getBannerContainer()!=null){

            ViewGroup viewGroup= this.params.getBannerContainer();
            bannerAd.setCloseButtonVisible(true);
            // Sizes the ad to the container's measured size, which is 0 by 0 if the container has
            // not been measured yet.
            bannerAd.setWidthAndHeight(viewGroup.getMeasuredWidth(),viewGroup.getMeasuredHeight());
            viewGroup.addView(bannerAd.getAdView());
        }else{
            notifyShowFailed(-1, "美数Banner展示失败");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

}
