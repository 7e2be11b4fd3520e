// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): banner callbacks.
package com.meishu.sdk.core.ad.banner;

import com.meishu.sdk.core.loader.MsAdListener;

public interface BannerAdListener extends MsAdListener<IBannerAd> {
}
