// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): reward video callbacks.
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.loader.MsAdListener;

public interface RewardVideoAdListener extends MsAdListener<RewardVideoAd> {
    void onVideoCached();

    void onReward();
}
