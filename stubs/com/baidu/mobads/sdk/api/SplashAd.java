// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): a splash ad shown as a plain page in the
// given container, counting down and then dismissing itself, or earlier through its skip button.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.StandInAdViews;

public class SplashAd {
    static final int SECONDS = 3;

    private final String adPlaceId;
    private final RequestParameters parameters;
    private final SplashInteractionListener listener;
    private boolean loaded;
    private boolean destroyed;
    private StandInAdViews.Page page;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.adPlaceId = adPlaceId;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void load() {
        StandInAdViews.MAIN.post(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed("ad place id is empty");
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || destroyed || page != null) {
            listener.onAdFailed(page != null ? "already shown" : "not loaded");
            return;
        }
        page = new StandInAdViews.Page(container.getContext(), StandInAdViews.BAIDU, "百度 开屏", SECONDS, true, new StandInAdViews.Events() {
            @Override
            protected void onShow() {
                listener.onAdPresent();
            }

            @Override
            protected void onClick() {
                listener.onAdClick();
            }

            @Override
            protected void onClose(boolean ended) {
                if (!destroyed) {
                    listener.onAdDismissed();
                }
            }
        });
        container.addView(page.root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A fixed "0" here, while the Baidu SDK returns the loaded ad's price level for bidding.
     */
    public String getECPMLevel() {
        return "0";
    }

    public void biddingSuccess(String ecpm) {
        Log.d("BaiduMobads", "splash " + adPlaceId + " won at " + ecpm);
    }

    public void biddingFail(String reason) {
        Log.d("BaiduMobads", "splash " + adPlaceId + " lost: " + reason);
    }

    /** Takes the splash down without reporting a dismissal. */
    public void destroy() {
        destroyed = true;
        if (page != null) {
            page.finish();
        }
    }
}
