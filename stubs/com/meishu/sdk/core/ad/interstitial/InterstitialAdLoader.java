// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): loads a plain interstitial for a position id.
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.loader.MsAdLoader;

public class InterstitialAdLoader extends MsAdLoader<InterstitialAd> {
    public InterstitialAdLoader(Activity activity, String posId, InterstitialAdListener listener) {
        super(activity, posId, listener);
    }

    public void loadAd() {
        load();
    }

    @Override
    protected InterstitialAd createAd() {
        return new InterstitialAd(this);
    }
}
