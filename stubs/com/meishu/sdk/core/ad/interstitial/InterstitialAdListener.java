// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): interstitial callbacks.
package com.meishu.sdk.core.ad.interstitial;

import com.meishu.sdk.core.loader.MsAdListener;

public interface InterstitialAdListener extends MsAdListener<InterstitialAd> {
}
