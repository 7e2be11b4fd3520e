/*
 * Custom native ad style whose views come from the layout_ad_view layout. Each slot the SDK asks
 * for is looked up by id in the base class's mAdContainer. FeedAdDisplaySupport creates it through
 * its render factory. The action button doubles as the click target, no banner image is offered,
 * and the banner render draws into the advanced_view_container view.
 */
package org.cocos2dx.feed_display_support;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xmiles.sceneadsdk.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.xmiles.sceneadsdk.adcore.ad.view.style.BaseNativeAdStyle;

import org.cocos2dx.R;

public class CusNativeAdStyle extends BaseNativeAdStyle {

    private Context mContext;

    public CusNativeAdStyle(Context context, ViewGroup adContainer) {
        super(context, adContainer);
        mContext = context;
    }

    @Override
    public TextView getAdTitleTV() {
        return mAdContainer.findViewById(R.id.tv_ad_title);
    }


    @Override
    public ImageView getAdTagIV() {
        return mAdContainer.findViewById(R.id.iv_ad_tag);
    }

    @Override
    public TextView getBtnTV() {
        return mAdContainer.findViewById(R.id.default_btn);
    }

    @Override
    public ImageView getBannerIV() {
        // Returning null leaves this style without a banner image view.
        return null;
    }

    @Override
    public TextView getDesTV() {
        return mAdContainer.findViewById(R.id.ad_subtitle);
    }

    @Override
    public View getClickView() {
        // Clicks register only on the action button, not the whole card.
        return getBtnTV();
    }

    @Override
    public ImageView getIconIV() {
        return mAdContainer.findViewById(R.id.ad_icon);
    }

    @Override
    public int getAdContainerLayout() {
        // Layout resource that holds every id the getters look up.
        return R.layout.layout_ad_view;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return mAdContainer.findViewById(R.id.advanced_view_container);
    }

    @Override
    public View getCloseBtn() {
        return mAdContainer.findViewById(R.id.iv_ad_close);
    }

    @Override
    protected void initBannerRender() {
        // The render targets the same container that getBannerContainer returns.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }
}
