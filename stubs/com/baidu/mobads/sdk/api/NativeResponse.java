// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): one loaded feed ad.
package com.baidu.mobads.sdk.api;

public interface NativeResponse {
    String getECPMLevel();

    void biddingSuccess(String ecpm);

    void biddingFail(String reason);

    int getStyleType();
}
