// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): loads a plain banner for a position id.
package com.meishu.sdk.core.ad.banner;

import android.app.Activity;

import com.meishu.sdk.core.loader.MsAdLoader;

public class BannerAdLoader extends MsAdLoader<IBannerAd> {
    public BannerAdLoader(Activity activity, String posId, BannerAdListener listener) {
        super(activity, posId, listener);
    }

    public void loadAd() {
        load();
    }

    @Override
    protected IBannerAd createAd() {
        return new IBannerAd(activity, this);
    }
}
