// Stand-in for the Sigmob SDK (com.sigmob.windad): a reward video loaded with a bidding token.
package com.sigmob.windad.bidding;

import android.app.Activity;

import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

public class WindBiddingRewardedAd extends WindRewardedVideoAd {
    public WindBiddingRewardedAd(Activity activity, WindRewardAdRequest request) {
        super(activity, request);
    }

    public void loadAd(String token) {
        load(true, token);
    }
}
