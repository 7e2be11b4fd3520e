// Stand-in for the Sigmob SDK (com.sigmob.windad): loads the requested number of plain native ads.
package com.sigmob.windad.natives;

import android.app.Activity;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;

import standin.StandInAdViews;

public class WindNativeUnifiedAd {
    private final WindNativeAdRequest request;
    private final List<NativeADData> ads = new ArrayList<>();

    public interface NativeAdLoadListener {
        void onFeedAdLoad(String placementId);

        void onError(WindAdError error, String placementId);
    }

    public WindNativeUnifiedAd(Activity activity, WindNativeAdRequest request) {
        this.request = request;
    }

    public void loadAd(NativeAdLoadListener listener) {
        final String placementId = request.getPlacementId();
        StandInAdViews.MAIN.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(new WindAdError(WindAdError.ERROR_NO_PLACEMENT, "placement id is empty"), placementId);
                return;
            }
            ads.clear();
            // Always returns exactly the count asked for, and at least one. Sigmob may fill fewer.
            for (int i = 1; i <= Math.max(request.getCount(), 1); i++) {
                ads.add(new NativeADData(placementId, i));
            }
            listener.onFeedAdLoad(placementId);
        });
    }

    public List<NativeADData> getNativeADDataList() {
        return ads;
    }

    public void destroy() {
        for (NativeADData ad : ads) {
            ad.destroy();
        }
        ads.clear();
    }
}
