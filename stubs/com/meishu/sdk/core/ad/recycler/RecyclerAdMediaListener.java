// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): a feed ad's video callbacks.
package com.meishu.sdk.core.ad.recycler;

public interface RecyclerAdMediaListener {
    void onVideoLoaded();

    void onVideoStart();

    void onVideoPause();

    void onVideoError();

    void onVideoCompleted();
}
