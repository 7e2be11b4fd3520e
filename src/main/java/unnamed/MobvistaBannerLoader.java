/*
 * Loads a banner ad from the MBridge SDK for one ad slot and shows it in the container from the
 * framework's worker params. loadAd sizes the banner from that container and attaches one listener
 * that turns SDK callbacks into IAdListener events or a switch to the next source. It then starts
 * a plain load or a bid load. doShow later adds that same view to the container, so loadAd must
 * run first. onResume and onPause are passed on to the view, and destroy detaches and releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

public class MobvistaBannerLoader extends MobvistaBaseLoader {

    /**
     * Made again on each loadAd call and kept for doShow, the lifecycle forwards and destroy. It
     * stays null until the first load.
     */
    private MBBannerView bannerView;

    /**
     * Set by onLoadSuccessed. Once it is true, a later onLoadFailed no longer moves on to the next
     * source.
     */
    private boolean loadSuccess;
    /**
     * Set after the first handled failure, so repeated onLoadFailed calls run loadNext and
     * loadFailStat at most once per loader.
     */
    private boolean loadFailed;

    public MobvistaBannerLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem position, IAdListener adListener, AdWorkerParams params, String innerSid) {
        super(context, adSource, position, adListener, params, innerSid);
    }

    @Override
    protected void loadAd() {

        // Default width in dp, used when there is no container or it has no width yet (0 or less
        // before layout). Example: a 1080 px container with 24 px padding on each side gives 1032
        // px, which PxUtils.px2dip then converts to dp.
        int dpWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup viewGroup = params.getBannerContainer();
            int width = viewGroup.getWidth() - viewGroup.getPaddingLeft() - viewGroup.getPaddingRight();
            if (width > 0) {
                dpWidth = PxUtils.px2dip(width);
            }
        }

        bannerView = new MBBannerView(context);
        // The banner is as wide as the computed dp width and 45 high, the same height as the 45 dp
        // layout params set below.
        bannerView.init(new BannerSize(5, dpWidth, 45),
                portionId, portionId2);

        // The view fills the parent's width and has a fixed height of 45 dp, converted to pixels.
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, PxUtils.dip2px(45)));
        // 刷新时间
        bannerView.setRefreshTime(15);
        // 是否显示关闭按钮
        bannerView.setAllowShowCloseBtn(true);
        BannerAdListener bannerAdListener = new BannerAdListener() {
            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader4 onLoadFailed: " + s);
                // The failure is acted on only if no success and no earlier failure has been seen.
                // This keeps the next source from being started more than once.
                if (!loadSuccess && !loadFailed) {
                    LogUtils.logi(AD_LOG_TAG, "MobvistaLoader4 loadNext: " + s);
                    loadNext();
                    loadFailStat(s);
                    loadFailed = true;
                }
            }

            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader4 onLoadSuccessed ");
                // A fresh load marks success and clears the base loader's mIsClick and
                // mIsNotifyShowEvent flags, so this banner's click and show events start from a
                // clean state.
                loadSuccess = true;
                mIsClick = false;
                mIsNotifyShowEvent = false;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader4 : onAdShowed");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // Runs on every impression the SDK logs, after the listener has been told about
                // it.
                onAdShown();
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader4 onClick ");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {

            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onCloseBanner(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader4 onCloseBanner");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        };
        bannerView.setBannerAdListener(bannerAdListener);
        // A null or empty token picks the plain load. Any other value is passed to loadFromBid.
        if (TextUtils.isEmpty(biddingToken)) {
            bannerView.load();
        } else {
            bannerView.loadFromBid(biddingToken);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.onPause();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    @Override
    public boolean isSupportCache() {
        // Caching, like preloading below, is offered only when the base loader holds an Activity.
        return activity != null;
    }

    @Override
    public boolean isSupportPreLoad() {
        return activity != null;
    }

    @Override
    protected void doShow(Activity activity) {
        // Returns if nothing was loaded or the view already has a parent. This keeps the same view
        // from being added to a second container.
        if (bannerView == null || bannerView.getParent() != null) {
            return;
        }

        if (params == null || params.getBannerContainer() == null) {
            return;
        }

        // Gives the SDK a weak reference to the current Activity before the view is attached.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));

        params.getBannerContainer().addView(bannerView);
    }

    @Override
    public void destroy() {
        super.destroy();

        if (bannerView != null) {
            // The view is taken out of its parent before release, so no container keeps a released
            // view.
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerView.release();
        }
    }
}
