package com.xmiles.sceneadsdk.adcore.ad.data.result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsFeedAd;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.utils.common.ViewUtils;

import java.util.List;

/**
 * A KuaiShou feed ad as the SDK's renders show it: the network draws the ad as one view (the render's
 * advanced view) and has no texts of its own; the view reports its show and clicks itself.
 */
public class KuaiShouFeedAdData extends NativeAd<KsFeedAd> {
    /**
     * The context the feed view is built with in getAdvancedView.
     */
    private final Context context;

    public KuaiShouFeedAdData(Context context, KsFeedAd feedAd, IAdListener adListener) {
        super(feedAd, adListener);
        this.context = context;
    }

    @Override
    protected void doRegister(ViewGroup container, List<View> clickViews) {
        // Only the listener is set. The feed view tracks its own show and clicks, so container is
        // used only on dislike and clickViews not at all.
        mNativeAdObj.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                notifyAdClick();
            }

            @Override
            public void onAdShow() {
                notifyAdShow();
            }

            @Override
            public void onDislikeClicked() {
                // A disliked ad leaves the screen, as the render's close button does.
                ViewUtils.removeParent(container);
                // Unlike show, close is not deduplicated. Each dislike reaches the listener.
                notifyAdClose();
            }
        });
    }

    @Override
    public void unRegisterView() {
    }

    @Override
    public String getSourceType() {
        return "KuaiShou";
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public String getBtnText() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        return null;
    }

    @Override
    public boolean isIsApp() {
        return false;
    }

    @Override
    public int getAdTag() {
        return 0;
    }

    @Override
    public View getAdvancedView() {
        // Asks the network for the feed view each call, using the context given at construction.
        return mNativeAdObj.getFeedView(context);
    }
}
