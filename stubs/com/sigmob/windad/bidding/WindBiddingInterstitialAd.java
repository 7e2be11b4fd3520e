// Stand-in for the Sigmob SDK (com.sigmob.windad): an interstitial loaded with a bidding token.
package com.sigmob.windad.bidding;

import android.app.Activity;

import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

public class WindBiddingInterstitialAd extends WindInterstitialAd {
    public WindBiddingInterstitialAd(Activity activity, WindInterstitialAdRequest request) {
        super(activity, request);
    }

    public void loadAd(String token) {
        load(true, token);
    }
}
