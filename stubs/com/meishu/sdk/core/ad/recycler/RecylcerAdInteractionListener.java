// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): a feed ad's click callback (the name is spelt so).
package com.meishu.sdk.core.ad.recycler;

public interface RecylcerAdInteractionListener {
    void onAdClicked();
}
