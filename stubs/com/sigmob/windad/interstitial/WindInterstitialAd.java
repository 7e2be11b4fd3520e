// Stand-in for the Sigmob SDK (com.sigmob.windad): an interstitial that plays as a plain full-screen view.
package com.sigmob.windad.interstitial;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindFullScreenAd;

public class WindInterstitialAd extends WindFullScreenAd {
    private WindInterstitialAdListener listener;

    public WindInterstitialAd(Activity activity, WindInterstitialAdRequest request) {
        super(request, "Sigmob interstitial");
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(false, null);
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onInterstitialAdPreLoadSuccess(placementId());
            listener.onInterstitialAdLoadSuccess(placementId());
        }
    }

    @Override
    protected void onLoadError(WindAdError error) {
        if (listener != null) {
            listener.onInterstitialAdPreLoadFail(placementId());
            listener.onInterstitialAdLoadError(error, placementId());
        }
    }

    @Override
    protected void onPlayError(WindAdError error) {
        if (listener != null) {
            listener.onInterstitialAdPlayError(error, placementId());
        }
    }

    @Override
    protected void onPlayStart() {
        if (listener != null) {
            listener.onInterstitialAdPlayStart(placementId());
        }
    }

    @Override
    protected void onClicked() {
        if (listener != null) {
            listener.onInterstitialAdClicked(placementId());
        }
    }

    @Override
    protected void onPlayEnd() {
        if (listener != null) {
            listener.onInterstitialAdPlayEnd(placementId());
        }
    }

    @Override
    protected void onClosed(boolean complete) {
        if (listener != null) {
            listener.onInterstitialAdClosed(placementId());
        }
    }
}
