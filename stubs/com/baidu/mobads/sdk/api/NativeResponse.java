// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): one loaded feed ad.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface NativeResponse {
    /** What a registered ad reports. */
    interface AdInteractionListener {
        void onADExposed();

        void onAdClick();
    }

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    boolean isNeedDownloadApp();

    /** Registers the ad's container (exposure) and the views that take its clicks. */
    void registerViewForInteraction(View container, List<View> clickViews, AdInteractionListener listener);

    String getECPMLevel();

    void biddingSuccess(String ecpm);

    void biddingFail(String reason);

    int getStyleType();
}
