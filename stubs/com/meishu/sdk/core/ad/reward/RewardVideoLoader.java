// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): loads a plain reward video for a position id.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;

import com.meishu.sdk.core.loader.MsAdLoader;

public class RewardVideoLoader extends MsAdLoader<RewardVideoAd> {
    public RewardVideoLoader(Activity activity, String posId, RewardVideoAdListener listener) {
        super(activity, posId, listener);
    }

    public void loadAd() {
        load();
    }

    @Override
    protected RewardVideoAd createAd() {
        return new RewardVideoAd(activity, this);
    }

    @Override
    protected void ready(RewardVideoAd ad) {
        ((RewardVideoAdListener) listener()).onVideoCached();
        super.ready(ad);
    }
}
