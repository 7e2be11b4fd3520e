// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): the SDK's feed ad object. The
// stand-in's feed ads are plain image-and-text ads with no video and no price.
package com.baidu.mobads.sdk.api;

import android.util.Log;
import android.view.View;

import java.util.List;

import standin.StandInAdViews;

public class XAdNativeResponse implements NativeResponse {
    /** The style of the stand-in's ads: image and text, never the video style. */
    static final int STYLE_IMAGE_TEXT = 28;

    private final String adPlaceId;
    private boolean exposed;

    XAdNativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    @Override
    public String getECPMLevel() {
        // A fixed "0" here, while the Baidu SDK returns this ad's price level for bidding.
        return "0";
    }

    @Override
    public void biddingSuccess(String ecpm) {
        Log.d("BaiduMobads", "feed ad " + adPlaceId + " won at " + ecpm);
    }

    @Override
    public void biddingFail(String reason) {
        Log.d("BaiduMobads", "feed ad " + adPlaceId + " lost: " + reason);
    }

    @Override
    public int getStyleType() {
        return STYLE_IMAGE_TEXT;
    }

    @Override
    public String getTitle() {
        return "百度信息流广告";
    }

    @Override
    public String getDesc() {
        return "广告位 " + adPlaceId;
    }

    /** The stand-in's ads have no pictures; the render shows their texts. */
    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public boolean isNeedDownloadApp() {
        return false;
    }

    /** Exposed once the container is on screen; a click on a click view is the ad's click. */
    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
        }
        Runnable expose = () -> {
            if (!exposed) {
                exposed = true;
                listener.onADExposed();
            }
        };
        if (container.isAttachedToWindow()) {
            StandInAdViews.MAIN.post(expose);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    StandInAdViews.MAIN.post(expose);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    /** The ad holds no video, so there is nothing to fetch ahead. */
    public void preloadVideoMaterial() {
    }
}
