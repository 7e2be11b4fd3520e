/*
 * Banner loader for the Baidu source that never requests an ad: loading immediately records a
 * failure and passes control to the next loader, and it declines caching. The show path only
 * reveals the caller's banner container, and within this class bannerView and bannerAttached are
 * never assigned.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 百度已不再维护Banner广告，加载时直接上报失败
 */
@Deprecated
public class BaiduBannerLoader extends AdLoader {

    private AdView bannerView;

    private final AtomicBoolean bannerAttached = new AtomicBoolean(false);

    public BaiduBannerLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParameter, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParameter, positionId);
    }

    @Override
    protected void loadAfterInit() {
        // The -100 code and its message go to the failure stats; loadNext then lets the next
        // configured loader try, so this loader never produces an ad here.
        loadFailStat(-100, "百度已经不再维护这个类型");
        loadNext();
    }

    /**
     * 添加到用户传递的容器中
     */
    private void addBannerToContainer() {
        // The container is hidden before the view is added so nothing appears until doShow makes
        // it visible.
        params.getBannerContainer().setVisibility(View.GONE);
        params.getBannerContainer().addView(bannerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Override
    protected void doShow(Activity activity) {
        params.getBannerContainer().setVisibility(View.VISIBLE);
    }


    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public boolean isSupportCache() {
        return false;
    }
}
