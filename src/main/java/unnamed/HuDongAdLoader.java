package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * HuDong interactive ad: its config comes from the SDK back end through HdAdManager; it shows in
 * the banner container, and a click reports the rule's click track.
 */
public class HuDongAdLoader extends AdLoader {
    private HdAdData hdAdData;

    public HuDongAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                           IAdListener adListener, AdWorkerParams params, String entryPosition) {
        super(context, adSource, item, adListener, params, entryPosition);
    }

    @Override
    protected void loadAfterInit() {
        HdAdManager.getInstance(context).requestConfig(positionId, new EmptyHdAdCallback() {
            @Override
            public void onSuccess(HdAdData hdAd) {
                hdAdData = hdAd;
                if (adListener != null) adListener.onAdLoaded();
            }

            @Override
            public void onError(String message) {
                loadFailStat(message);
                loadNext();
            }

            @Override
            public void onShown() {
                if (adListener != null) adListener.onAdShowed();
            }

            @Override
            public void onClosed() {
                if (adListener != null) adListener.onAdClosed();
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        if (hdAdData == null || params == null || params.getBannerContainer() == null) {
            showFailStat("no interactive ad or container");
            return;
        }
        hdAdData.show(params.getBannerContainer(), v -> {
            HdAdManager.getInstance(context).uploadClickTrack(hdAdData.getBean().getClickTrackUrl());
            if (adListener != null) adListener.onAdClicked();
        });
    }

    @Override
    protected void onDestroy() {
        if (hdAdData != null) hdAdData.close();
    }
}
