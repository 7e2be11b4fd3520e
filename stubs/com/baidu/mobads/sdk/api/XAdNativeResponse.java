// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): the SDK's feed ad object. The
// stand-in's feed ads are plain image-and-text ads with no video and no price.
package com.baidu.mobads.sdk.api;

public class XAdNativeResponse implements NativeResponse {
    /** The style of the stand-in's ads: image and text, never the video style. */
    static final int STYLE_IMAGE_TEXT = 28;

    private final String adPlaceId;

    XAdNativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    @Override
    public String getECPMLevel() {
        return "0";
    }

    @Override
    public void biddingSuccess(String ecpm) {
        StandInAd.log("feed ad " + adPlaceId + " won at " + ecpm);
    }

    @Override
    public void biddingFail(String reason) {
        StandInAd.log("feed ad " + adPlaceId + " lost: " + reason);
    }

    @Override
    public int getStyleType() {
        return STYLE_IMAGE_TEXT;
    }

    /** The ad holds no video, so there is nothing to fetch ahead. */
    public void preloadVideoMaterial() {
    }
}
