// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): loads feed ads. A request answers on the
// main thread: a failure without an ad place id, otherwise one plain ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import standin.StandInAdViews;

public class BaiduNativeManager {
    /** The error for a request without an ad place id. */
    static final int ERROR_NO_AD_PLACE_ID = 1040001;

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private final String adPlaceId;
    /** Whether video ads should be cached ahead; the stand-in's ads hold no video. */
    private final boolean cacheVideo;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this(context, adPlaceId, false);
    }

    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo) {
        this.adPlaceId = adPlaceId;
        this.cacheVideo = cacheVideo;
    }

    /**
     * The parameters are ignored, so every request gives the same single ad; the Baidu SDK sends
     * them with its request to the ad server.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        StandInAdViews.MAIN.post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onNativeFail(ERROR_NO_AD_PLACE_ID, "ad place id is empty");
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse(adPlaceId)));
        });
    }
}
