// Stand-in for the KuaiShou ad SDK (com.kwad.sdk): a self-rendered native ad: its texts, and the views the
// app registers for its show and clicks.
package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import standin.StandInAdViews;

public class KsNativeAd extends StandInAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    private boolean shown;

    KsNativeAd(KsScene scene) {
        super(scene);
    }

    public String getAppName() {
        return "快手 自渲染广告";
    }

    public String getAdDescription() {
        return "广告位 " + scene.posId;
    }

    public String getActionDescription() {
        return "查看详情";
    }

    /** The stand-in's ads have no pictures; the render shows their texts. */
    public String getAppIconUrl() {
        return null;
    }

    /** Shown once the container is on screen; a click on a click view is the ad's click. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        StandInAdViews.whenShown(container, () -> {
            if (!shown) {
                shown = true;
                listener.onAdShow(this);
            }
        });
    }
}
