/*
 * Loads an iQiyi roll ad, reported as a feed ad, and places its view into the banner container.
 * The loader is its own RollAdListener. loadAfterInit requests a slot for portionId with a
 * duration of 300, onRollAdLoad keeps the roll and its view and reports the load, and onError
 * routes failures through handleLoadError. doShow and destroy then work on the stored roll and
 * view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyRoll;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QySdk;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

@Deprecated
public final class IqiyiRollLoader extends IqiyiAdLoader implements IQYNative.RollAdListener {

    private View rollView;
    private IQyRoll roll;

    public IqiyiRollLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Both static accessors return the same adListener, so the null check made through one guards
     * the call made through the other.
     */
    public static IAdListener getClickListener(IqiyiRollLoader loader) {
        return loader.adListener;
    }

    public static IAdListener getAdListener(IqiyiRollLoader loader) {
        return loader.adListener;
    }

    @Override
    public void destroy() {
        // The roll is released and cleared before the base destroy runs, so a second destroy skips
        // it.
        if (roll != null){
            roll.destroy();
            roll = null;
        }

        super.destroy();
    }

    @Override
    public void doShow(Activity activity) {

        // A null view means nothing has loaded. A view that already has a parent has been shown,
        // and adding it again would make addView throw, so repeated calls do nothing.
        if (rollView == null || rollView.getParent() != null) {
            return;
        }

        if (params != null && params.getBannerContainer() != null) {
            params.getBannerContainer().addView(rollView);
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void loadAfterInit() {
        QyAdSlot adSlot = QyAdSlot.newQyRollAdSlot()
                .adDuration(300)
                .codeId(portionId)
                .build();

        QySdk.getAdClient().createAdNative(context).loadRollAd(adSlot, this);
    }

    @Override
    public void onError(int code) {
        LogUtils.logd(AD_LOG_TAG,"onRollAdLoad: 广告请求出错, code: " + code);
        // With no message, the text comes from the code table; for example, code 1 is logged as
        // "1-" plus the network error text.
        handleLoadError(code, null);
    }

    @Override
    public void onRollAdLoad(IQyRoll qyRoll) {
        if (qyRoll == null) {
            // A null result is treated as error -1, which the table maps to "未知错误", giving
            // "-1-未知错误".
            onError(-1);
            return;
        }

        LogUtils.logd(AD_LOG_TAG,"onRollAdLoad: 广告请求成功");
        roll = qyRoll;
        roll.setRollInteractionListener(new IQyRoll.IRollAdInteractionListener() {
            @Override
            public void onAdStart(int i) {

            }

            @Override
            public void onAdComplete(int i) {

            }

            @Override
            public void onAllComplete() {

            }

            @Override
            public void onAdError(int i) {

            }

            @Override
            public void onAdClick(int i, String s) {
                if (getClickListener(IqiyiRollLoader.this) != null) {
                    getAdListener(IqiyiRollLoader.this).onAdClicked();
                }
            }

            @Override
            public void onAdSkipped() {

            }
        });
        rollView = roll.getRollView();
        if (adListener!= null) {
            adListener.onAdLoaded();
        }
    }
}
