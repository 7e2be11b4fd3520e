// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): loads a plain splash for a position id.
package com.meishu.sdk.core.ad.splash;

import android.app.Activity;

import com.meishu.sdk.core.loader.MsAdLoader;

public class SplashAdLoader extends MsAdLoader<ISplashAd> {
    /** timeoutMs: how long a load may take; the stand-in loads at once, so it never takes that long. */
    @SuppressWarnings("unchecked")
    public SplashAdLoader(Activity activity, String posId, SplashAdListener listener, int timeoutMs) {
        super(activity, posId, listener);
    }

    public void loadAdOnly() {
        load();
    }

    @Override
    protected ISplashAd createAd() {
        return new ISplashAd(activity, this);
    }
}
