// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): an ad's click callback.
package com.meishu.sdk.core.loader;

public interface InteractionListener {
    void onAdClicked();
}
