// Stand-in for the Sigmob SDK (com.sigmob.windad): a reward video that plays as a plain full-screen view.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindFullScreenAd;

public class WindRewardedVideoAd extends WindFullScreenAd {
    private WindRewardedVideoAdListener listener;

    public WindRewardedVideoAd(Activity activity, WindRewardAdRequest request) {
        super(request, "Sigmob reward video");
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(false, null);
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onVideoAdPreLoadSuccess(placementId());
            listener.onVideoAdLoadSuccess(placementId());
        }
    }

    @Override
    protected void onLoadError(WindAdError error) {
        if (listener != null) {
            listener.onVideoAdPreLoadFail(placementId());
            listener.onVideoAdLoadError(error, placementId());
        }
    }

    @Override
    protected void onPlayError(WindAdError error) {
        if (listener != null) {
            listener.onVideoAdPlayError(error, placementId());
        }
    }

    @Override
    protected void onPlayStart() {
        if (listener != null) {
            listener.onVideoAdPlayStart(placementId());
        }
    }

    @Override
    protected void onClicked() {
        if (listener != null) {
            listener.onVideoAdClicked(placementId());
        }
    }

    @Override
    protected void onPlayEnd() {
        if (listener != null) {
            listener.onVideoAdPlayEnd(placementId());
        }
    }

    @Override
    protected void onClosed(boolean complete) {
        if (listener != null) {
            listener.onVideoAdClosed(new WindRewardInfo(complete), placementId());
        }
    }
}
